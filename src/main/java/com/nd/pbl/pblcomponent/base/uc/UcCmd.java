/*
 * Wraps user-center account calls for this component: reading a user's display info, registering
 * the current user with the service, and updating nickname, signature and avatar. Each public
 * method passes a request to doCommand or doHttpCommand together with a StarCallBack that receives
 * the result. Names and extra fields are resolved through getRealmExInfo, which falls back from
 * realm info to org info and, off the main thread, to a reload for the key's realm. The static
 * regMap is shared by register and its callbacks so each user id is registered at most once at a
 * time.
 */
package com.nd.pbl.pblcomponent.base.uc;

import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.util.ActivityStack;
import com.nd.sdp.star.starmodule.util.ImageUploadUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UcCmd extends BaseCmd {

	// registration state per user: 0 running, 1 done, -1 failed
	protected static final Map<Long, Integer> regMap = new HashMap<Long, Integer>();

	public UcCmd() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// appends a cache-busting timestamp that changes once per cache period or when the avatar is updated
	private static String getAvatar(String avatar, Object updateTime) {
		// The result is (now / period) * period + updateTime % period. Example with the one-day
		// period 86,400,000: now 172,800,500 floors to 172,800,000, and update time "90000000"
		// adds 3,600,000, giving 176,400,000. Inside one day the value changes only when the
		// update time does.
		long time = 0;
		if (updateTime != null) {
			String s = updateTime.toString();
			// Values that are not all digits, including negatives and decimals, add 0.
			if (s.matches("\\d+")) {
				time = Long.parseLong(s) % UcUserInfo.AVATAR_UPDATE_CACHE_TIME;
			}
		}
		time += (System.currentTimeMillis() / UcUserInfo.AVATAR_UPDATE_CACHE_TIME) * UcUserInfo.AVATAR_UPDATE_CACHE_TIME;
		// A null avatar still yields null after the timestamp is computed.
		if (avatar == null) {
			return null;
		}
		// The separator keeps any existing query intact: "a.png" becomes "a.png?_t_=T" and
		// "a.png?s=1" becomes "a.png?s=1&_t_=T".
		return avatar.contains("?") ? avatar + "&_t_=" + time : avatar + "?_t_=" + time;
	}

	/**
	 * Looks up key first in the user's realm extra info, then in org extra info. If neither has
	 * it, the method returns null on the main thread. Otherwise it reloads the user for the realm
	 * made of the key text before its last dot, e.g. "com.nd.pbl.pblcomponent.avatar_update_time"
	 * gives "com.nd.pbl.pblcomponent", or "" when there is no dot. It then checks realm and org
	 * info again. A key present with a null value returns null without a reload.
	 */
	private static Object getRealmExInfo(User user, String key) throws DaoException, AccountException {
		user.getUid();
		Map<String, Object> realmExInfo = user.getRealmExInfo();
		if (realmExInfo == null || !realmExInfo.containsKey(key)) {
			Map<String, Object> orgExInfo = user.getOrgExInfo();
			if (orgExInfo == null || !orgExInfo.containsKey(key)) {
				// reloading user info with the key's realm is not done on the main thread
				if (Looper.getMainLooper() == Looper.myLooper()) {
					return null;
				}
				String realm = "";
				if (key.contains(".")) {
					realm = key.substring(0, key.lastIndexOf('.'));
				}
				User user1;
				// The current user is reloaded through CurrentUser; any other uid is fetched by
				// id.
				if (user.getUid() == URLParam.getUserId()) {
					user1 = UCManager.getInstance().getCurrentUser().getUserInfo(realm, false);
				} else {
					user1 = UCManager.getInstance().getUserById(user.getUid(), realm, false);
				}
				realmExInfo = user1.getRealmExInfo();
				if (realmExInfo != null && realmExInfo.containsKey(key)) {
					return realmExInfo.get(key);
				}
				orgExInfo = user1.getOrgExInfo();
				if (orgExInfo != null && orgExInfo.containsKey(key)) {
					return orgExInfo.get(key);
				}
				return null;
			} else {
				return orgExInfo.get(key);
			}
		} else {
			return realmExInfo.get(key);
		}
	}

	/**
	 * Returns the UC nickname when it is non-empty. Otherwise it tries a real name field, then
	 * "org_user_code", and finally the numeric uid as text, so it never returns null. Each
	 * fallback can trigger a user reload through getRealmExInfo when called off the main thread.
	 */
	@NonNull
	public static String getUcNickname(User user) throws DaoException, AccountException {
		String nickName = user.getUcNickName();
		if (!TextUtils.isEmpty(nickName)) {
			return nickName;
		} else {
			Object realName = null;
			// With a null context or a language without "zh", the full-name field "real_name_full"
			// is used.
			if (AppContextUtils.getContext() != null && AppContextUtils.getContext().getResources().getConfiguration().locale.getLanguage().contains("zh")) {
				realName = getRealmExInfo(user, "real_name");
			} else {
				realName = getRealmExInfo(user, "real_name_full");
			}
			// An empty-string value counts as missing and moves on to the next fallback.
			if (realName != null && !"".equals(realName)) {
				return realName.toString();
			}
			realName = getRealmExInfo(user, "org_user_code");
			if (realName != null && !"".equals(realName)) {
				return realName.toString();
			} else {
				return String.valueOf(user.getUid());
			}
		}
	}

	/**
	 * Builds a UcUserInfo for userId. A positive id that differs from the current user is fetched
	 * by id with an empty realm. Any other id, including 0 or negative, uses the current user. The
	 * callback gets null when no user is found.
	 */
	public static void getUserById(StarCallBack<UcUserInfo> callBack, final long userId) {
		doCommand(new StarRequest<UcUserInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public UcUserInfo execute() throws Exception {
				User tempUser;
				if (userId > 0 && userId != URLParam.getUserId()) {
					tempUser = UCManager.getInstance().getUserById(userId, "");
				} else {
					CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
					tempUser = currentUser != null ? currentUser.getUserInfo() : null;
				}
				if (tempUser != null) {
					UcUserInfo userInfo = new UcUserInfo();
					userInfo.setUid(tempUser.getUid());
					boolean showNickname = false;
					try {
						// Failures reading the show_nickname property are ignored and leave it
						// false, so the fallback chain of getUcNickname is used.
						showNickname = LifeComponent.instance().getPropertyBool(null, "show_nickname", false);
					} catch (Exception e) {
					}
					if (showNickname) {
						userInfo.setNickName(tempUser.getNickName());
					} else {
						userInfo.setNickName(getUcNickname(tempUser));
					}
					String avatar = tempUser.getAvatar("", 0);
					// The avatar URL is cache-busted with the stored update time, so a new upload
					// changes the URL within the same day.
					Object avatarUpdateTime = getRealmExInfo(tempUser, UcUserInfo.REALM_AVATAR_UPDATE_TIME);
					userInfo.setAvatar(getAvatar(avatar, avatarUpdateTime));
					Object signature = getRealmExInfo(tempUser, UcUserInfo.REALM_UC_SIGNATURE);
					userInfo.setSignature(signature);
					return userInfo;
				}
				return null;
			}
		}, callBack);
	}

	/**
	 * Registers the current user only for a positive id and only when no state is recorded or the
	 * last attempt failed. The state is set to 0 under the lock before the HTTP call, so register
	 * calls made while it is in flight skip it. On success every open BaseActivity reloads its
	 * data before the state becomes 1.
	 */
	public static void register() {
		doCommand(new StarRequest<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Object execute() throws Exception {
				final long userId = URLParam.getUserId();
				if (userId > 0) {
					synchronized (regMap) {
						// States map as follows: absent or -1 starts a registration, while 0
						// (running) and 1 (done) skip it.
						if (regMap.get(userId) == null || regMap.get(userId) == -1) {
							regMap.put(userId, 0);
							registerPbl(new StarCallBack<String>() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								@Override
								public void onFail(Exception e) {
									synchronized (regMap) {
										regMap.put(userId, -1);
									}
								}

								@Override
								public void onSuccess(String t) {
									List<BaseActivity> list = ActivityStack.getAll(BaseActivity.class);
									if (list != null) {
										for (BaseActivity activity : list) {
											activity.loadData();
										}
									}
									synchronized (regMap) {
										regMap.put(userId, 1);
									}
								}
							}, userId);
						}
					}
				}
				return null;
			}
		}, null);
	}

	/**
	 * POSTs with no body to the register endpoint, setting "_userId" in the parameters only for a
	 * positive id. It then refreshes the current user's info and waits 500 ms before handing the
	 * response to the callback.
	 */
	private static void registerPbl(StarCallBack<String> callBack, final long userId) {
		doHttpCommand(new BaseRequest<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public String execute() throws Exception {
				Map<String, Object> param = URLParam.getGlobalParam();
				if (userId > 0) {
					param.put("_userId", userId);
				}
				String result = getDao().doPost("${_url}/v0.8/${_orgName}/user/${_userId}/register", null, param, String.class);
				UCManager.getInstance().getCurrentUser().getUserInfo(true);
				Thread.sleep(500);
				return result;
			}
		}, callBack);
	}

	public static void updateExInfo(StarCallBack<Boolean> callBack, final String key, final String value) {
		doHttpCommand(new StarRequest<Boolean>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Boolean execute() throws Exception {
				CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
				if (currentUser != null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					// Only the signature key also fires a "modifySignature" change event; any
					// other key is just written. The event is sent before the update, so it goes
					// out even if the update then throws.
					switch (key) {
					case UcUserInfo.REALM_UC_SIGNATURE:
						map.put("signature", value);
						SettingCmd.pblChangeEvent("modifySignature", map);
						break;
					}
					HashMap<String, String> exInfo = new HashMap<String, String>();
					exInfo.put(key, value);
					currentUser.updateRealmExInfo(exInfo);
					return true;
				}
				return false;
			}
		}, callBack);
	}

	/**
	 * Sends the "modifyNickName" change event before updating the nickname, so the event is sent
	 * even if the update then fails. The result is false when there is no current user.
	 */
	public static void updateNickName(StarCallBack<Boolean> callBack, final String nickName) {
		doHttpCommand(new StarRequest<Boolean>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Boolean execute() throws Exception {
				CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
				if (currentUser != null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("nickName", nickName);
					SettingCmd.pblChangeEvent("modifyNickName", map);
					currentUser.updateUserNickName(nickName);
					return true;
				}
				return false;
			}
		}, callBack);
	}

	/**
	 * Uploads the image at imageUri as the current user's avatar. The result is null when there is
	 * no current user, no User, or an empty upload response.
	 */
	public static void uploadPortrait(StarCallBack<String> callBack, final Uri imageUri) {
		doHttpCommand(new StarRequest<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public String execute() throws Exception {
				CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
				if (currentUser != null) {
					User user = currentUser.getUser();
					if (user != null) {
						String avatar = user.setAvatar("", ImageUploadUtils.transferToByteArray(imageUri));
						if (!TextUtils.isEmpty(avatar)) {
							avatar = user.getAvatar("", 0);
							// One timestamp is used for the settings event, the stored
							// avatar_update_time and the returned URL. The returned URL therefore
							// matches the one getUserById builds from the stored time during the
							// same day.
							String time = String.valueOf(System.currentTimeMillis());
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("uid", String.valueOf(user.getUid()));
							map.put("event_type", "10011007");
							map.put("event_desc", "picts");
							map.put("operator", "Update");
							map.put("event_source", URLParam.getOrgName(user));
							map.put("event_target", "picts");
							map.put("change_property_val", time);
							SettingCmd.editSettingData(map);
							HashMap<String, String> map1 = new HashMap<String, String>();
							map1.put(UcUserInfo.REALM_AVATAR_UPDATE_TIME, time);
							currentUser.updateRealmExInfo(map1);
							return getAvatar(avatar, time);
						}
					}
				}
				return null;
			}
		}, callBack);
	}

}
