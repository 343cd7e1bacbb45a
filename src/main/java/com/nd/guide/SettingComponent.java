/*
 * Builds the settings component: it loads the settings menu lists and visibility switches from the
 * component config, serves the settings page, and keeps the badge on that page in sync with
 * new-version and new-tab notices. onInit loads config first. afterInit then registers the event
 * handlers, a screen-off receiver that auto-clears cache, and a repeating cache-clear broadcast.
 * onDestroy undoes the last two. The static UPDATE_FLAG bitmask is shared by every instance:
 * setTabFlag and clearTabFlag change it, each change fires a badge-change event, and queryBadget
 * reads it.
 */
package com.nd.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.nd.contentService.ContentService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.ui.activity.SettingsActivity;
import com.nd.ui.bean.ConfigItem;
import com.nd.ui.cachemanager.CacheManager;
import com.nd.ui.cachemanager.CacheUtil;
import com.nd.ui.networkutils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingComponent extends ComponentBase implements IBadget {
	/**
	 * Interval in hours as read from config; getClearCacheTimeInterval converts it to
	 * milliseconds.
	 */
	private static long mClearCacheTimeInterval = 0;
	/**
	 * Bitmask of the UPDATE_FLAG_* bits; any nonzero value means the settings badge should show.
	 */
	private static int UPDATE_FLAG = 0;
	/**
	 * Last count received by getNewTabCount, stored even when it is zero or the tab feature is
	 * off.
	 */
	private static int newTabNum = 0;
	public static String BASE_UPLOADING_URL = "http://maflogcollection.social.web.sdp.101.com/";
	public static final String CHECK_UPDATE_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";
	public static final String CHECK_UPDATE_VERSION_BOOL_RESULT = "have_new_version";
	public static final String PAGE_SETTING = "appsetting";
	private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
	public static final String EVENT_CACHE_INFO = "event_setting_cache_info";
	public static final String EVENT_CACHE_DELETE = "event_setting_cache_delete";
	public static final String EVENT_SEND_NEW_TAB_COUNT = "event_send_new_tab_count";

	/** 当前灭屏自动清缓存的触发值 */
	private static long mMaxClearCacheTriggerValue = 0;

	/**
	 * 版本升级标识位：0版本信息布发现新版本 1发现新版本 2首页新的 tab
	 */
	public static final int UPDATE_FLAG_NEWVERSION = 0x0001;
	/**
	 * Distinct bits, so both can be set at once: 0x0001 | 0x0002 = 3.
	 */
	public static final int UPDATE_FLAG_NEWTAB = 0x0002;

	/**
	 * Static lists are cleared and refilled in place, so a list reference obtained from a getter
	 * stays valid after a reload.
	 */
	private static List<ConfigItem> mAppSettingConfigList = new ArrayList<ConfigItem>();
	private static List<ConfigItem> mMoreConfigList = new ArrayList<ConfigItem>();
	private ScreenBroadcastReceiver mScreenReceiver;

	public SettingComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void afterInit() {
		getEnvironment();
		// Replaces the default with the server value; if the server key is missing, this becomes
		// an empty string and stays empty.
		BASE_UPLOADING_URL = getServerUrl("maflogcollection_url");
		if(!TextUtils.isEmpty(BASE_UPLOADING_URL)) {
			// Appends a slash so paths can be concatenated, e.g. "a/b" becomes "a/b/".
			if(!BASE_UPLOADING_URL.endsWith("/")) {
				BASE_UPLOADING_URL += "/";
			}
		}
    
		ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), AppFactory.instance().getApplicationContext());
		AppFactory.instance().registerEvent(this.getContext(), CHECK_UPDATE_VERSION, this.getId(), "checkNewVersion", true);
		AppFactory.instance().registerEvent(this.getContext(), EVENT_SEND_NEW_TAB_COUNT, this.getId(), "getNewTabCount", true);
		AppFactory.instance().registerEvent(this.getContext(), EVENT_CACHE_INFO, this.getId(), "getCacheInfo", true);
		AppFactory.instance().registerEvent(this.getContext(), EVENT_APP_LANGUAGE_CHANGED, this.getId(), "appLanguageChanged", true);
		
		mScreenReceiver = new ScreenBroadcastReceiver();
		// Falls back to 5 when the property is absent.
		mMaxClearCacheTriggerValue = this.getComponentConfigBean().getPropertyInt("smartCleanCacheTriggerValue", 5);
		mClearCacheTimeInterval = this.getComponentConfigBean().getPropertyInt("smartCleanCacheTimeInterval", 6);
		// A zero or negative interval would give a non-positive repeat period, so it falls back to
		// 6 hours.
		if (mClearCacheTimeInterval <= 0) {
			mClearCacheTimeInterval = 6;
		}
		// The receiver created above must exist before registration, since registerScreenListener
		// passes the field as it is.
		registerScreenListener();
		
		// Passes 0 and the interval in milliseconds, e.g. 6 hours gives 6*60*60*1000 = 21,600,000.
		Utils.startClearCacheBroadcast(AppFactory.instance().getApplicationContext(), 0, mClearCacheTimeInterval * 60 * 60 * 1000);
	}
	
	@Override
	public void onInit() {
		// Runs before afterInit, so the lists and switches are filled before any event handler is
		// registered.
		initPropertyConfig();
	}

	@Override
	public void onDestroy() {
		
		// Undoes the two registrations made in afterInit.
		unregisterScreenListener();
		Utils.stopClearCacheBroadcast(AppFactory.instance().getApplicationContext());
	}
	
	/**
	 * 应用语言发生变化的处理
	 * @param context
	 * @param params
	 * @return
	 */
	public MapScriptable appLanguageChanged(Context context, MapScriptable params) {
		// Rebuilds both lists and the switches from config; nothing is returned to the event
		// caller.
		initPropertyConfig();
		return null;
	}

	@Override
	public com.nd.smartcan.appfactory.vm.PageWrapper getPage(
			Context context, PageUri pageUri) {
		PageWrapper pageInfo = null;
		// Any other page name yields null.
		if (PAGE_SETTING.equals(pageUri.getPageName())) {
			pageInfo = new PageWrapper(SettingsActivity.class.getName());
			pageInfo.setParam("key_needbackbtn", "0");
		}
		return pageInfo;
	}

	@Override
	public void goPage(Context context, PageUri uri) {
		// Null URIs, URIs without a name, and other pages are ignored.
		if (uri != null && uri.getPageName() != null) {
			if (PAGE_SETTING.equals(uri.getPageName())) {
				Intent intent = new Intent(context, SettingsActivity.class);
				context.startActivity(intent);
			}
		}
	}
	
	@Override
	public void loginInEvent(MapScriptable params) {
		super.loginInEvent(params);
		// Base handling runs first, then a plain action broadcast notifies listeners inside the
		// app.
		getContext().sendBroadcast(new Intent("setting_event_user_login"));
	}
	
	@Override
	public void logOutEvent(MapScriptable params) {
		super.logOutEvent(params);
		getContext().sendBroadcast(new Intent("setting_event_user_logout"));
	}

	/**
	 * Fills the two menu lists, then the SettingComponentConfig switches.
	 */
	public void initPropertyConfig() {
		initConfigItem(PAGE_SETTING, mAppSettingConfigList);
		initConfigItem("more", mMoreConfigList);
		SettingComponentConfig.initConfigs(this.getComponentConfigBean());
	}

	/**
	 * Fills outList with one ConfigItem per entry of the named config group, reading each entry's
	 * name, url and event by index.
	 */
	private void initConfigItem(String arrName,  List<ConfigItem> outList) {
		// Without a config bean the list is left untouched, keeping any earlier contents.
		if(null == getComponentConfigBean()) {
			return;
		}

		IConfigBean config = getComponentConfigBean();
		// Clearing first makes a reload replace the list rather than duplicate it.
		outList.clear();
		int len = config.getGroupItemCount(arrName);
		
		for (int i = 0; i < len; i++) {
			ConfigItem item = new ConfigItem();
			item.setName(config.getProperty(arrName, i, "name"));
			item.setUrl(config.getProperty(arrName, i, "url"));
			item.setEvent(config.getProperty(arrName, i, "event"));
			outList.add(item);
		}
	}
	
	public static List<ConfigItem> getAppSettingConfigList() {
		return mAppSettingConfigList;
	}

	public static List<ConfigItem> getMoreConfigList() {
		return mMoreConfigList;
	}
	
	/**
	 * Reads from the service bean keyed by this component's id, not from the component config;
	 * returns "" for an empty name or a missing manager or bean.
	 */
	private String getServerUrl(String paramName) {
		if (TextUtils.isEmpty(paramName)) {
			return "";
		}
		IConfigManager pmgr = AppFactory.instance().getConfigManager();
		if (pmgr != null) {
			IConfigBean serviceBean = pmgr.getServiceBean(getId());
			if (serviceBean != null) {
				return serviceBean.getProperty(paramName, "");
			}
		}
		return "";
	}

	// 缓存信息
	public MapScriptable getCacheInfo(Context context, MapScriptable params) {
		// getCacheInfo is called before the size and file set are read from the same singleton.
		CacheManager cacheManager = CacheManager.instance();
		cacheManager.getCacheInfo(context);
		MapScriptable fileinfo = new MapScriptable<>();
		fileinfo.put("settingCacheSize", cacheManager.getTotalsize());
		fileinfo.put("pathsSet", cacheManager.getCacheFileSet());
		return fileinfo;
	}

	public MapScriptable checkNewVersion(Context context, MapScriptable params) {
		if (params !=null) {
			// Sets the new-version bit, which fires the badge event, then broadcasts with
			// newversion=true. A false result does nothing, so it never clears the bit.
			boolean have_new_version = (Boolean) params.get(CHECK_UPDATE_VERSION_BOOL_RESULT);
			Logger.i("checkNewVersiontime", DateUtil.getTime());
			if (have_new_version) {
				// 如果有新版本，则会有新版本的广播告知，
				setTabFlag(getContext(),UPDATE_FLAG_NEWVERSION);
				Intent intent = new Intent();
				intent.setAction("com.nd.ui.broadcast.newversion");
				intent.putExtra("newversion", true);
				getContext().sendBroadcast(intent);
			}
		}
		return null;
	}

	public MapScriptable getNewTabCount(Context context,MapScriptable params) {
		if (params !=null){
			newTabNum = (Integer) params.get("new_tab_num");
			// The bit is set only for a positive count with showTabConfig on, the same key
			// SettingComponentConfig reads. The broadcast carries 1, not the count.
			if (newTabNum > 0&& getPropertyBool("showTabConfig", false)) {
				setTabFlag(getContext(),UPDATE_FLAG_NEWTAB);
				Intent intent = new Intent();
				intent.setAction("com.nd.ui.broadcast.newversion");
				intent.putExtra("newtabnum", 1);
				getContext().sendBroadcast(intent);
			}
		}
		return null;
	}

	public static long getClearCacheTimeInterval() {
		// Hours to milliseconds, e.g. 6 gives 21,600,000.
		return (mClearCacheTimeInterval * 60 * 60 * 1000);
	}

	public static int getNewTabNum() {
		return newTabNum;
	}

	/**
	 * No-op; badge changes are pushed through HANDLER_BADGET_CHANGE_EVENT instead.
	 */
	@Override
	public void registerBadgetChange(String pageName, IBadgetChangeListener cb) {

	}

	@Override
	public BadgetStatus queryBadget(String pageName) {
		BadgetStatus st = null;
		// A visible badge is returned only for the settings page while any bit is set; otherwise
		// the result is null.
		if (PAGE_SETTING.equals(pageName)&&UPDATE_FLAG>0) {
			st = new BadgetStatus();
			st.setIsVisible(true);
			st.setMessage("  ");
			st.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
		}
		return st;
	}

	@Override
	public void unRegisterBadgetChange(String pageName,
			IBadgetChangeListener cb) {

	}

	/**
	 * The event name and map keys used by showUpdate and finishUpdate.
	 */
	public static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";
	
	public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";
	
	public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";
	
	public static boolean checkTabFlag(int flag) {
		// True only when every bit of flag is set, e.g. UPDATE_FLAG=1 and flag=3 gives 1&3=1≠3, so
		// false; a flag of 0 is always true.
		return (UPDATE_FLAG & flag) == flag;
	}
	
	public static void clearTabFlag(Context context,int flag) {
		// The badge is hidden only when no bit is left, e.g. 3 with bit 1 cleared becomes 2 and
		// the badge stays.
		UPDATE_FLAG &= ~flag;
		if (UPDATE_FLAG ==0) {
			finishUpdate(context);
		}
	}
	
	public static void setTabFlag(Context context,int flag) {
		UPDATE_FLAG |= flag;
		// For any positive flag the mask is then nonzero, so every call re-sends the show event,
		// even when the bit was already set.
		if (UPDATE_FLAG > 0) {		
			showUpdate(context);
		}
		
	}
	
	@Override
	public void goPageForResult(PageUri uri,ICallBackListener cb) {
	
	}
	
	/**
	 * Sends the hidden-badge status for the settings page through the same event that showUpdate
	 * uses.
	 */
	private static void finishUpdate(Context context) {
		MapScriptable ms = new MapScriptable<>();
		BadgetStatus st = new BadgetStatus();
		st.setIsVisible(false);
		st.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
		ms.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, st);
		ms.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, PAGE_SETTING);
		AppFactory.instance().triggerEvent(context, HANDLER_BADGET_CHANGE_EVENT,
				ms);
	}
	
	private static void showUpdate(Context context) {
		MapScriptable ms = new MapScriptable<>();
		BadgetStatus st = new BadgetStatus();
		st.setIsVisible(true);
		st.setMessage("  ");
		st.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
		ms.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, st);
		ms.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, PAGE_SETTING);
		AppFactory.instance().triggerEvent(context, HANDLER_BADGET_CHANGE_EVENT,
				ms);
	}
	
	/**
	 * On screen off, auto-clears cache using the configured trigger value; other actions are
	 * ignored.
	 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver {

        private String action = null;
        
        private ScreenBroadcastReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            	CacheUtil.autoClearCache(context, mMaxClearCacheTriggerValue);
            }
        }
    }
	
	/**
     * 注册灭屏广播
     */
    private void registerScreenListener() {
        // Android delivers screen-off only to receivers registered at runtime, not to ones
        // declared in the manifest.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        
        // Uses the application context, and unregisterScreenListener must use the same one.
        AppFactory.instance().getApplicationContext().registerReceiver(mScreenReceiver, filter);
    }

    /**
     * 取消灭屏广播
     */
    private void unregisterScreenListener() {
        AppFactory.instance().getApplicationContext().unregisterReceiver(mScreenReceiver);
        mScreenReceiver = null;
    }

	public static long getmMaxClearCacheTriggerValue() {
		return mMaxClearCacheTriggerValue;
	}
}
