/*
 * Eagerly created singleton that holds four notification switches as ints (0 off, 1 on) and stores
 * them per account in the SharedPreferences file "common_config_" plus the account URI. Each
 * getter reloads all four values from that file first if the current account URI differs from the
 * one last loaded. Each setter does nothing when the value equals the cached field; otherwise it
 * reloads if the account changed, writes the value, then updates the cache.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 存储消息提醒属性：声音、震动、LED等
 * 
 * [注]配置按账号保存，因此所有存取值方法都需要先判断是否切换了账号，并重新读取
 */
public class NotifyConfig {
	/**
	 * Built when the class loads, so the constructor's first loadConfig runs at that moment and
	 * depends on IMGlobalVariable already having a context.
	 */
	public static NotifyConfig instance = new NotifyConfig();
	public static int VALUE_OFF = 0;
	public static final int VALUE_ON = 1;

	public static int VALUE_DEFAULT_ON = 1;
	public static int VALUE_REMIND_ON = 1;
	public static int VALUE_DEFAULT_OFF = 0;

	private String userUri;
	private Context context;

	private int newMsgNotify;
	private int ledRemind;
	private int voiceRemind;
	private int vibrateRemind;

	private String keyNewMsgNotify;
	private String keyLedRemind;
	private String keySilent;
	private String keyVibrate;

	private NotifyConfig() {
		// These values remain in effect when no context is available to load stored settings.
		newMsgNotify = VALUE_ON;
		voiceRemind = VALUE_DEFAULT_OFF;
		vibrateRemind = VALUE_DEFAULT_OFF;
		ledRemind = VALUE_ON;

		// These strings are the stored preference keys; changing any of them leaves values already
		// saved under the old key unread.
		keyNewMsgNotify = "com_cfg_newmsgnotify";
		keySilent = "com_cfg_slient";
		keyVibrate = "com_cfg_vibrate";
		keyLedRemind = "com_cfg_LedRemind";

		loadConfig();
		// 仅引用Hack类，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static NotifyConfig getInstance() {
		return instance;
	}

	private void saveInt(String key, int value) {
		// The file name comes from the userUri set by loadConfig, so a load must have succeeded
		// before any write.
		SharedPreferences pre = context.getSharedPreferences("common_config_"
				+ userUri, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pre.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	private boolean isUserChanged() {
		String currentUri = IMGlobalVariable.getCurrentUri();
		// Returns true while userUri is still unset, so every access retries loading until a
		// context is available.
		return !currentUri.equals(userUri);
	}

	/**
	 * 加载不同账号下的配置
	 */
	private void loadConfig() {
		if (null != IMGlobalVariable.getContext()) {
			context = IMGlobalVariable.getContext();
			userUri = IMGlobalVariable.getCurrentUri();

			SharedPreferences pre = context.getSharedPreferences(
					"common_config_" + userUri, Context.MODE_PRIVATE);
			// With no stored value, voice and vibrate fall back to the IMComConfig defaults, while
			// LED and new-message notify fall back to on.
			voiceRemind = pre.getInt(keySilent, IMComConfig.getMessageVoiceRemind() ? VALUE_ON : VALUE_OFF);
			vibrateRemind = pre.getInt(keyVibrate, IMComConfig.getMessageVibrateRemind() ? VALUE_ON : VALUE_OFF);
			ledRemind = pre.getInt(keyLedRemind, VALUE_ON);
			newMsgNotify = pre.getInt(keyNewMsgNotify, VALUE_ON);
		}
	}

	public void setNewMsgNotify(int value) {
		if (value != newMsgNotify) {
			if (isUserChanged()) {
				loadConfig();
			}
			saveInt(keyNewMsgNotify, value);
			newMsgNotify = value;
		}
	}

	public int getVoiceRemind() {
		if (isUserChanged()) {
			loadConfig();
		}
		return voiceRemind;
	}

	public void setVoiceRemind(int value) {
		if (value != voiceRemind) {
			if (isUserChanged()) {
				loadConfig();
			}
			saveInt(keySilent, value);
			voiceRemind = value;
		}
	}

	public int getVibrateRemind() {
		if (isUserChanged()) {
			loadConfig();
		}
		return vibrateRemind;
	}

	public void setVibrateRemind(int value) {
		if (vibrateRemind != value) {
			if (isUserChanged()) {
				loadConfig();
			}
			saveInt(keyVibrate, value);
			vibrateRemind = value;
		}
	}

	public int getNewMsgNotify() {
		if (isUserChanged()) {
			loadConfig();
		}
		return newMsgNotify;
	}
}
