/*
 * Serves user data for the current virtual organization, implementing the account client's
 * `UserDao` with cached REST reads. Single users come from the detail layer, and when a realm is
 * given the realm's extra info fetched through `UserRealmCacheDao` is merged into the user. Node
 * member listings and node member searches use two list layers built lazily on first use. Batch
 * lookups POST a list of user ids, and `setCurrentNode` PATCHes the user's current node. `listAll`
 * and keyword-only `search` are handed to the account client's own `UserCacheDao`, created in each
 * constructor.
 */
package com.nd.android.smartcan.vorg.dao;

import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UserDao;
import com.nd.smartcan.accountclient.model.UserList;
import com.nd.smartcan.accountclient.model.UserRealm;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserCacheDao extends CacheDao<User> implements UserDao {

    /**
     * Built on first call to `getOrgNodeUserListDataLayer` and reused; it caches node member
     * pages.
     */
    private ListDataLayer mOrgNodeUserListDataLayer;
    /**
     * Built on first call to `getOrgNodeUserSearchListDataLayer` and reused; it caches node member
     * search pages.
     */
    private ListDataLayer mOrgNodeUserSearchListDataLayer;
    /**
     * Account-client DAO that answers `listAll` and the two-argument keyword search outside the
     * virtual-organization endpoints.
     */
    com.nd.smartcan.accountclient.dao.UserCacheDao mUCUserCacheDao;

    public UserCacheDao(){
        super();

        mUCUserCacheDao = new com.nd.smartcan.accountclient.dao.UserCacheDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Hands the group name to `CacheDao` and still creates the account-client delegate, so the
     * delegating methods work with either constructor.
     */
    public UserCacheDao(String groupName){

        super(groupName);

        mUCUserCacheDao = new com.nd.smartcan.accountclient.dao.UserCacheDao();
    }

    @Override
    public User get(long userId, String realm) throws DaoException {

        return get(userId, realm, false);
    }

    @Override
    public User get(long userId, String realm, boolean forceRemote) throws DaoException {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());

        // Reads through the default detail layer; `forceRemote` decides whether a cached copy may
        // be returned.
        User user = get(getDefaultDetailDataLayer(), params, forceRemote);

        if (null != user) {

            // Marks the user as carrying full detail, since it came from the detail endpoint.
            user.setHasDetail(true);
            // Merge the realm's extra info only when a realm is given
            if (!TextUtils.isEmpty(realm)) {

                // A fresh realm DAO is made per call and queried with the same `forceRemote` flag,
                // so a forced refresh also refreshes the realm data.
                UserRealmCacheDao userRealmCacheDao = new UserRealmCacheDao();
                UserRealm userRealm = userRealmCacheDao.get(userId, realm, forceRemote);

                if ((null != userRealm) && (null != userRealm.getRealmExInfo())) {
                    // `putAll` adds the realm's entries to the user's map; a key present in both
                    // takes the realm's value.
                    user.getRealmExInfo().putAll(userRealm.getRealmExInfo());
                }
            }
        }

        return user;
    }

    @Override
    public User getUserDetailFromCache(long userId, String realm){

        // Returns null for every argument, so no cached detail is served through this method.
        return null;
    }

    @Override
    public List<User> getUserInfo(long[] uids, String realm) throws DaoException {

        List<User> users = new ArrayList<User>();

        // Null or empty input returns an empty list without any network request.
        if (null == uids || uids.length < 1) {
            return users;
        }

        // Each id becomes a bare `User`, and the list of them is the POST body. Duplicate ids are
        // sent as duplicate entries.
        for (long uid : uids) {

            users.add(new User(uid));
        }

        Map<String, Object> mapRealm = new HashMap<String, Object>();
        mapRealm.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        mapRealm.put("realm", realm);

        // `v_org_id` and `realm` fill the template, and the response is parsed as a `UserList`
        // whose items replace the placeholder users.
        UserList userList = post(
                "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/users/actions/query?realm=${realm}",
                users, mapRealm, UserList.class);

        // A null response yields an empty list rather than null; for example, two ids with no
        // reply give size 0.
        if (null == userList) {
            users = new ArrayList<User>();
        } else {
            users = userList.getItems();
        }

        return users;
    }

    @Override
    public void getUserInfo(final long uid, final String realm, final boolean forceRemote,
            final IDataRetrieveListener<User> listener) {

        // Returns at once; the fetch and every listener callback run on the network executor's
        // thread, not the caller's.
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    User user = get(uid, realm, forceRemote);
                    // A null user triggers no data callback; the listener then only receives
                    // `done`.
                    if (user != null && listener != null) {
                        listener.onServerDataRetrieve(user);
                    }
                } catch (DaoException e) {
                    if (listener != null) {
                        listener.onException(e);
                    }
                }

                // Reached after a user, a null result or a `DaoException`, so a non-null listener
                // gets `done` in each of these cases.
                if (listener != null) {
                    listener.done();
                }
            }
        });
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(
                "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/users/${user_id}?realm=${realm}")
                .withKeyField("user_id").withExpire(86400);
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // Left unchanged; user lists go through the org-node layers below instead of the default
        // list layer.
        return super.getDefaultListDefine();
    }

    @Override
    public List<User> list(long orgId, long nodId, int start, int count) throws DaoException {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("__count", start);
        params.put("__page", count);
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        params.put("org_id", orgId);
        params.put("node_id", nodId);
        // The node-user template scopes results to `user_id`, taken here from `VORGManager`'s
        // current uid.
        params.put("user_id", VORGManager.getInstance().getCurrentUid());

        return listOrgNodeUser(params, false);
    }

    @Override
    public List<User> listAll(long orgId, int start, int count, boolean forceRemote) throws DaoException {

        // Answered by the account-client DAO, not by the virtual-organization endpoints.
        return mUCUserCacheDao.listAll(orgId, start, count, forceRemote);
    }

    @Override
    public List<User> search(String keyword, int start, int count) throws DaoException {

        return mUCUserCacheDao.search(keyword, start, count);
    }

    @Override
    public List<User> search(String keyword, long orgId, long nodId, int start, int count) throws DaoException {

        // An empty extra filter is passed, which `URLEncoder` turns into an empty `filter` query
        // value.
        return search(keyword, "", orgId, nodId, start, count);
    }

    @Override
    public List<User> search(String keyword, String extraFilter, long orgId, long nodId, int start, int count)
            throws DaoException {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("__count", start);
        params.put("__page", count);
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        params.put("org_id", orgId);
        params.put("node_id", nodId);
        // Both values are URL-encoded for the query string; a null `keyword` or `extraFilter`
        // makes `URLEncoder` throw `NullPointerException`.
        params.put("user_name", URLEncoder.encode(keyword));
        params.put("filter", URLEncoder.encode(extraFilter));
        params.put("user_id", VORGManager.getInstance().getCurrentUid());

        return searchOrgNodeUser(params, false);
    }

    @Override
    public void triggerSynchronize(long uid) throws DaoException {
        return;
    }

    /**
     * Creates the node member list layer once, keyed and sorted by `user_id`, and returns the same
     * instance afterwards.
     */
    public ListDataLayer getOrgNodeUserListDataLayer() {
        if (null == mOrgNodeUserListDataLayer) {
            mOrgNodeUserListDataLayer = newListDataLayer(
                    newListDefine()
                            .withApi(
                                    "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}/users?user_id=${user_id}&$offset=${__start}&$limit=${__count}")
                            .withKeyField("user_id").withSortField("user_id").withExpire(86400));
        }
        return mOrgNodeUserListDataLayer;
    }

    /**
     * Needs params for `v_org_id`, `org_id`, `node_id`, `user_id` and paging, as built by `list`.
     */
    public List<User> listOrgNodeUser(Map<String, Object> params, boolean forceRemote) throws DaoException {
        return list(getOrgNodeUserListDataLayer(), params, forceRemote);
    }

    /**
     * Creates the node member search layer once; its template also needs `user_name` and `filter`
     * entries.
     */
    public ListDataLayer getOrgNodeUserSearchListDataLayer() {
        if (null == mOrgNodeUserSearchListDataLayer) {
            mOrgNodeUserSearchListDataLayer = newListDataLayer(
                    newListDefine()
                            .withApi(
                                    "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}/users/actions/search?user_id=${user_id}&name=${user_name}&filter=${filter}&$offset=${__start}&$limit=${__count}")
                            .withKeyField("user_id").withSortField("user_id").withExpire(86400));
        }
        return mOrgNodeUserSearchListDataLayer;
    }

    /**
     * Needs the params built by the six-argument `search`, including the encoded `user_name` and
     * `filter`.
     */
    public List<User> searchOrgNodeUser(Map<String, Object> params, boolean forceRemote) throws DaoException {
        return list(getOrgNodeUserSearchListDataLayer(), params, forceRemote);
    }

    @Override
    public User setCurrentNode(long uid, long orgId, long nodeId) throws DaoException {

        // Template placeholders are bound below; this request bypasses the cache layers and goes
        // straight to the server.
        ClientResource cr = new ClientResource(
                "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/users/${user_id}/current_node");

        try {
            cr.bindArgument("v_org_id", VORGManager.getInstance().getVOrganizationId());
            cr.bindArgument("org_id", orgId);
            cr.bindArgument("user_id", uid);

            // The new node id is sent as a string field of the PATCH body, and the response is
            // read as the updated `User`.
            cr.addField("node_id", String.valueOf(nodeId));
            return cr.patch(User.class);
        } catch (ResourceException e) {
            // Transport failures are rewrapped so callers only handle `DaoException`.
            throw new DaoException(e);
        }
    }
}
