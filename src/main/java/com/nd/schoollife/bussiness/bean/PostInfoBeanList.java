/*
 * Wraps a page of post beans and tolerates a null list: size treats it as empty, and getMinActive
 * reads the active time of the last entry.
 */
package com.nd.schoollife.bussiness.bean;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 该实体类封装了帖子列表数据
 */
public class PostInfoBeanList {
    private List<PostInfoBean> mList;

    public PostInfoBeanList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PostInfoBean> getList() {
        return mList;
    }

    public long getMinActive() {
    	// Returns 0 for a missing or empty list, a null last entry or an entry without a main
    	// post. Otherwise it returns the last entry's activeAt in milliseconds since the epoch.
    	if(mList == null || mList.isEmpty()){
    		return 0;
    	}
        PostInfoBean bean = mList.get(mList.size() - 1);
        if(bean == null){
            return 0;
        }
        
        ForumPostInfo postInfo = bean.getMainPost();
        return postInfo == null ? 0 : postInfo.getActiveAt().getTime();
    }

    public boolean hasPost() {
        return size() == 0;
    }

    public void setList(List<PostInfoBean> list) {
        this.mList = list;
    }

    public int size() {
        int size = 0;
        if (mList != null){
            size = mList.size();
        }
        return size;
    }

}
