/*
 * Serves users from a local cache that the IncrementCacheDao framework fills by syncing an
 * organization's user list incrementally, and falls back to UserCacheDao for anything remote.
 * Local reads build SQL-style where clauses over cached columns and go through searhListCache,
 * which this class overrides to post-process each user it returns. Forced-remote reads, keyword
 * search without an organization, the async lookup and setCurrentNode are delegated to a new
 * UserCacheDao. triggerSynchronize runs the framework sync behind a class-wide lock, so only one
 * sync runs at a time and a second caller returns at once.
 */
package com.nd.smartcan.accountclient.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.core.ATTFilter;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.UserRealm;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.IncrementCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 用户增量获取数据使用了此。
 * 更新服务端用户使用了 UserCacheDao 。
 */
public class UserIncrementCacheDao extends IncrementCacheDao<User> implements UserDao {

	private static final String TAG = "UserIncrementCacheDao";

	public static final int PAGE_SIZE = 1000;

	public UserIncrementCacheDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取用户详情信息 <br>
	 * 默认不触发同步。
	 * 
	 * @param realm 可空
	 */
	@Override
	public User get(long userId, String realm) throws DaoException {
		return get(userId, realm, false);
	}

	/**
	 * 获取用户详情信息 <br>
	 * 默认不触发同步。
	 * 
	 * @param realm 可空
	 * @param forceRemote 是否触发同步。
	 */
	@Override
	public User get(long userId, String realm, boolean forceRemote) throws DaoException {
		User user = null;

		if (forceRemote) {
			// A forced read skips the local cache and goes to UserCacheDao, which merges realm
			// info itself; its DaoException propagates to the caller.
			user = new UserCacheDao().get(userId, realm, true);
		} else {
			// 增量更新在本地了，从本地取
			List<User> list = this.searhListCache("user_id = " + userId, 0, 1);
			// The local query asks for page 0 with page size 1, so at most the first matching row
			// is used.
			if (list != null && !list.isEmpty()) {
				user = list.get(0);
			}

			if (user == null) {
				// A user missing from the local cache is fetched through UserCacheDao without
				// forcing a remote read.
				user = new UserCacheDao().get(userId, realm, false);
			}

			if (user != null) {
				user.setHasDetail(true);
				if (!TextUtils.isEmpty(realm)) {
					// Realm failures are only logged, so the user is still returned without realm
					// info.
					try {
						UserRealm userRealm = new UserRealmCacheDao().get(
								userId, realm, false);
						if (userRealm != null && userRealm.getRealmExInfo() != null) {
							user.getRealmExInfo().putAll(userRealm.getRealmExInfo());
						}
					} catch (DaoException e) {
						Logger.w(TAG, "get userRealm:" + e.getMessage());
					}
				}
			}
		}

		return user;
	}

	@Override
	protected DataSourceDefine getDefaultListDefine() {
		// update_time takes ${__timestamp}, unlike UserCacheDao's full pull, which fixes it at 0;
		// pages hold 150 rows.
		return super.getDefaultListDefine()
				.withApi("${UCBaseUrl}organizations/${org_id}/users?$offset=${__start}&$limit=${__count}&update_time=${__timestamp}")
				.withKeyField("user_id")
				.withSortField("user_id")
				.withExpire(86400)
				.withLastPageCondition(0)
				.withPagesize(150);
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

		User user = null;

		// Uses the same single-row local lookup as get, but nothing in this method sends a
		// request.
		List<User> list = this.searhListCache("user_id = " + userId, 0, 1);
		if (list != null && !list.isEmpty()) {
			user = list.get(0);
		}

		if (user != null) {
			user.setHasDetail(true);

			if (!TextUtils.isEmpty(realm)) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("user_id", userId);
				map.put("realm", realm);
				// The realm cache is looked up by user_id and realm.
				UserRealm userRealm = new UserRealmCacheDao().getDetailCache(map);
				if (userRealm != null && userRealm.getRealmExInfo() != null) {
					user.getRealmExInfo().putAll(userRealm.getRealmExInfo());
				}
			}
		} else {
			// A local miss falls back to UserCacheDao's detail cache, which also sends no request
			// and may return null.
			user = new UserCacheDao().getUserDetailFromCache(userId, realm);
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
	public List<User> getUserInfo(long[] userIds, String realm) {

		List<User> userList;

		if (userIds == null || userIds.length < 1) {
			return new ArrayList<User>();
		}
		// 增量更新，走缓存
		String usersString = Arrays.toString(userIds);
		// Arrays.toString wraps the ids in brackets, and stripping the first and last characters
		// leaves a comma list. Example: {5, 7} gives "[5, 7]" and then "5, 7", so the query is
		// user_id in (5, 7) with page 0 and page size -1; here -1 is passed through without the
		// Integer.MAX_VALUE conversion the other methods apply.
		String s = usersString.substring(1, usersString.length() - 1);
		userList = this.searhListCache("user_id in (" + s + ")", 0, -1);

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

		// The async lookup always goes through UserCacheDao, so it never reads this class's
		// incremental cache.
		new UserCacheDao().getUserInfo(userId, realm, forceRemote, listener);
	}

	/**
	 * 从缓存列出机构节点下的用户<br>
	 */
	@Override
	public List<User> list(long orgId, long nodeId, int pageSize, int page) throws DaoException {

		String where = "org__org_id = " + orgId;
		// Node 0 selects users whose node is 0 or null. Example: org 9 with node 0 gives
		// org__org_id = 9 AND (org__node_id = 0 OR org__node_id is null ), and node 4 gives
		// org__org_id = 9 AND org__node_id =4.
		if (nodeId == 0) {
			where += " AND (org__node_id = 0 OR org__node_id is null " + ")";
		} else {
			where += " AND org__node_id =" + nodeId;
		}
		if (pageSize == -1) {
			// A page size of -1 becomes Integer.MAX_VALUE, so a single page holds every match;
			// searhListCache takes its arguments as (where, page, pageSize).
			pageSize = Integer.MAX_VALUE;
		}

		return this.searhListCache(where, page, pageSize);
	}

	/**
	 * 列出所有用户<br>
	 **/
	@Override
	public List<User> listAll(long orgId, int pageSize, int page, boolean forceRemote)
			throws DaoException {
		if (forceRemote) {
			// With forceRemote, the organization-wide list is read from the server through
			// UserCacheDao instead of the local cache.
			return new UserCacheDao().listAll(orgId, pageSize, page, true);
		} else {
			// The local path filters by organization only; as in list, a page size of -1 means
			// every match.
			String where = "org__org_id = " + orgId;
			if (pageSize == -1) {
				pageSize = Integer.MAX_VALUE;
			}

			return this.searhListCache(where, page, pageSize);
		}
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
		// Keyword search without an organization scope is never served locally; it always goes
		// through UserCacheDao.
		return new UserCacheDao().search(keyword, pageSize, page);
	}

	/**
	 * 根据机构Id分页搜索
	 */

	@Override
	public List<User> search(String keyword, long orgId, long nodeId, int pageSize, int page)
			throws DaoException {

		// A null filter selects the default branch of the full search, which matches all the name
		// fields.
		return search(keyword, null, orgId, nodeId, pageSize, page);

	}

	/**
	 * 根据机构Id分页搜索
	 * 
	 * @param filter
	 *            搜索字段; UserName； OrgUserCode； NickName； RealName
	 */

	@Override
	public List<User> search(String keyword, String filter, long orgId, long nodeId, int pageSize,
			int page) throws DaoException {
		List<User> result = null;
		// An empty or null keyword returns null rather than an empty list, and no query runs.
		if (!TextUtils.isEmpty(keyword)) {
			String where = "org__org_id = " + orgId;
			// A node id below 1 leaves the node unrestricted, so the whole organization is
			// searched.
			if (nodeId >= 1) {
				where += " AND org__node_id =" + nodeId;
			}

			String tmpWhere = "";
			if (!TextUtils.isEmpty(filter)) {
				// The filter is a list separated by "|". Each part equal to an ATTFilter value
				// adds its clause, joined by OR, and parts that match none are skipped. Example: a
				// filter naming the user-name and nickname values builds user_name like 'key' OR
				// nick_name like '%key%' plus the two nick_name variants.
				String[] filterArray = filter.split("\\|");
				for (String f : filterArray) {
					if (ATTFilter.UserName.getValue().equals(f)) { // 用户名称
						if (!TextUtils.isEmpty(tmpWhere)) {
							tmpWhere += " OR ";
						}
						// The user-name clause has no % wildcards, so it must match the whole
						// name, while the other clauses match anywhere inside their field.
						tmpWhere += " user_name like 'key' ESCAPE '/' \n";
					} else if (ATTFilter.OrgUserCode.getValue().equals(f)) { // 机构用户编码
						if (!TextUtils.isEmpty(tmpWhere)) {
							tmpWhere += " OR ";
						}
						tmpWhere += " org__org_user_code like '%key%' ESCAPE '/' \n";
					} else if (ATTFilter.NickName.getValue().equals(f)) { // 昵称
						if (!TextUtils.isEmpty(tmpWhere)) {
							tmpWhere += " OR ";
						}
						tmpWhere += " nick_name like '%key%' ESCAPE '/'    \n"
								+ "      OR nick_name_full like '%key%' ESCAPE '/' \n"
								+ "      OR nick_name_short like '%key%' ESCAPE '/' \n";;
					} else if (ATTFilter.RealName.getValue().equals(f)) { // 真实姓名
						if (!TextUtils.isEmpty(tmpWhere)) {
							tmpWhere += " OR ";
						}
						tmpWhere += " org__real_name like '%key%' ESCAPE '/' \n"
								+ "      OR org__real_name_full like '%key%' ESCAPE '/' \n"
								+ "      OR org__real_name_short like '%key%' ESCAPE '/' \n";
					}
				}
				// If no part was recognized, tmpWhere stays empty and only the organization and
				// node conditions apply.
				if (!TextUtils.isEmpty(tmpWhere)) {
					tmpWhere = "    AND (" + tmpWhere + ")";
				}
			} else {
				// Without a filter every field is searched: user_name as a whole-value match, plus
				// contains-matches on the user code, nicknames and real names.
				tmpWhere = "    AND (user_name like 'key' ESCAPE '/'  \n"
						+ "      OR org__org_user_code like '%key%' ESCAPE '/'    \n"
						+ "      OR nick_name like '%key%' ESCAPE '/'    \n"
						+ "      OR nick_name_full like '%key%' ESCAPE '/' \n"
						+ "      OR nick_name_short like '%key%' ESCAPE '/' \n"
						+ "      OR org__real_name like '%key%' ESCAPE '/' \n"
						+ "      OR org__real_name_full like '%key%' ESCAPE '/' \n"
						+ "      OR org__real_name_short like '%key%' ESCAPE '/' \n"
						+ "      )";
			}
			keyword = UCUtil.sqliteEscape(keyword);
			// The keyword is escaped by UCUtil.sqliteEscape and then replaces every literal key
			// placeholder in the clauses. Example: keyword ab turns '%key%' into '%ab%'.
			tmpWhere = tmpWhere.replace("key", keyword);
			where += tmpWhere;
			if (pageSize == -1) {
				pageSize = Integer.MAX_VALUE;
			}
			result = this.searhListCache(where, page, pageSize);
		}
		return result;
	}

	@Override
	public List<User> searhListCache(String where, int page, int pageSize) {
		List<User> list = super.searhListCache(where, page, pageSize);

		if (list != null) {
			for (User user : list) {
				// Each user in a list returned here has additionalPropertyToUserExInfo applied,
				// and every local read in this class goes through this method.
				user.additionalPropertyToUserExInfo();
			}
		}

		return list;
	}

	/**
	 * 设置当前主岗位
	 */
	@Override
	public User setCurrentNode(long userId, long orgId, long nodeId) throws DaoException {

		// Changing the current node is a server write, delegated to UserCacheDao; this method does
		// not touch the local cache.
		return new UserCacheDao().setCurrentNode(userId, orgId, nodeId);
	}

	/**
	 * 触发机构/用户视图同步<br>
	 */
	@Override
	public void triggerSynchronize(long orgId) throws DaoException {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The organization id is wrapped under org_id, the key that fills ${org_id} in the list
		// template.
		paramMap.put("org_id", orgId);
		triggerSynchronize(paramMap);
	}

	@Override
	public void triggerSynchronize(Map<String, Object> paramMap) throws DaoException {

		// tryLock does not wait: while any instance holds the class-wide lock, a second call logs
		// and returns at once instead of queuing.
		if (mSyncLock.tryLock()) { // 同一时间只运行一个同步
			Logger.d(TAG, "triggerSynchronize start");
			long start = System.currentTimeMillis();
			try {
				// Any exception from the sync, including DaoException, is logged and swallowed, so
				// callers never see a sync failure; the finally block releases the lock and logs
				// the elapsed milliseconds.
				super.triggerSynchronize(paramMap);
			} catch (Exception e) {
				Logger.w(TAG, e.getMessage());
			} finally {
				Logger.d(TAG, "triggerSynchronize end, time="
						+ (System.currentTimeMillis() - start) + "ms");
				mSyncLock.unlock();
			}
		} else {
			Logger.d(TAG, "有更新在运行中");
		}
	}

	// 同步锁
	final static Lock mSyncLock = new ReentrantLock();
}
