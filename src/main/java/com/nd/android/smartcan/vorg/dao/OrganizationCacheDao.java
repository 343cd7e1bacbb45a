/*
 * Reads organizations inside the current virtual organization through the caching DAO framework,
 * filling the `${...}` placeholders of REST templates from parameter maps that always carry
 * `v_org_id` from `VORGManager`. `get` fetches one organization via the detail layer, and
 * `getSubOrganizations` lists child organizations via the default list layer.
 * `searchSubOrganizations` searches by name through a second list layer that is created on first
 * use and kept for later calls.
 */
package com.nd.android.smartcan.vorg.dao;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrganizationCacheDao extends CacheDao<Organization> {

    /**
     * Null until `getOrganizationSearchListDataLayer` first runs; afterwards the same layer and
     * its cached results serve every name search.
     */
    private ListDataLayer mOrganizationSearchListDataLayer;

    public OrganizationCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Organization get(long orgId) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        params.put("org_id", orgId);

        return get(params);
    }

    /**
     * Builds the search layer once, keyed and sorted by `org_id`; its template needs `v_org_id`,
     * `org_name` and the paging placeholders.
     */
    public ListDataLayer getOrganizationSearchListDataLayer() {
        if (null == mOrganizationSearchListDataLayer) {
            mOrganizationSearchListDataLayer = newListDataLayer(newListDefine().withApi(
                    "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/actions/search?name=${org_name}&$offset=${__start}&$limit=${__count}")
                    .withKeyField("org_id").withSortField("org_id").withExpire(86400));
        }

        return mOrganizationSearchListDataLayer;
    }

    public List<Organization> getSubOrganizations(long orgId, int start, int count) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("__count", start);
        params.put("__page", count);
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        params.put("org_id", orgId);

        // Goes through the default list layer, so the `childorgs` template below is used with
        // `org_id` as the parent.
        return list(params, false);
    }

    /**
     * Unlike `getSubOrganizations`, no `orgId` is taken; the search runs against the virtual
     * organization as a whole.
     */
    public List<Organization> searchSubOrganizations(String name, int start, int count) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("__count", start);
        params.put("__page", count);
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        // URL-encoding keeps characters such as spaces and `&` inside the `name` query value; a
        // null name makes `URLEncoder` throw `NullPointerException` before any request.
        params.put("org_name", URLEncoder.encode(name));

        return list(getOrganizationSearchListDataLayer(), params, false);
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(
                "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}")
                .withKeyField("org_id").withExpire(86400);
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // The `user_amount=true` query asks the server to include user counts with each child
        // organization; entries are keyed and sorted by `org_id`.
        return super.getDefaultListDefine().withApi(
                "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/childorgs?$offset=${__start}&$limit=${__count}&user_amount=true")
                .withKeyField("org_id").withSortField("org_id").withExpire(86400);
    }
}
