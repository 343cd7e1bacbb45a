/*
 * Connects the app box module to the app factory component framework. afterInit copies service
 * URLs and properties from the component configuration into static fields and shared managers,
 * then registers the cache-info event and the search provider; afterInitByAsyn later exposes an
 * interaction object to JavaScript. The appboxList page name is mapped to AppboxActivity, and the
 * cache-info event is answered with a JSON list describing the image cache directory. Login events
 * are passed to a login listener and logout closes the activities held by StackManager.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.cmtirt.CmtIrtForJs;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.sdp.extend.appbox_ui.impl.AppSearchProviderImpl;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AfWebViewUtils;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StackManager;

public class AppboxComponent extends ComponentBase {

    private static final String TAG = "AppboxComponent";

    /**
     * Also passed as the receiving component when the cache-info event is registered.
     */
    public static final String APPBOX_COMPONENT_ID = "com.nd.social.appbox";

    // Page列表
    private static final String APPBOX_LIST_PAGE_NAME = "appboxList";

    /** sdcard 清理事件 */
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
    // Cache type
    private static final int TYPE_DB = 1;
    /**
     * Type codes sent as the "type" field of each cache-info entry.
     */
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_CACHE_FILE = 3;
    private static final int TYPE_CONTACT_FILE = 4;

    /** 登录接口key */
    public static final String LOGIN_LISTENER_KEY = "appbox_login_listener";

    /* 是否显示搜索框 */
    public static boolean sShowSearchBar = true;

    /* 是否输出调试日志 */
    public static boolean isDebug = true;

    /**
     * Filled in afterInit from the get_rolelist_url property.
     */
    public static String sGetRolesUrl = "";
    
    /**
     * Set in afterInit from applist_extern_webviewpage, defaulting to empty.
     */
    public static String APPLIST_EXTERN_WEBVIEWPAGE = "";

    public AppboxComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取服务地址
     * 
     * @param strSvrNameAlias
     * @return
     */
    private String getServerUrl(String strSvrNameAlias) {
        // Returns empty for an empty alias or when no config manager or service bean exists; when
        // the bean lacks the alias, getProperty's null default is returned.
        if (TextUtils.isEmpty(strSvrNameAlias)) {
            return "";
        }

        IConfigBean configBean = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            configBean = configManager.getServiceBean(getId());
        }

        if (configBean != null) {
            return configBean.getProperty(strSvrNameAlias, null);
        }

        return "";
    }
    
    /**
     * The provider is registered under the search source key kept in AppboxConfig.
     */
    private void registerSearchComponent() {
        SearchManager searchMgr = SearchManager.INSTANCE;
        searchMgr.registerSearchProvider(AppboxConfig.APPBOX_SEARCH_SOURCE,
                AppSearchProviderImpl.class);
    }

    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        // The static settings below keep their initial values until this runs, so other classes
        // see defaults before initialization.
        super.afterInit();
        // 从服务化获取其他参数

        getEnvironment();

        // 应用汇
        AppManager.getInstance().initConfig(getContext(), getServerUrl("applist_url"));

        sShowSearchBar = getPropertyBool("showSearchBar", true);
        
        APPLIST_EXTERN_WEBVIEWPAGE = getProperty("applist_extern_webviewpage", "");

        sGetRolesUrl = getProperty("get_rolelist_url");

        PageManager.getInstance().iniConfig(getContext(), getServerUrl("mypage_url"));

        // 注册清缓存事件
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), EVENT_GET_CACHE_INFO,
                APPBOX_COMPONENT_ID, EVENT_GET_CACHE_INFO, true);

        // Registered after the configuration steps above.
        registerSearchComponent();
        
        // 初始化登录监听器，便于登录事件的发布
        SocialLoginListenerUtils.getInstance();
    }

    @Override
    public void afterInitByAsyn() {
        // Registers a CmtIrtForJs under the name social.interaction; its config object resolves
        // the interaction URL through getServerUrl on each call rather than once.
        super.afterInitByAsyn();
        // 向 js 注入互动接口
        AfWebViewUtils.injectToJS(AppFactory.instance().getApplicationContext(), 
                "social.interaction", 
                new CmtIrtForJs(new ICmtIrtConfigInterface() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                    
                    @Override
                    public String getCmtIrtUrl() {
                        return getServerUrl("interaction_url");
                    }
                    
                    @Override
                    public long getCurrentUid() {
                        return AppUtil.getUid();
                    }
                }));
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only appboxList yields a page; every other name returns null.
        String strPageName = pageUri.getPageName();

        if (isDebug) {
            Logger.i(TAG, "getPage: " + strPageName);
        }
        if (APPBOX_LIST_PAGE_NAME.equals(strPageName)) {
            return new PageWrapper(AppboxActivity.class.getName());
        } else {
            return null;
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String strPageName = pageUri.getPageName();
        Intent intent = null;

        if (isDebug) {
            Logger.i(TAG, "goPage: " + strPageName);
        }

        // Other page names start nothing; the list page opens with show_back_button set to true.
        if (APPBOX_LIST_PAGE_NAME.equals(strPageName)) {
            intent = new Intent(context, AppboxActivity.class);
            intent.putExtra("show_back_button", true);
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
    }

    @Override
    public void loginInEvent(MapScriptable argsMap) {
        // 登录成功,发布登录成功事件
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess(LOGIN_LISTENER_KEY);
        // Listeners are notified before the base class handles the event.
        super.loginInEvent(argsMap);
    }

    @Override
    public void logOutEvent(MapScriptable argsMap) {
        // The base class runs first, then every activity tracked by StackManager is closed.
        super.logOutEvent(argsMap);
        // 注销后去掉所有界面
        StackManager.closeActivities();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected MapScriptable receiveEvent(Context context, String methodName,
            MapScriptable arg) {

        // Only the cache-info event is answered here, under the key cache_info as [{type: 2,
        // paths: [image cache dir]}]; other events, and a JSONException while building, fall
        // through to the base implementation.
        Logger.i(TAG, "receiveEvent: methodName:" + methodName);

        try {
            if (methodName.equals(EVENT_GET_CACHE_INFO)) {
                List<CacheItem> cacheItems = new ArrayList<CacheItem>();
                CacheItem cacheItem = new CacheItem(TYPE_IMAGE, AppboxConfig.getCacheImageFilePath()
                        .toString());
                cacheItems.add(cacheItem);
                
                JSONArray resultArray = new JSONArray();

                for (int i = 0, size = cacheItems.size(); i < size; i++) {
                    JSONObject item = new JSONObject();
                    item.put("type", cacheItems.get(i).type);

                    JSONArray pathArray = new JSONArray();
                   
                    List<String> paths = cacheItems.get(i).path;
                    for (int pathIndex = 0, pathSize = paths.size(); pathIndex < pathSize; pathIndex++) {
                        pathArray.put(paths.get(pathIndex));
                    }
                    item.put("paths", pathArray);
                    resultArray.put(item);
                }
                MapScriptable result = new MapScriptable();
                result.put("cache_info", resultArray);
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.receiveEvent(context, methodName, arg);
    }

    /**
     * Pairs a cache type code with the paths to clear; the constructor starts the list with a
     * single path.
     */
    private static class CacheItem {
        public int type;
        public List<String> path;

        public CacheItem(int type, String path) {
            this.type = type;
            this.path = new ArrayList<String>();
            this.path.add(path);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
 
    
}
