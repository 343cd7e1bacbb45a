/*
 * Keeps the current login record (account id, MAC token fields and login time) in the account_info
 * table of a content provider, reached through the app context's ContentResolver. save clears the
 * table and then inserts one row, and get builds a CurrentUser from the first row the query
 * returns. Dates are stored as text with UC_TIME_FORMAT and parsed back with it in get. Every
 * method catches its own exceptions and logs a warning, so callers get null from get, or nothing
 * from the other methods, instead of an exception.
 */
package com.nd.smartcan.accountclient.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManagerConstant;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * 账号信息ContentProvider
 */
public class CurrentUserDaoContentProviderImpl implements CurrentUserDao {
	private static final String TAG = "CurrentUserDaoContentProviderImpl";

	public CurrentUserDaoContentProviderImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void delete(long accountId) {
		try {
			// Removes only the rows whose account_id equals the given id, passed as a string
			// argument, and leaves other accounts' rows in place.
			Uri mUriAccountConst = Uri
					.parse("content://com.nd.pad.smartcan.framework/account_info");
			AppContextUtils.getContext().getContentResolver()
					.delete(mUriAccountConst, "account_id=?", new String[] {
							String.valueOf(accountId), });
		} catch (Exception e) {
			Logger.w(TAG, "清除登录信息失败：" + e.getMessage());
		}
	}

	@Override
	public CurrentUser get() {
		// Stays null when the resolver returns no cursor, when the cursor has no row, or when an
		// exception is thrown before it is assigned.
		CurrentUser mUser = null;
		try {
			Uri mUriAccountConst = Uri
					.parse("content://com.nd.pad.smartcan.framework/account_info");
			Cursor mCursorUserAmount = AppContextUtils
					.getContext()
					.getContentResolver()
					.query(mUriAccountConst,
							new String[] { "account_id", "access_token",
									"access_token_expires_at", "refresh_token",
									"mac_key", "mac_algorithm", "server_time",
									"login_time" }, null, null, null);
			// ContentResolver.query can return null, for example when no provider answers for this
			// authority, so that case returns null here.
			if (mCursorUserAmount == null) {
				return mUser;
			}
			try {
				// 获取最近一次的登录记录
				if (mCursorUserAmount.moveToFirst()) {

					String accountId = mCursorUserAmount
							.getString(mCursorUserAmount
									.getColumnIndex("account_id"));
					String accessToken = mCursorUserAmount
							.getString(mCursorUserAmount
									.getColumnIndex("access_token"));
					String accessTokenExpiresAt = mCursorUserAmount
							.getString(mCursorUserAmount
									.getColumnIndex("access_token_expires_at"));
					String refreshToken = mCursorUserAmount
							.getString(mCursorUserAmount
									.getColumnIndex("refresh_token"));
					String macKey = mCursorUserAmount
							.getString(mCursorUserAmount
									.getColumnIndex("mac_key"));
					String macAlgorithm = mCursorUserAmount
							.getString(mCursorUserAmount
									.getColumnIndex("mac_algorithm"));
					String serverTime = mCursorUserAmount
							.getString(mCursorUserAmount
									.getColumnIndex("server_time"));
					long loginTime = mCursorUserAmount
							.getLong(mCursorUserAmount
									.getColumnIndex("login_time"));

					mUser = new CurrentUser();
					mUser.setUserInfo(new User(Long.valueOf(accountId)));
					MacToken mMacToken = new MacToken();
					mMacToken.setAccessToken(accessToken);
					mMacToken.setRefreshToken(refreshToken);
					// Both dates are parsed in one try block, so a bad expiry string also skips
					// the server-time parse; the token keeps its other fields in either case.
					try {
						mMacToken.setExpireAt(UCManagerConstant.UC_TIME_FORMAT
								.parse(accessTokenExpiresAt));
						mMacToken.setCurrentTime(UCManagerConstant.UC_TIME_FORMAT
								.parse(serverTime));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					mMacToken.setMacKey(macKey);
					mMacToken.setMacAlgorithm(macAlgorithm);
					mUser.setMacToken(mMacToken);
					mUser.setLoginTime(loginTime);
					Logger.d(TAG, "query user success");

				} else {
					Logger.d(TAG, "没有登录");
				}
			} finally {
				// Runs in finally so the cursor is closed even when building the user throws, and
				// the outer catch then logs the error.
				mCursorUserAmount.close();
			}
		} catch (Exception e) {
			Logger.w(TAG, "获取登录信息失败：" + e.getMessage());
		}
		return mUser;
	}

	@Override
	public void save(CurrentUser user) {
		if (user == null) {
			return;
		}
		try {
			Uri mUriAccountConst = Uri
					.parse("content://com.nd.pad.smartcan.framework/account_info");
			// An empty selection with no arguments is used to clear the table before the insert
			// below, so that one account row is left.
			AppContextUtils.getContext().getContentResolver()
					.delete(mUriAccountConst, "", null);
			ContentValues values = new ContentValues();
			// getUser() and getMacToken() are dereferenced without checks; an exception here is
			// logged by the catch after the table has already been cleared.
			values.put("account_id", String.valueOf(user.getUser().getUid()));
			values.put("access_token", user.getMacToken().getAccessToken());
			Date accessTokenExpiresAt = user.getMacToken().getExpireAt();
			// A missing expiry is stored as now plus 86400000 ms, which is 24 hours; for example,
			// a save at 10:00 records an expiry of 10:00 the next day.
			if (accessTokenExpiresAt == null) {
				accessTokenExpiresAt = new Date();
				accessTokenExpiresAt.setTime(System.currentTimeMillis()
						+ 86400000L);
			}
			values.put("access_token_expires_at",
					UCManagerConstant.UC_TIME_FORMAT
							.format(accessTokenExpiresAt));
			values.put("refresh_token", user.getMacToken().getRefreshToken());
			values.put("mac_key", user.getMacToken().getMacKey());
			values.put("mac_algorithm", user.getMacToken().getMacAlgorithm());
			Date serverTime = user.getMacToken().getCurrentTime();
			// A missing server time is stored as the moment of saving.
			if (serverTime == null) {
				serverTime = new Date();
				serverTime.setTime(System.currentTimeMillis());
			}
			values.put("server_time",
					UCManagerConstant.UC_TIME_FORMAT.format(serverTime));
			values.put("login_time", user.getLoginTime());
			AppContextUtils.getContext().getContentResolver()
					.insert(mUriAccountConst, values);
		} catch (Exception e) {
			Logger.w(TAG, "保存登录信息失败：" + e.getMessage());
		}
	}
}
