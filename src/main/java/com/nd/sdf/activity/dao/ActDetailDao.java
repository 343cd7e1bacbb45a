/*
 * Fetches one activity's details by id through the smartcan cache layer, reading them from the
 * activities/{id} endpoint under the configured base URL.
 */
package com.nd.sdf.activity.dao;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * 获得模块详情信息
 */
public class ActDetailDao<T> extends CacheDao<T> {
    public ActDetailDao(String objId) {
        super(objId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void bindParam(IDataLayer iDataLayer) {
        iDataLayer.bindParam("id", getObjId());//将id作为路径参数绑定
    }
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The ${id} placeholder is filled from the value that bindParam binds under the name id,
        // so the two names must stay in step.
        return super.getDefaultDetailDefine().withApi(ActSdkCfg.getInstance().getBaseUrl() + "activities/${id}");//设置路径
    }
    @Override
    protected String getResourceUri() {
        return  null;
    }
}
