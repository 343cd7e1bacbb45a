/*
 * A RestDao for Session data. Its resource URI joins NetdiskServer's base URL with the session
 * path from RequestConst, and the URI is rebuilt on every call.
 */
package com.nd.android.sdp.netdisk.sdk.common.dao;

import com.nd.android.sdp.netdisk.sdk.NetdiskServer;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.Session;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * 获取session信息的Dao
 */
public class GetSessionDao extends RestDao<Session> {

    public GetSessionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // No separator is inserted, so a base URL ending in "/api" yields "/api/session".
        return NetdiskServer.INSTANCE.getBaseUrl() + RequestConst.SESSION;
    }

}
