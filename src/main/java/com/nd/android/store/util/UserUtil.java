/*
 * Looks up users for an array of ids in two stages on background threads. The first stage reads
 * the local detail cache. The second asks the account service for ids the cache lacks or holds
 * without a nickname. The listener can therefore be called twice, each time with a map keyed by
 * uid, and the second map holds only the ids fetched from the service.
 */
package com.nd.android.store.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserUtil {

	public interface UserListener {
		public void getUser(Map<Long, User> uids);
	}

	public void getUser(long[] uids, UserListener listener) {
		// Null or empty input starts no task, so the listener is never called.
		if (uids != null && uids.length != 0) {
			new GetUserTask(uids, listener).execute();
		}
	}

	private static class GetUserTask extends AsyncTask<Integer, Integer, Map<Long, User>> {

		long[] uids;
		UserListener listener;
		List<Long> unGetUserIdList;

		GetUserTask(long[] uids, UserListener listener) {
			this.uids = uids;
			this.listener = listener;
			unGetUserIdList = new ArrayList<>();
		}

		private Map<Long, User> getUserList(long[] uids) {
			Map<Long, User> userMap = new HashMap<>();
			if (uids != null && uids.length > 0) {
				List<User> userList = User.getUserInfoDetailCacheList(uids);
				if (userList != null && !userList.isEmpty()) {
					for (User user : userList) {
						userMap.put(user.getUid(), user);
					}
				}
			}
			return userMap;
		}

		@Override
		protected Map<Long, User> doInBackground(Integer... ints) {
			Map<Long, User> userMap = getUserList(uids);
			for (int i = 0; i < uids.length; i++) {
				User temp = userMap.get(uids[i]);
				// Example: for ids 1, 2, 3, where 1 is cached with a nickname and 2 is cached with
				// an empty one, users 1 and 2 are returned now and ids 2 and 3 are queued for the
				// service.
				if (temp == null || TextUtils.isEmpty(temp.getNickName())) {
					unGetUserIdList.add(uids[i]);
				}
			}
			return userMap;
		}

		@Override
		protected void onPostExecute(Map<Long, User> userMap) {
			// Cache results are delivered first, even when the map is empty. The service lookup
			// starts only afterwards, from the UI thread.
			if (listener != null) {
				listener.getUser(userMap);
			}
			if (!unGetUserIdList.isEmpty()) {
				new GetUserFromNetTask(unGetUserIdList, listener).execute();
			}
		}
	}

	private static class GetUserFromNetTask extends AsyncTask<Integer, Integer, Map<Long, User>> {

		List<Long> ids;
		UserListener listener;

		GetUserFromNetTask(List<Long> ids, UserListener listener) {
			this.ids = ids;
			this.listener = listener;
		}

		@Override
		protected Map<Long, User> doInBackground(Integer... ints) {
			Map<Long, User> userMap = null;
			if (ids != null) {
				userMap = new HashMap<>();
				for (int i = 0; i < ids.size(); i++) {
					// A DaoException for one id is printed and that id is left out of the map, so
					// the other ids still load.
					try {
						long uid = ids.get(i);
						User user = UCManager.getInstance().getUserById(uid, null);
						userMap.put(uid, user);
					} catch (DaoException e) {
						e.printStackTrace();
					}
				}
			}
			return userMap;
		}

		@Override
		protected void onPostExecute(Map<Long, User> userMap) {
			super.onPostExecute(userMap);
			// An empty result, for example when every lookup failed, produces no second callback.
			if (userMap != null && !userMap.isEmpty()) {
				if (listener != null) {
					listener.getUser(userMap);
				}
			}
		}
	}
}
