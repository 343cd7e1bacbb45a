/*
 * Gives data access to the light_updating_component table through OrmDao, reached through a lazily
 * created shared instance; clear empties the whole table.
 */
package com.nd.smartcan.appfactory.script.hotfix.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.frame.dao.OrmDao;

/**
 * 提供访问正在更新的Light组件表的相关方法
 */
public class LightUpdatingComponentDao extends OrmDao<LightUpdatingComponent, String> {

    private static LightUpdatingComponentDao mInstance;

    public LightUpdatingComponentDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static LightUpdatingComponentDao getInstance() {
        if (mInstance == null) {
            mInstance = new LightUpdatingComponentDao();
        }
        return mInstance;
    }

    /**
     * 清空表中内容
     */
    public void clear() {
        // Deletes every row with raw SQL, leaving the table itself in place.
        this.executeRaw("delete from light_updating_component");
    }
}
