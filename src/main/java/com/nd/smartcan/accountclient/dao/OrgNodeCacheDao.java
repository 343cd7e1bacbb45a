/*
 * Gives access to organization nodes through the CacheDao framework, using URL templates whose
 * ${...} placeholders are filled from the parameter maps each method builds. get and list put
 * org_id and node_id (and, for list, paging) into a map and delegate to the inherited get and
 * list, which use the default detail and list definitions declared here. The two count methods
 * call count endpoints directly and read the amount from OrgNodeAmount or UserAmount. Search goes
 * through a separate list data layer for the search endpoint, created on first use and then
 * reused. triggerSynchronize does nothing.
 */
package com.nd.smartcan.accountclient.dao;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.model.OrgNodeAmount;
import com.nd.smartcan.accountclient.model.UserAmount;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织节点DAO实现
 */
public final class OrgNodeCacheDao extends CacheDao<OrgNode> implements OrgNodeDao {

    private ListDataLayer mSearchListDataLayer;

    public OrgNodeCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrgNode get(long orgId, long subNodeId) throws DaoException {
        // The keys org_id and node_id fill the matching placeholders in the detail template below.
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        params.put("node_id", subNodeId);

        return get(params);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Detail lookups address one node by org_id and node_id and use node_id as the key field
        // of the result.
        return super.getDefaultDetailDefine()
                .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}")
                .withKeyField("node_id")
                .withExpire(86400);
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // Child nodes are paged through $offset and $limit, and node_id serves as both the key and
        // the sort field.
        return super.getDefaultListDefine()
                .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/childnodeamounts?" +
                        "$offset=${__start}&$limit=${__count}")
                .withKeyField("node_id")
                .withSortField("node_id")
                .withExpire(86400);
    }

    @Override
    public long getSubNodeAmount(long orgId, long nodeId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        params.put("node_id", nodeId);

        // The count endpoint is called directly with its own template and response class rather
        // than through the detail or list definitions, and the node amount is read from the
        // result.
        OrgNodeAmount nodeAmount = get("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/nodes" +
                "/actions/count", params, OrgNodeAmount.class);
        return nodeAmount.getNodeAmount();
    }

    @Override
    public long getUserAmount(long orgId, long nodeId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        params.put("node_id", nodeId);

        // Works the same way as getSubNodeAmount, but calls the users count endpoint and reads the
        // result as a UserAmount.
        UserAmount userAmount = get("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/users" +
                "/actions/count", params, UserAmount.class);
        return userAmount.getUserAmount();
    }

    @Override
    public List<OrgNode> list(long orgId, long nodeId, int pageSize, int currentPage) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // Paging is passed as __count (the page size) and __page (the page number), together with
        // the ids for the template.
        params.put("__count", pageSize);
        params.put("__page", currentPage);
        params.put("org_id", orgId);
        params.put("node_id", nodeId);

        return list(params, false);
    }

    @Override
    protected String getResourceUri() {
        // Every endpoint this class uses is set with withApi in the define methods or passed
        // directly to get, so no resource URI is returned.
        return null;
    }

    public ListDataLayer getSearchListDataLayer() {
        // Built once from a new list define for the search endpoint and then reused by every
        // search call. It uses the same key field, sort field and expiry as the default list.
        if (mSearchListDataLayer == null) {
            mSearchListDataLayer = newListDataLayer(newListDefine().withApi(
                    "${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/actions/search?name=${node_name}" +
                            "&$offset=${__start}&$limit=${__count}")
                    .withKeyField("node_id")
                    .withSortField("node_id")
                    .withExpire(86400));
        }
        return mSearchListDataLayer;
    }

    @Override
    public List<OrgNode> search(String matchText, long orgId, long nodeId, int pageSize, int currentPage) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("__count", pageSize);
        params.put("__page", currentPage);
        params.put("org_id", orgId);
        params.put("node_id", nodeId);
        // The match text is placed into the query string as name=${node_name}, so it is
        // URI-encoded first. For example, "dev team" becomes "dev%20team".
        params.put("node_name", Uri.encode(matchText));

        return search(params, false);
    }

    /**
     * @param params       参数<br>
     *                     "${org_id}"	    ：		组织ID<br>
     *                     "${node_name}"	：		节点名称<br>
     * @param forceRefresh 是否强制刷新
     * @throws DaoException
     */
    public List<OrgNode> search(Map<String, Object> params, boolean forceRefresh) throws DaoException {
        // Uses the inherited list with the search data layer in place of the default list
        // definition.
        return list(getSearchListDataLayer(), params, forceRefresh);
    }

    /**
     * 无实现
     *
     * @param organizationId 空
     * @throws DaoException
     */
    @Override
    public void triggerSynchronize(long organizationId) throws DaoException {
    }
}
