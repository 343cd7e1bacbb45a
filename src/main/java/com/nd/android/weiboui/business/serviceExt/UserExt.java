/*
 * Turns user ids into account User records and into lightweight MicroblogUser objects that carry a
 * uid and a nickname. getUserFromUc is the central lookup. In guest mode it builds a User from
 * GuestUserDao. Otherwise it reads the UCUserCacheManager database cache and falls back to
 * userInfoFromNetSyncWithUid. The uid-based builders fall back to the uid's decimal text when no
 * name is found. getMicroblogUserByExtOption and getUserListFromCache share ext.userIdList: the
 * first queues ids for later resolution, and the second resolves queued ids from the database
 * cache and replaces the list with the ids still missing.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserExt {
	
	private static final String TAG = "UserExt";
	
	public static final String REALM = "uc.sdp.nd";

	public UserExt() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * force skips the database cache but is ignored in guest mode, where no cache manager is
	 * consulted; a DaoException from the cache manager is logged and turned into null.
	 */
	public static User getUserFromUc(long uid, boolean force) {
		if (GlobalSetting.isGuestMode()) {
			User user = new User();
			user.setUid(uid);
			
			
			String userName;
			try {
				GuestUserDao guestUserDao = new GuestUserDao("");
				userName = guestUserDao.getUserName(uid);
				user.setNickName(userName);
			} catch (DaoException e) {
				e.printStackTrace();
				// On a DAO failure the nickname falls back to the uid text, so uid 1001 is shown
				// as "1001".
				user.setNickName(String.valueOf(uid));
			}
			return user;
		} else {
			try {
				User user = null;
				// With force false the database copy wins when present; a cache miss, or force
				// true, falls through to the net sync call.
				if (!force) {
					user = UCUserCacheManager.getInstance().userInfoFromDBWithUid(uid);
				}
				
				if (user == null) {
					user = UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(uid);
				}
				return user;
			} catch (DaoException e) {
				e.printStackTrace();
				WeiboLogTool.e(TAG, "getUserFromUc uid=" + uid + "," + "force=" + force + ", Exception=" + e.getMessage());
				return null;
			}
		}
		
	}
	
	/**
	 * Reads only the database cache; any exception becomes null, so null means either not cached
	 * or failed.
	 */
	public static User getUserFromUcCache(long uid) {
		try {
			return UCUserCacheManager.getInstance().userInfoFromDBWithUid(uid);
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "getUserFromUcCache uid=" + uid + ", Exception=" + e.getMessage());
			return null;
		}
	}
	
	/**
	 * Same contract as getUserFromUcCache, but against the in-memory cache.
	 */
	public static User getUserFromUcMemCache(long uid) {
		try {
			return UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "getUserFromUcMemCache uid=" + uid + ", Exception=" + e.getMessage());
			return null;
		}
	}
	
	/**
	 * 获取当前用户的微博用户信息
	 */
	public static MicroblogUser getCurMicroblogUser() {
		// Built straight from GlobalSetting's session values, with no cache or network lookup and
		// no uid fallback for an empty nickname.
		MicroblogUser user = new MicroblogUser();
		user.setNickname(GlobalSetting.getNickname());
		user.setUid(GlobalSetting.getUid());
		return user;
	}

    /***
     *    获取用户昵称
     *            reqFromNet 为 true 时不读本地缓存，直接从网络获取用户信息
     */
	public static String getNickName(long userId, boolean reqFromNet){
        return getNickName(getUserFromUc(userId, reqFromNet));
	}

    /***
     *    获取用户显示名称
     */
	public static String getNickName(User user){
		return UserHelper.getUserDisplayName(user);
	}
	
	/**
	 * Placeholder used while the real lookup is deferred; nickname and user name are both the uid
	 * text, e.g. 77 gives "77".
	 */
	private static MicroblogUser getEmulateMicroblogUser(long userId) {
		MicroblogUser microblogUser = new MicroblogUser();
		microblogUser.setUid(userId);
		microblogUser.setNickname(String.valueOf(userId));
		microblogUser.setUserName(microblogUser.getNickname());
		return microblogUser;
	}
	
	/**
	 * Never returns null; uid 0 skips the lookup entirely and ends up with nickname "0".
	 */
	public static MicroblogUser getMicroblogUserByUid(long uid, boolean reqFromNet) {
		MicroblogUser microblogUser = new MicroblogUser();
		
		microblogUser.setUid(uid);
		
		if (uid != 0) {

			User ucUser = getUserFromUc(uid, reqFromNet);
			
			if (ucUser != null) {
                microblogUser.setNickname(getNickName(ucUser));
			}
		}
		
		// Covers a skipped lookup, a null User and an empty display name alike; e.g. uid 42 with
		// no User found gets nickname "42".
		if (TextUtils.isEmpty(microblogUser.getNickname())) {
			microblogUser.setNickname(uid + "");
		}
		
		return microblogUser;
	}
	
	/**
	 * Calls getMicroblogUserByUid with reqFromNet true once per list entry, one after another; a
	 * null list throws, and a duplicate id just overwrites the same map key.
	 */
	public static HashMap<Long, MicroblogUser> getMicroblogUserListFromNet(List<Long> uidList) {
		int size = uidList.size();
		HashMap<Long, MicroblogUser> result = new HashMap<Long, MicroblogUser>(size);
		for (int i = 0; i < size; i++) {
			// always get user from net
			MicroblogUser microblogUser = getMicroblogUserByUid(uidList.get(i), true);
			result.put(uidList.get(i), microblogUser);
		}

		return result;
	}
	
	public static MicroblogUser getMicroblogUserByExtOption(long userId, ObjectExtOption ext) {
		MicroblogUser microblogUser = null;
		// A single item or a synchronous setting resolves the user now, cache first. Otherwise a
		// placeholder is returned and the id is queued once, since the contains check keeps
		// userIdList free of duplicates.
		if (ext.isSingle || !ext.isAsyncGetUser) {
			microblogUser = getMicroblogUserByUid(userId, false);
		} else {
			microblogUser = getEmulateMicroblogUser(userId);
			if (!ext.userIdList.contains(userId)) {
				ext.userIdList.add(userId);
			}
		}
		return microblogUser;
	}
	
	/**
	 * Null in gives null out; otherwise an empty display name falls back to the uid text.
	 */
	public static MicroblogUser getMicroblogUser(User userDetail) {
		if (userDetail == null) {
			return null;
		}
		
		MicroblogUser microblogUser = new MicroblogUser();
		microblogUser.setUid(userDetail.getUid());
		String nickName = getNickName(userDetail);
		if (TextUtils.isEmpty(nickName)) {
			nickName = microblogUser.getUid() + "";
		}
		microblogUser.setNickname(nickName);
		
		return microblogUser;
	}
	
	/**
	 * Returns null, leaving ext.userIdList untouched, when the list is null or empty, when the
	 * database has none of the ids, or on any exception. E.g. with [1, 2, 3] and only 1 and 3
	 * cached, it returns {1, 3} and userIdList becomes [2].
	 */
	public static HashMap<Long, User> getUserListFromCache(ObjectExtOption ext) {
		if (ext == null || ext.userIdList == null || ext.userIdList.isEmpty()) {
			return null;
		}
		
		List<Long> idList = ext.userIdList;
		
		int idCount = idList.size();
		
		
		List<User> dbUserDetailList = new ArrayList<User>();
		// try to find object in db
		try {
			for (Long id : idList) {
				User u = UCUserCacheManager.getInstance().userInfoFromDBWithUid(id);
				if (u != null) {
					dbUserDetailList.add(u);
				}
			}
			
			if (dbUserDetailList.isEmpty()) {
				return null;
			}
		} catch (Exception e) {
			WeiboLogTool.d(TAG, "User.getUserInfoDetailCacheList Exception :" + e.getMessage());
			return null;
		}
		
		HashMap<Long, User> tempUserMap = new HashMap<Long, User>(dbUserDetailList.size());
		List<Long> tempNotCachedIdList = new ArrayList<Long>(idCount);
		
		boolean found = false;
		
		// Each id is matched against the cached users by linear scan, so the cost grows with ids
		// times hits.
		for (Long id : idList) {
			found = false;
			
			for (User u : dbUserDetailList) {
				if (u.getUid() != id) {
					continue;
				}
				
				tempUserMap.put(id, u);
				found = true;
				break;
			}
			
			if (!found) {
				tempNotCachedIdList.add(id);
			}
		}
		
		// update option
		ext.userIdList = tempNotCachedIdList;
		
		return tempUserMap;
	}
}
