/*
 * Fetches one business system by its long id from the sys_business resource under the configured
 * environment url, putting the id into the path placeholder.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.SysBusiness;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * The business systems that hand out items (an item log's source system).
 */
public class SysBusinessDao extends LoggableRestDao<SysBusiness> {

    public SysBusinessDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SysBusiness getSysBusiness(long sysBusinessId) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        // The key must match the ${sys_business_id} placeholder in the path below; the id stays a
        // long through the map.
        params.put("sys_business_id", sysBusinessId);
        return this.get(getResourceUri() + "/${sys_business_id}", params, SysBusiness.class);
    }

    @Override
    protected String getResourceUri() {
        // The environment url is read again on every call rather than kept in a field.
        return BackpackSdkConfig.getEnvironmentUrl() + "/c/sys_business";
    }
}
