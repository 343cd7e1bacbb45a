/*
 * Fetches the server time as a TimeModel through RestDao. get() passes an empty parameter map for
 * the resource named by getResourceUri.
 */
package com.nd.sdp.entiprise.activity.sdk.TimeModel.dao;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/**
 * 获取服务器时间 Dao
 */
public class ServerTimeDao extends RestDao<TimeModel> {

    public ServerTimeDao() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TimeModel get() throws DaoException {
        return super.get(new HashMap<String, Object>());
    }

    @Override
    protected String getResourceUri() {
        // The text "servertime" is appended with no separator added, so the configured base url
        // has to end with one.
        return ActSdkCfg.getInstance().getBaseUrl() + "servertime";
    }
}
