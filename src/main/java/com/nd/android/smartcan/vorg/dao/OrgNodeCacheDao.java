/*
 * Reads organization nodes of the current virtual organization through the caching DAO framework.
 * Each lookup builds a parameter map whose keys fill the `${...}` placeholders in the REST
 * templates, with `v_org_id` taken from `VORGManager`. Single-node reads go through the detail
 * layer and child listings through the default list layer. Name searches use a separate list layer
 * that is created on the first search and then reused. Sub-node counts, and user counts for a
 * positive `orgId`, are handed to the account client's own `OrgNodeCacheDao` created in the
 * constructor.
 */
package com.nd.android.smartcan.vorg.dao;

import android.net.Uri;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.dao.OrgNodeDao;
import com.nd.smartcan.accountclient.model.UserAmount;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrgNodeCacheDao extends CacheDao<OrgNode> implements OrgNodeDao {

    /**
     * Account-client DAO created once per instance; it answers `getSubNodeAmount`, and
     * `getUserAmount` whenever `orgId` is above zero.
     */
    private com.nd.smartcan.accountclient.dao.OrgNodeCacheDao mUCOrgNodeCacheDao;
    /**
     * Stays null until the first search, when `getSearchListDataLayer` builds it; later searches
     * reuse the same layer and its cache.
     */
    private ListDataLayer mSearchListDataLayer;

    public  OrgNodeCacheDao(){
        super();

        mUCOrgNodeCacheDao = new com.nd.smartcan.accountclient.dao.OrgNodeCacheDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The detail template needs `v_org_id`, `org_id` and `node_id` in the params map, which
        // `get(orgId, nodeId)` supplies; `node_id` is the key field under which a fetched node is
        // cached.
        return super.getDefaultDetailDefine().withApi(
                "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}")
                .withKeyField("node_id").withExpire(86400);
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // Lists the child nodes of `node_id` as seen by `user_id`; paging comes from the `__start`
        // and `__count` placeholders, and results are keyed and sorted by `node_id`.
        return super.getDefaultListDefine().withApi(
                "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}/childnodes?user_id=${user_id}&$offset=${__start}&$limit=${__count}")
                .withKeyField("node_id").withSortField("node_id").withExpire(86400);
    }

    /**
     * Same key and sort field as the child list, but it points at the child-node search endpoint,
     * which needs a `node_name` entry in the params.
     */
    private ListDataLayer getSearchListDataLayer() {
        if (null == mSearchListDataLayer) {
            mSearchListDataLayer = newListDataLayer(
                    newListDefine().withApi(
                            "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}/childnodes/actions/search?name=${node_name}&$offset=${__start}&$limit=${__count}")
                            .withKeyField("node_id").withSortField("node_id").withExpire(86400));
        }
        return mSearchListDataLayer;
    }

    @Override
    public OrgNode get(long orgId, long nodeId) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        // Callers pass only org and node ids; the virtual organization is always the one the
        // manager currently holds.
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        params.put("org_id", orgId);
        params.put("node_id", nodeId);

        return get(params);
    }

    /**
     * Counts the users visible to the signed-in user across the whole virtual organization, using
     * the user id from `UCManager` rather than `VORGManager`.
     */
    private long getUserAmount() throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());

        params.put("user_id", UCManager.getInstance().getCurrentUserId());
        UserAmount userAmount = get("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/visual_nodes/users/amount?user_id=${user_id}",
                params, UserAmount.class);

        return userAmount.getUserAmount();
    }

    @Override
    public long getUserAmount(long orgId, long nodeId) throws DaoException {
        // An `orgId` of zero or below means no concrete organization. For example, `orgId` 0 with
        // `nodeId` 42 returns the virtual-organization-wide count, and the node id is ignored.
        if (0 >= orgId) {
            return getUserAmount();
        }

        return mUCOrgNodeCacheDao.getUserAmount(orgId, nodeId);
    }

    @Override
    public long getSubNodeAmount(long orgId, long nodeId) throws DaoException {

        return mUCOrgNodeCacheDao.getSubNodeAmount(orgId, nodeId);
    }

    @Override
    public List<OrgNode> list(long orgId, long nodeId, int start, int count) throws DaoException {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("__count", start);
        params.put("__page", count);
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        // The list template includes `user_id`, so child nodes are fetched as seen by the user
        // that `VORGManager` reports as current.
        params.put("user_id", VORGManager.getInstance().getCurrentUid());
        params.put("org_id", orgId);
        params.put("node_id", nodeId);

        return list(params, false);
    }

    @Override
    public List<OrgNode> search(String name, long orgId, long nodeId, int start, int count) throws DaoException {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("__count", start);
        params.put("__page", count);
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        params.put("org_id", orgId);
        params.put("node_id", nodeId);
        // The name is percent-encoded before substitution, so spaces, `&` or `=` in it stay inside
        // the `name` query value.
        params.put("node_name", Uri.encode(name));

        // Passing `false` for `forceRemote` lets the search layer answer from its cache when it
        // holds the requested page.
        return search(params, false);
    }

    @Override
    public void triggerSynchronize(long uid) throws DaoException {
        return;
    }

    /**
     * Public entry to the search layer for callers that build their own params map or need to
     * bypass the cache with `forceRemote`.
     */
    public List<OrgNode> search(Map<String, Object> params, boolean forceRemote) throws DaoException {
        return list(getSearchListDataLayer(), params, forceRemote);
    }
}
