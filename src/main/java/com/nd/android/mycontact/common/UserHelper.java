/*
 * Reads display data about a user from the User object and its org extra-info map: birthday, full
 * and short names, and the display name. It also estimates the current server time. getServiceTime
 * supplies the clock for the one-argument isBirthdayToday, while the two-argument form takes the
 * time from the caller, and both read the birthday through getBirthday. The name getters prefer
 * the User's own fields and fall back to the extra-info map.
 */
package com.nd.android.mycontact.common;

import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.android.mycontact.OrgConfig;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * UserPojo相关的小操作helper
 */
public final class UserHelper {
	public UserHelper() {

	}

	/**
	 * A null user gives null, and a missing birthday key gives the empty string, which the
	 * birthday checks treat as no birthday.
	 */
	public static String getBirthday(User user) {
		return user == null ? null : MapHelper.getStringValueByKey(user
				.getOrgExInfo(), "birthday", "");
	}

    /**
     * 获取用户的全名
     */
    public static String getNickNameFull(User user){
        String tmpNick = null;
        if (user == null) {
            return null;
        }
        // The User field wins, and the real_name_full entry is used only when that field is empty.
        // The result is lower-cased with the default locale, so "Zhang San" becomes "zhang san".
        tmpNick = user.getNickNameFull();
        if (TextUtils.isEmpty(tmpNick)) {
            tmpNick = MapHelper.getStringValueByKey(user.getOrgExInfo(), "real_name_full", "");
        }
        if(!TextUtils.isEmpty(tmpNick)){
            tmpNick = tmpNick.toLowerCase();
        }

        return tmpNick;
    }

    /**
     * 获取用户的简称
     */
    public static String getNickNameShort(User user){
        String tmpNick = null;
        if (user == null) {
            return null;
        }
        // Uses the same precedence and lower-casing as getNickNameFull, with real_name_short as
        // the fallback key.
        tmpNick = user.getNickNameShort();
        if (TextUtils.isEmpty(tmpNick)) {
            tmpNick = MapHelper.getStringValueByKey(user.getOrgExInfo(), "real_name_short", "");
        }
        if(!TextUtils.isEmpty(tmpNick)){
            tmpNick = tmpNick.toLowerCase();
        }

        return tmpNick;
    }

    /**
     * 获取服务器时间
     */
    public static long getServiceTime(){
        boolean isOK = true;
        long result = 0;
        CurrentUser mCurrentUser = UCManager.getInstance().getCurrentUser();
        // Returns 0 when there is no current user, no MAC token, or no time on the token.
        if(mCurrentUser == null || mCurrentUser.getMacToken() == null || mCurrentUser.getMacToken().getCurrentTime()==null){
            isOK = false;
        }
        if(isOK){
            Date serDate = mCurrentUser.getMacToken().getCurrentTime();
            long relaTime = SystemClock.elapsedRealtime();
            // Adds the device time elapsed since login (elapsedRealtime minus getLoginTime) to the
            // token's server time, so getLoginTime must be on the elapsedRealtime clock. Example:
            // token time T, login at elapsed 10,000 ms and now at 70,000 ms gives T + 60,000.
            result = serDate.getTime()+relaTime-mCurrentUser.getLoginTime();
        }
        return result;
    }

	/**
	 * 用户显示名字
	 * 
	 * @param user
	 *            用户
	 * @return 用户显示名字
	 */
	public static final String getUserDisplayName(User user) {
		if (user == null) {
			return null;
		}

		// The fallback order is nick name, then a language-specific real name from the org extra
		// info, then the org id when org codes are visible, then the numeric uid. The last step
		// means a non-null user never gets an empty result.
		String userNick = user.getNickName();
		if (TextUtils.isEmpty(userNick)) {
			Map<String, Object> exinfo = user.getOrgExInfo();
			String langType = CommonUtil.getCurrSysLanguage();
			// Chinese locales use real_name, and every other language uses real_name_full.
			if (langType.startsWith("zh")) {
				if (exinfo != null && exinfo.containsKey("real_name")) {
					userNick = String.valueOf(exinfo.get("real_name"));
				}
			} else {
				if (exinfo != null && exinfo.containsKey("real_name_full")) {
					userNick = String.valueOf(exinfo.get("real_name_full"));
				}
			}

			if (TextUtils.isEmpty(userNick)) {
				if (OrgConfig.isOrgCodeVisible()) {
					userNick = CommonUtil.getUserOrgId(user);
				}

				if (TextUtils.isEmpty(userNick)) {
					userNick = String.valueOf(user.getUid());
				}
			}
		}
		return userNick;
	}

	/**
	 * 判断用户今天是否要过生日
	 * 
	 * @param user
	 *            用户
	 * @return 要过生日是true,不过是false
	 */
	public static boolean isBirthdayToday(long time, User user) {
		boolean result = false;
		if (user != null) {
			String birthdayInfo = UserHelper.getBirthday(user);
			if (!TextUtils.isEmpty(birthdayInfo)) {
				// The birthday is read as month-day: the first two "-"-separated parts are month
				// and day, so "03-15" gives month 3 and day 15, and any further parts are ignored.
				String[] birthdayArray = birthdayInfo.split("-");
				if (birthdayArray.length < 2) {
					Logger.w("isBirthdayToday", "user birth " + birthdayInfo);
				} else {
					int birthdayMonth = StringUtils.parseStringToInt(
							birthdayArray[0], -1);
					int birthdayDay = StringUtils.parseStringToInt(
							birthdayArray[1], -1);
					// parseStringToInt returns the -1 default for a non-number, so a bad part on
					// either side logs a warning and leaves the result false.
					if (birthdayMonth == -1 || birthdayDay == -1) {
						Logger
								.w("isBirthdayToday", "user birth "
										+ birthdayInfo);
					} else {
						// Calendar.MONTH is zero-based, hence birthdayMonth - 1. March 15 matches
						// when MONTH is 2 and DAY_OF_MONTH is 15, in the device's default time
						// zone.
						Calendar srvTime = Calendar.getInstance();
						srvTime.setTimeInMillis(time);
						int dayOfMonth = srvTime
								.get(Calendar.DAY_OF_MONTH);
						int month = srvTime.get(Calendar.MONTH);
						if (dayOfMonth == birthdayDay
								&& month == birthdayMonth - 1) {
							result = true;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * 判断用户今天是否要过生日
	 * 
	 * @param user
	 *            用户
	 * @return 要过生日是true,不过是false
	 */
	public static boolean isBirthdayToday(User user) {
		boolean result = false;

		if (user != null) {
			String birthdayInfo = UserHelper.getBirthday(user);
			if (!TextUtils.isEmpty(birthdayInfo)) {
				String[] birthdayArray = birthdayInfo.split("-");
				if (birthdayArray.length < 2) {
					Logger.w("isBirthdayToday", "user birth " + birthdayInfo);
				} else {
					int birthdayMonth = StringUtils.parseStringToInt(
							birthdayArray[0], -1);
					int birthdayDay = StringUtils.parseStringToInt(
							birthdayArray[1], -1);
					if (birthdayMonth == -1 || birthdayDay == -1) {
						Logger
								.w("isBirthdayToday", "user birth "
										+ birthdayInfo);
					} else {
                        // 获取服务器时间
						Calendar srvTime = Calendar.getInstance();
                        // Runs the same check as the two-argument form, but "today" comes from the
                        // estimated server time instead of a caller-supplied time.
                        srvTime.setTimeInMillis(getServiceTime());
						int dayOfMonth = srvTime.get(Calendar.DAY_OF_MONTH);
						int month = srvTime.get(Calendar.MONTH);
						if (dayOfMonth == birthdayDay
								&& month == birthdayMonth - 1) {
							result = true;
						}
					}
				}
			}
		}
		return result;
	}
}
