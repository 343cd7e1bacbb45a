/*
 * Fetches users from the user-center REST API through the caching CacheDao framework. Each query
 * fills a parameter map whose keys match ${...} placeholders in an API template. The framework
 * then serves it from a data layer: the default detail layer keyed by user_id, the default list
 * layer for keyword search, or one of three organization-scoped list layers that are created
 * lazily and reused per instance. Detail reads can merge extra per-realm info, fetched through
 * UserRealmCacheDao, into the user. Batch lookups POST stub users, setCurrentNode PATCHes a user,
 * and every data definition here sets an expire value of 86400.
 */
package com.nd.smartcan.accountclient.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.UserList;
import com.nd.smartcan.accountclient.model.UserRealm;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserCacheDao extends CacheDao<User> implements UserDao {

	private static final String TAG = "UserCacheDao";

	/**
	 * These three layers stay null until their getters below are first called; each getter creates
	 * its layer then and reuses it afterwards.
	 */
	private ListDataLayer mOrgAllUserListDataLayer;
	private ListDataLayer mOrgNodeUserListDataLayer;
	private ListDataLayer mOrgNodeUserSearchListDataLayer;

	public UserCacheDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @param strApi 接口地址
	 */
	public UserCacheDao(String strApi) {
		super(strApi);
	}

	/**
	 * 获取用户详情 <br>
	 * 
	 * @param realm 可空
	 */
	@Override
	public User get(long userId, String realm) throws DaoException {
		return get(userId, realm, false);
	}

	/**
	 * 获取用户详情 <br>
	 * 不带 realm。
	 * 
	 * @param forceRemote
	 *            是否强制与服务端同步
	 */
	public User get(long userId, boolean forceRemote) throws DaoException {
		// Passes an empty realm, so the three-argument get skips the realm merge.
		return get(userId, "", forceRemote);
	}

	/**
	 * 获取用户详情 <br>
	 * 
	 * @param realm
	 *            可空
	 * @param forceRemote
	 *            是否强制与服务端同步
	 */
	@Override
	public User get(long userId, String realm, boolean forceRemote) throws DaoException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", userId);

		// Only user_id is put in the map. forceRemote is handed to the framework unchanged, and
		// the same flag is reused for the realm lookup below.
		User user = get(getDefaultDetailDataLayer(), map, forceRemote);
		if (user != null) {
			user.setHasDetail(true);
			if (!TextUtils.isEmpty(realm)) {
				// A DaoException from the realm lookup is not caught here, so it ends the whole
				// call even though the user itself was loaded.
				UserRealm userRealm = new UserRealmCacheDao().get(userId, realm, forceRemote);
				if (userRealm != null && userRealm.getRealmExInfo() != null) {
					// Realm entries are added into the user's existing realm map, and any key with
					// the same name is overwritten.
					user.getRealmExInfo().putAll(userRealm.getRealmExInfo());
				}
			}
		}

		return user;
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		return super.getDefaultDetailDefine()
				.withApi("${UCBaseUrl}users/${user_id}?realm=${realm}")
				.withKeyField("user_id")
				.withExpire(86400);
	}

	@Override
	protected DataSourceDefine getDefaultListDefine() {
		// The keyword list used by search(keyword, pageSize, page) fills ${key} from the map,
		// while paging fills ${__start} and ${__count}.
		return super.getDefaultListDefine()
				.withApi("${UCBaseUrl}users?$key=${key}&$offset=${__start}&$limit=${__count}")
				.withKeyField("user_id")
				.withSortField("user_id")
				.withExpire(86400);
	}

	public ListDataLayer getOrgAllUserListDataLayer() {
		if (mOrgAllUserListDataLayer == null) {
			// Pulls a whole organization's users: update_time is fixed at 0 and the page size is
			// 150, while the two node layers below set no page size.
			mOrgAllUserListDataLayer = newListDataLayer(newListDefine() // 全量拉取机构下用户可以使用较大的pageSize
					.withApi("${UCBaseUrl}organizations/${org_id}/users?$offset=${__start}&$limit=${__count}&update_time=0")
					.withKeyField("user_id")
					.withSortField("user_id")
					.withExpire(86400)
					.withPagesize(150));
		}

		return mOrgAllUserListDataLayer;
	}

	public ListDataLayer getOrgNodeUserListDataLayer() {
		if (mOrgNodeUserListDataLayer == null) {
			// Lists the users of one node; org_id and node_id from the caller's map fill the path.
			mOrgNodeUserListDataLayer = newListDataLayer(newListDefine()
					.withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/users?$offset=${__start}&$limit=${__count}")
					.withKeyField("user_id")
					.withSortField("user_id")
					.withExpire(86400));
		}

		return mOrgNodeUserListDataLayer;
	}

	public ListDataLayer getOrgNodeUserSearchListDataLayer() {
		if (mOrgNodeUserSearchListDataLayer == null) {
			// user_name and filter land in the query string, which is why the search method
			// encodes them with Uri.encode before filling the map.
			mOrgNodeUserSearchListDataLayer = newListDataLayer(newListDefine()
					.withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/users/actions/search?name=${user_name}&filter=${filter}&$offset=${__start}&$limit=${__count}")
					.withKeyField("user_id")
					.withSortField("user_id")
					.withExpire(86400));
		}

		return mOrgNodeUserSearchListDataLayer;
	}

	@Override
	protected String getResourceUri() {
		return null;
	}

	/**
	 * 获得缓存的用户详细信息，无请求动作，只读取缓存。当缓存不存在时，会返回空。
	 */
	@Override
	public User getUserDetailFromCache(long userId, String realm) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", userId);

		// Only user_id is in the map for the user lookup. realm is added afterwards, so the same
		// map then serves as the two-key lookup for the realm cache.
		User user = getDetailCache(map);
		if (user != null) {
			user.setHasDetail(true);

			if (!TextUtils.isEmpty(realm)) {
				map.put("realm", realm);
				UserRealm userRealm = new UserRealmCacheDao().getDetailCache(map);
				if (userRealm != null && userRealm.getRealmExInfo() != null) {
					user.getRealmExInfo().putAll(userRealm.getRealmExInfo());
				}
			}
		}

		return user;
	}

	/**
	 * 根据用户Id批量获取用户Profile
	 * 
	 * @param userIds
	 *            用户Id数组
	 * @return 用户Profile列表
	 */
	@Override
	public List<User> getUserInfo(long[] userIds, String realm) throws DaoException {
		List<User> userList = new ArrayList<User>();
		// Null or empty input returns an empty list without any request.
		if (userIds == null || userIds.length <= 0) {
			return userList;
		}
		for (long id : userIds) {
			// Each id becomes a stub User, and the list of stubs is the POST body; ${realm} is
			// filled from paramMap. Example: ids {1, 2} send two stubs and return the items the
			// server answers with.
			userList.add(new User(id));
		}
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("realm", realm);
		String uri = "${UCBaseUrl}users/actions/query?realm=${realm}";

		UserList list = post(uri, userList, paramMap, UserList.class);
		// A null response yields a new empty list; otherwise the response's items are returned.
		if (list == null) {
			userList = new ArrayList<User>();
		} else {
			userList = list.getItems();
		}

		return userList;
	}

	/**
	 * 获取用户详细信息
	 * 
	 * @param forceRemote
	 *            是否强制刷新
	 * @param listener
	 *            获取用户信息监听器
	 */
	@Override
	public void getUserInfo(long userId, String realm, boolean forceRemote,
			IDataRetrieveListener<User> listener) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", userId);
		// Unlike the synchronous get, this map also carries realm, and the framework delivers the
		// result to the listener.
		map.put("realm", realm);

		get(listener, map, forceRemote);
	}

	/**
	 * 列出机构节点下的用户<br>
	 */
	@Override
	public List<User> list(long orgId, long nodeId, int pageSize, int page) throws DaoException {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// __count and __page carry paging, while org_id and node_id fill the node layer's path;
		// this overload always passes forceRemote as false.
		paramMap.put("__count", pageSize);
		paramMap.put("__page", page);
		paramMap.put("org_id", orgId);
		paramMap.put("node_id", nodeId);
		List<User> result = listOrgNodeUser(paramMap, false);

		return result;
	}

	/**
	 * 列出所有用户 (下载全量更新数据)<br>
	 **/
	@Override
	public List<User> listAll(long orgId, int pageSize, int page, boolean forceRemote)
			throws DaoException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("__count", pageSize);
		map.put("__page", page);
		map.put("org_id", orgId);

		// Uses the organization-wide layer, whose template fixes update_time at 0.
		return list(getOrgAllUserListDataLayer(), map, forceRemote);
	}

	/**
	 * 列出机构节点下的人员
	 * 
	 * @param forceRemote
	 *            是否强制从服务端重新加载数据
	 */
	public List<User> listOrgNodeUser(Map<String, Object> paramMap, boolean forceRemote)
			throws DaoException {
		return list(getOrgNodeUserListDataLayer(), paramMap, forceRemote);
	}

	/**
	 * 列出用户详情 <br>
	 * 
	 * @param keyword
	 *            关键词
	 * @param pageSize
	 *            每页大小
	 * @param page
	 *            页号
	 */
	@Override
	public List<User> search(String keyword, int pageSize, int page) throws DaoException {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("__count", pageSize);
		paramMap.put("__page", page);
		// The keyword is URI-encoded because it is substituted into the ${key} query parameter.
		paramMap.put("key", Uri.encode(keyword));
		return this.list(paramMap, false);
	}

	/**
	 * 根据机构Id分页搜索
	 */

	@Override
	public List<User> search(String keyword, long orgId, long nodeId, int pageSize, int page)
			throws DaoException {
		// Passes an empty filter, which Uri.encode keeps empty in the search query.
		return search(keyword, "", orgId, nodeId, pageSize, page);

	}

	/**
	 * 根据机构Id分页搜索
	 * 
	 * @param filter
	 *            搜索字段
	 */

	@Override
	public List<User> search(String keyword, String filter, long orgId, long nodeId, int pageSize,
			int page) throws DaoException {

		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("__count", pageSize);
		paramMap.put("__page", page);
		paramMap.put("org_id", orgId);
		paramMap.put("node_id", nodeId);
		// Both values are URI-encoded because they are placed in the search layer's query string.
		paramMap.put("user_name", Uri.encode(keyword));
		paramMap.put("filter", Uri.encode(filter));

		List<User> result = searchOrgNodeUser(paramMap, false);
		return result;

	}

	/**
	 * 从机构节点搜索人员
	 * 
	 * @param forceRemote
	 *            是否强制从服务端重新加载数据
	 */
	public List<User> searchOrgNodeUser(Map<String, Object> paramMap, boolean forceRemote)
			throws DaoException {

		return list(getOrgNodeUserSearchListDataLayer(), paramMap, forceRemote);
	}

	/**
	 * 设置当前主岗位
	 */
	@Override
	public User setCurrentNode(long userId, long orgId, long nodeId) throws DaoException {

		String url = "${UCBaseUrl}organizations/${org_id}/users/${user_id}/current_node";
		ClientResource clientResource = new ClientResource(url);
		User user = null;

		try {
			// org_id and user_id fill the path placeholders, and node_id is added as a field of
			// the PATCH request.
			clientResource.bindArgument("org_id", orgId);
			clientResource.bindArgument("user_id", userId);
			clientResource.addField("node_id", String.valueOf(nodeId));
			user = clientResource.patch(User.class);
		} catch (ResourceException e) {
			// A ResourceException is logged and rethrown wrapped in DaoException, so callers only
			// ever see DaoException.
			Logger.w(TAG, e.getMessage());
			throw new DaoException(e);
		}

		return user;
	}

	/**
	 * 触发机构/用户视图同步，此处不做任何事
	 */
	@Override
	public void triggerSynchronize(long orgId) throws DaoException {

	}
}
