/*
 * Fetches the current session record from the REST service as a TmSessionEntity: getSession issues
 * a GET on the cs_sessions path under TmManager's base URL, and any DaoException from the RestDao
 * layer reaches the caller.
 */
package com.nd.im.module_tm.sdk.dao.api;

import com.nd.im.module_tm.sdk.dao.TmManager;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class TmSessionDao extends RestDao<TmSessionEntity> {
    public TmSessionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TmSessionEntity getSession() throws DaoException {
        return get(getResourceUri(), null, TmSessionEntity.class);
    }

    @Override
    protected String getResourceUri() {
        return TmManager.INSTANCE.getBaseUrl() + "/cs_sessions";
    }
}
