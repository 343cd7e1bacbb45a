/*
 * Keeps the transport layer's settings and login session in the private SharedPreferences file
 * "crossproc_config" and serves them through SessionCallback. Each getter reads the file again and
 * each setter commits at once, so the object holds no copies of the values. The access token and
 * MAC key are AES-encrypted before they are stored, using a key made from the MD5 hex of the user
 * id. On read they are decrypted with a key made from the stored USER_ID, so the id and the
 * secrets must be written together, as saveLoginInfo does. getInstance hands out one shared
 * instance, created on first use.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CrossProcessConfig implements SessionCallback {
	private Context context = null;
	private static CrossProcessConfig instance = null;

	public CrossProcessConfig(Context context) {
		if (context == null)
			throw new IllegalArgumentException("Context can not be null");
		// The application context is kept, so no Activity passed in stays referenced.
		this.context = context.getApplicationContext();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Synchronized, so only one shared instance is made; the context of the first call is used,
	 * and later context arguments are ignored.
	 */
	public static synchronized CrossProcessConfig getInstance(Context context) {
		if (instance == null) {
			instance = new CrossProcessConfig(context);
		}
		return instance;
	}

	/**
	 * 构建用户密钥
	 */
	private String buildUserKey(long userId) {
		// The uid is turned into decimal text and hashed, e.g. 42 becomes "42"; the 32-character
		// hex result needs no NUL padding in AesCipherUtils.
		String userIdStr = userId + "";
		return md5Hex(userIdStr);
	}
	
	private String md5Hex(String data) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte md5Bytes[] = md.digest(data.getBytes());
			StringBuffer buf = new StringBuffer();
			for (byte b : md5Bytes) {
				// Masking keeps negative bytes in 0..255, e.g. -1 becomes 255 and prints as "ff"
				// instead of "ffffffff".
				int i = b & 0xff;
				// Values below 16 get a leading zero, e.g. 10 prints as "0a", so each byte gives
				// two characters.
				if (i < 0x10) {
					buf.append('0');
				}
				buf.append(Integer.toHexString(i));
			}
			result = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Returns "" if MD5 is unavailable, and AesCipherUtils then stores the secrets
		// unencrypted.
		return result;
	}

	private SharedPreferences.Editor getEditor() {
		return getPreferences().edit();
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences("crossproc_config",
				Context.MODE_PRIVATE);
	}

	public String getServerAddr() {
		SharedPreferences p = getPreferences();
		return p.getString("SERVER_ADDR", "");
	}

	public void setServerPort(int port) {
		SharedPreferences.Editor editor = getEditor();
		editor.putInt("SERVER_PORT", port);
		editor.commit();
	}

	@Override
	public void saveLoginInfo(long uid, String accessToken, long userLoginTime,
			long userCurrentTime, String userMacKey) {
		SharedPreferences.Editor editor = getEditor();
		editor.putLong("USER_ID", uid);

		// A uid of 0 or below counts as logged out: the uid is still written, but token, times and
		// MAC key are cleared.
		if (uid <= 0) {
			editor.putString("ACCESS_TOKEN", "");
			editor.putLong("USER_LOGIN_TIME", 0);
			editor.putLong("USER_CURRENT_TIME", 0);
			editor.putString("USER_MAC_KEY", "");
			editor.commit();
		} else {
			String userKey = buildUserKey(uid);

			// An empty token is stored as "".
			String enToken = AesCipherUtils.encrypt(accessToken, userKey);
			editor.putString("ACCESS_TOKEN", enToken);

			editor.putLong("USER_LOGIN_TIME", userLoginTime);
			editor.putLong("USER_CURRENT_TIME", userCurrentTime);

			String enUserMacKey = AesCipherUtils.encrypt(userMacKey, userKey);
			editor.putString("USER_MAC_KEY", enUserMacKey);

			editor.commit();
		}
	}

	public void setVerifyServerIp(String ip) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString("VERIFY_SERVER_IP", ip);
		editor.commit();
	}

	@Override
	public long getUserId() {
		SharedPreferences p = getPreferences();
		return p.getLong("USER_ID", 0);
	}

	@Override
	public String getAccessToken() {
		SharedPreferences p = getPreferences();

		// 解密AccessToken
		String enToken = p.getString("ACCESS_TOKEN", "");

		// 如果accessToken空，则直接返回enToken（空字符串）
		if (TextUtils.isEmpty(enToken)) {
			return enToken;
		} else {
			// 如果accessToken不为空，则解密返回
			long uid = this.getUserId();
			String userKey = this.buildUserKey(uid);
			String token = AesCipherUtils.decrypt(enToken, userKey);
			return token;
		}
	}

	@Override
	public boolean isEncrypt() {
		// 是否加密 默认加密
		SharedPreferences p = getPreferences();
		// Defaults to true when never set.
		return p.getBoolean("IS_ENCRYPT", true);
	}

	@Override
	public void setEncrypt(boolean isEncrypt) {
		SharedPreferences.Editor editor = getEditor();
		editor.putBoolean("IS_ENCRYPT", isEncrypt);
		editor.commit();
	}

	public String getVerifyServerIp() {
		SharedPreferences p = getPreferences();
		return p.getString("VERIFY_SERVER_IP", "");
	}

	public void saveServerAddress(String addr, int port) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString("SERVER_ADDR", addr);
		editor.putInt("SERVER_PORT", port);
		editor.commit();
	}

	/**
	 * Reads the same key and default as getServerPort.
	 */
	public int getServerPortFromConfig() {
		SharedPreferences p = getPreferences();
		return p.getInt("SERVER_PORT", 0);
	}

	@Override
	public void saveDeviceInfo(String appVersion, String deviceName,
							   String networkType) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString("DEVICE_NAME", deviceName);
		editor.putString("APP_VERSION", appVersion);
		editor.putString("NETWORK_TYPE", networkType);
		editor.commit();
	}

	public int getServerPort() {
		SharedPreferences p = getPreferences();
		return p.getInt("SERVER_PORT", 0);
	}

	@Override
	public long getUserLoginTime() {
		SharedPreferences p = getPreferences();
		return p.getLong("USER_LOGIN_TIME", 0);
	}

	@Override
	public long getUserCurrentTime() {
		SharedPreferences p = getPreferences();
		return p.getLong("USER_CURRENT_TIME", 0);
	}

	@Override
	public String getUserMacKey() {
		SharedPreferences p = getPreferences();

		// 解密userMacKey
		String enUserMacKey = p.getString("USER_MAC_KEY", "");

		// 如果userMacKey空，则直接返回enUserMacKey（空字符串）
		if (TextUtils.isEmpty(enUserMacKey)) {
			return enUserMacKey;
		} else {
			// 如果userMacKey存在，则需要解密后返回
			long uid = this.getUserId();
			String userKey = this.buildUserKey(uid);
			String userMacKey = AesCipherUtils.decrypt(enUserMacKey, userKey);
			return userMacKey;
		}
	}

	@Override
	public String getDeviceName() {
		SharedPreferences p = getPreferences();
		// When nothing has been saved, the defaults "android", "1.0" and "wifi" are used.
		return p.getString("DEVICE_NAME", "android");
	}

	@Override
	public String getAppVersion() {
		SharedPreferences p = getPreferences();
		return p.getString("APP_VERSION", "1.0");

	}

	@Override
	public String getNetworkType() {
		SharedPreferences p = getPreferences();
		return p.getString("NETWORK_TYPE", "wifi");
	}

	public void setNormalShutdown(boolean isShutdown) {
		// Also logs the value at debug level under the tag CoreService.
		TransportLogUtils.TestE("CoreService", "saveNormalShutdown:" + isShutdown);
		SharedPreferences.Editor editor = getEditor();
		editor.putBoolean("IS_NORMAL_SHUTDOWN", isShutdown);
		editor.commit();
	}

	public boolean isNormalShutdown() {
		SharedPreferences p = getPreferences();
		// Defaults to false, so a device with no saved value reads as not shut down normally.
		return p.getBoolean("IS_NORMAL_SHUTDOWN", false);
	}

}
