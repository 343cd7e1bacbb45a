/*
 * Fetches organizations as whole records through the base CacheDao rather than incrementally.
 * Lookups wrap the org id into an "org_id" parameter map. Node and user counts are requested from
 * remote count endpoints on every call rather than computed locally.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.model.OrgNodeAmount;
import com.nd.smartcan.accountclient.model.UserAmount;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户组织机构 根据部门ID获取从数据层获取部门数据的请求数据帮助类
 * 全量组织，非增量!!!!
 */
public final class OrganizationCacheDao extends CacheDao<Organization> implements OrganizationDao {

    public OrganizationCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Organization get(long orgId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        return get(params);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The detail record is keyed by org_id.
        return super.getDefaultDetailDefine().
                withApi("${UCBaseUrl}organizations/${org_id}").
                withKeyField("org_id").
                withExpire(86400);
    }


    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    public long getSubNodeAmount(long orgId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        // The response of the count endpoint is mapped onto OrgNodeAmount, and only its node
        // amount is returned.
        OrgNodeAmount orgNodeAmount = get("${UCBaseUrl}organizations/${org_id}/nodes/actions/count", params, OrgNodeAmount.class);
        return orgNodeAmount.getNodeAmount();
    }

    @Override
    public long getUserAmount(long orgId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        // Same pattern as getSubNodeAmount, using the user-count endpoint and UserAmount.
        UserAmount orgNodeAmount = get("${UCBaseUrl}organizations/${org_id}/users/actions/count", params, UserAmount.class);
        return orgNodeAmount.getUserAmount();
    }

}
