/*
 * ORMLite DAO for the post_info cache, reached through the shared static instance; deletePosts
 * removes one user's cached posts of one type with raw SQL.
 */
package com.nd.schoollife.bussiness.dao;

import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

public class PostInfoDao extends OrmDao<PostInfoBean, String>{

    public static final PostInfoDao instance = new PostInfoDao();

    public PostInfoDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void deletePosts(long currentUid, String postType){
        try {
            // 转义单引号，避免SQL注入
            String escapedType = String.valueOf(postType).replace("'", "''");
            instance.executeRaw("delete from post_info where current_uid ='"+currentUid + "' and post_type ='" + escapedType+"'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
