/*
 * Gives access to the light_component table of LightComponent rows through OrmDao, with one shared
 * instance created on first use.
 */
package com.nd.smartcan.appfactory.script.hotfix.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

/**
 * 提供访问轻应用组件信息表的相关方法
 */

public class LightComponentDao extends OrmDao<LightComponent, String> {

    private static LightComponentDao mInstance;

    public LightComponentDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LightComponentDao getInstance() {
        if (mInstance == null) {
            mInstance = new LightComponentDao();
        }
        return mInstance;
    }

    /**
     * 向表中添加一个Light组件列表
     * 
     * @throws SQLException
     */
    public void addLightComponentList(List<LightComponent> lightComponentList) throws SQLException {
        this.insert(lightComponentList, false);
    }

    /**
     * 清空表中内容
     */
    public void clear() {
        // The table name is written out in the SQL and must match the tableName in
        // LightComponent's @DatabaseTable; the statement removes every row.
        this.executeRaw("delete from light_component");
    }

}
