/*
 * Gives data access to the light_verification_info table through OrmDao, reached through a lazily
 * created shared instance; clear empties the whole table.
 */
package com.nd.smartcan.appfactory.script.hotfix.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVerificationInfo;
import com.nd.smartcan.frame.dao.OrmDao;

/**
 * 提供访问Light组件文件的校验信息表的相关方法
 */
public class LightComponentVerificationDao extends OrmDao<LightVerificationInfo, String> {

    private static LightComponentVerificationDao mInstance;

    public LightComponentVerificationDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static LightComponentVerificationDao getInstance() {
        if (mInstance == null) {
            mInstance = new LightComponentVerificationDao();
        }
        return mInstance;
    }

    /**
     * 清空表中内容
     */
    public void clear() {
        // Deletes every row with raw SQL, leaving the table itself in place.
        this.executeRaw("delete from light_verification_info");
    }
}
