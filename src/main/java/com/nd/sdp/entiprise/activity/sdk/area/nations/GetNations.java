/*
 * Sends a GET with no parameters for the list of nations and returns the response as a
 * GetNationsResult. The URL is rebuilt from the configured base URL on each request.
 */
package com.nd.sdp.entiprise.activity.sdk.area.nations;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/**
 * 获取国家
 */
public class GetNations extends RestDao<GetNationsResult> {
    public GetNations() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GetNationsResult get() throws DaoException {
        // An empty map supplies no parameters, since the resource URI has no placeholders to fill.
        return super.get(new HashMap<String, Object>());
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "/areas/nations";
    }
}
