/*
 * Keeps the user's block list in step between the server, reached through BlacklistDaoManager, and
 * a local table behind a BlackListDbOperator that is created on first use. User actions change the
 * server first and touch the local table only after the server reports success. initBlackList
 * replaces the local table with a full paged download. synBlackList applies revision-ordered
 * changes and returns the revision to resume from.
 */
package nd.sdp.android.im.contact.friend.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.db.BlackListDbOperator;
import nd.sdp.android.im.contact.friend.http.BlacklistDaoManager;
import nd.sdp.android.im.contact.friend.model.BlackListSyn;
import nd.sdp.android.im.contact.friend.model.BlackListSynResult;
import nd.sdp.android.im.contact.friend.model.BlackListUser;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * 黑名单关系链业务模块
 */
public class BlackListModule {
	private BlackListDbOperator dbOperator;

	public BlackListModule() {
		// 引用补丁类，避免被预校验
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The operator is built from the SDK's global context on first use, so that context must be
	 * set before any local read or write.
	 */
	private BlackListDbOperator getDbOperator() {
		if (dbOperator == null) {
			dbOperator = FriendFactory.getBlackListDbOperator(IMSDKGlobalVariable
			        .getContext());
		}
		return dbOperator;
	}

	/**
	 * The uri is stored locally only after the server returns true. A DaoException leaves both the
	 * server and the local table unchanged.
	 */
	public boolean addBlackList(String uri) throws DaoException {
		if (BlacklistDaoManager.add(uri)) {
			getDbOperator().save(uri);
			return true;
		}
		return false;
	}

	/**
	 * 分页获取本地黑名单的数据
	 * 
	 * @param page
	 * @param count
	 * @return
	 */
	public List<String> getBlackListByPage(int page, int count) {
		return getDbOperator().get(page, count);
	}

	public boolean initBlackList() {
		// Pages of 500 are fetched until a page is null or shorter than the limit. For example,
		// 1200 entries take offsets 0, 500 and 1000, and the last page holds 200.
		int start = 0;
		int limit = 500;
		List<String> result = new ArrayList<String>();
		boolean successed = false;
		try {
			while (true) {
				List<String> list = BlacklistDaoManager.list(start,
				        limit).getBlackList();
				if (list != null) {
					result.addAll(list);
					if (list.size() < limit) {
						break;
					}
				} else {
					break;
				}
				start += limit;
			}
			// The local table is cleared and refilled only after every page has arrived. A
			// DaoException during the download skips this step, so the old rows stay and false is
			// returned.
			BlackListDbOperator operator = getDbOperator();
			operator.deleteAll();
			if (result.size() > 0) {
				operator.saveList(result);
			}
			successed = true;
		} catch (DaoException e) {
			e.printStackTrace();
		}
		return successed;
	}

	public boolean isInBlackList(String uri) {
		BlackListDbOperator operator = getDbOperator();
		return operator.isExist(uri);
	}

	public boolean onAddBlacklist(String uid) {
		// This method writes locally only. It returns false for a null uid, for the current user's
		// own uid compared as a string, and for a uid that is already stored.
		if (uid != null
				&& !uid.equals(String.valueOf(IMSDKGlobalVariable
				        .getCurrentUid())) && !isInBlackList(uid)) {
			// 如果加入的是自己，不添加进本地数据库
			// 如果已经在黑名单里，没必要再加一次
			getDbOperator().save(uid);
			return true;
		}
		return false;
	}

	public boolean onRemoveBlacklist(String uri) {
		if (isInBlackList(uri)) {
			getDbOperator().delete(uri);
			return true;
		}
		return false;
	}

	public boolean removeBlackList(String uri) throws DaoException {
		if (BlacklistDaoManager.delete(uri)) {
			getDbOperator().delete(uri);
			return true;
		}
		return false;
	}

	/**
	 * 同步黑名单关系
	 * 
	 * @param sinceRev
	 * @return
	 * @throws Exception
	 */
	public long synBlackList(long sinceRev) throws Exception {
		// Actions 1 and 2 store the uri, action 3 deletes it, and any other action is ignored.
		// After each non-empty batch, sinceRev becomes the rev of the batch's last entry. For
		// example, a batch ending at rev 250 makes the next request start from 250. The loop ends
		// when end is 1 or a batch is empty.
		int limit = 100;
		BlackListSynResult synResult = null;
		do {
			synResult = BlacklistDaoManager.getBlackListSyn(sinceRev, limit);
			List<BlackListSyn> synList = synResult.blackListSyns;
			int size = synList.size();

			for (int i = 0; i < size; i++) {
				BlackListSyn syn = synList.get(i);
				BlackListUser user = syn.info;
				switch (syn.action) {
				case 1:
					getDbOperator().save(user.uri);
					break;
				case 2:
					getDbOperator().save(user.uri);
					break;
				case 3:
					getDbOperator().delete(user.uri);
					break;
				}
			}
			// 本批为0直接退出
			if (size == 0) {
				break;
			}
			// 下批需要的数据
			sinceRev = synList.get(size - 1).rev;
		} while (synResult.end != 1);

		return sinceRev;
	}

	/**
	 * The uids of the whole block list on the server.
	 */
	public long[] getAllData() throws DaoException {
		int limit = 500;
		List<String> result = new ArrayList<String>();
		while (true) {
			// The next offset is the number of entries collected so far. Long.parseLong throws
			// NumberFormatException on any non-numeric entry.
			List<String> list = BlacklistDaoManager.list(result.size(), limit).getBlackList();
			if (list == null) {
				break;
			}
			result.addAll(list);
			if (list.size() < limit) {
				break;
			}
		}
		long[] uids = new long[result.size()];
		for (int i = 0; i < uids.length; i++) {
			uids[i] = Long.parseLong(result.get(i));
		}
		return uids;
	}
}
