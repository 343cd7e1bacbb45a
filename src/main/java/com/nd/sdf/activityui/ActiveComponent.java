/*
 * App-factory component for the activity module. onInit reads server URLs and component properties
 * into the static componentDataMap and wires the UI and comment/interaction configs. afterInit
 * sets the application context, starts the content and download services, and binds two app events
 * to getMaxData and getCacheInfo. getPage wraps only the list page, while goPage starts the list,
 * detail or my-list screen, copying scope and show-create/delete parameters from the page URI. The
 * largest activity id seen so far is kept in a static string, updated by compareMaxActivityId and
 * reported by getMaxData.
 */
package com.nd.sdf.activityui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.contentService.ContentService;
import com.nd.sdf.activityui.activity.MainActivity;
import com.nd.sdf.activityui.common.util.SdCardUtils;
import com.nd.sdf.activityui.ui.activity.ActActivityDetail;
import com.nd.sdf.activityui.ui.activity.ActMyActivity;
import com.nd.sdf.activityui.ui.utils.ApplicationVariable;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;

public class ActiveComponent extends ComponentBase implements IActUICfg {

    //组件ID定义
    public static final String COMPONENT_ID = "com.nd.social.activity";
    public static final String TAG = ActiveComponent.class.getSimpleName();
    //组件内属性定义
    public static final String PROPERTY_ACT_AREA_CODE = "areaCode";
    public static final String PROPERTY_ACT_AMAP_KEY = "com.amap.api.v2.apikey";
    public static final String PROPERTY_ACT_SHOW_AREA = "showAreaConfig";
    public static final String PROPERTY_ACT_CREATE_ACTIVITY = "showCreateActivity";
    public static final String PROPERTY_ACT_DELETE_ACTIVITY = "showDeleteActivity";
    public static final String PROPERTY_ACT_FIRST_BUILD_YEAR = "first_build_year";
    public static final String PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED = "go_to_map_when_locate_failed";
    public static final String PROPERTY_SCOPE_TYPE = "scopeType";
    public static final String PROPERTY_SCOPE_ID = "scopeId";
    public static final String PROPERTY_ACT_ONCLICK_AVATAR = "onClickActAvatar";
    public static final String URL_PARAM_SHOW_CREATE = "showCreate";
    public static final String URL_PARAM_SHOW_DELETE = "showDelete";
    public static final String KEY_SHOW_CREATE_IN_URL = "key_show_create_in_url";
    public static final String KEY_SHOW_DELETE_IN_URL = "key_show_delete_in_url";
    /**暴露给外部的页面名定义*/
    public static final String PAGE_NAME_ACT_LIST = "actList";
    public static final String PAGE_NAME_ACT_DETAIL = "actDetail";
    public static final String PAGE_NAME_ACT_MY_LIST = "actMyList";
    /** 暴露给外部的页面参数定义 **/
    public static final String PARAM_UID = "uid";
    public static final String PARAM_ACT_ID = "actId";
    /** web地址 **/
    public static String URI_WEB_LINK = "";
    /**首建年份不合法值定义*/
    public static final int INVALID_YEAR = -1;

    /**
     * Static store of component properties keyed by the PROPERTY_ constants. onInit fills it;
     * goPage and isGoToMapWhenLocateFailed read it.
     */
    public static final HashMap<String, String> componentDataMap = new HashMap<String, String>();

    /**
     * 最大活动id
     */
    private static String mMaxActivityId = "";

    /**
     * Cached by the first getCmtIrtUrl call that resolves a non-empty value.
     */
    private String mInteractionUrl;

    /**
     * Cached by the first getActBaseUrl call that resolves a non-empty value.
     */
    private String mActivityUrl;

    private static final String INTERACTION_URL = "interaction_url";

    private static final String ACTIVITY_URL = "activity_url";

    private static final String MY_PAGE_URL = "mypage_url";


    /**
     * Keeps the numerically largest id. On the first non-empty input the value is stored as is.
     * Both values are then parsed and the larger kept: with "98" stored, "120" replaces it and
     * "50" leaves it. An input that does not parse as a long is caught and changes nothing, unless
     * it was just stored as the first value. Null or empty input is ignored.
     */
    public static void compareMaxActivityId(String latestData) {
        if (!TextUtils.isEmpty(latestData)) {
            if (TextUtils.isEmpty(mMaxActivityId)) {
                mMaxActivityId = latestData;
            }

            try {
                long maxId = Long.parseLong(latestData);
                final long currentMaxId = Long.parseLong(mMaxActivityId);
                if (currentMaxId < maxId) {
                    // Stored in re-formatted form, so an input of "0120" is kept as "120".
                    mMaxActivityId = String.valueOf(maxId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取服务器地址
     */
    private String getServerUrl(String key) {
        // Reads the key from this component's service bean. The result is null for an empty key, a
        // missing config manager or bean, or a missing property. A non-empty value gets a trailing
        // slash added if it lacks one, so "api" becomes "api/".
        String ret = null;
        if (!TextUtils.isEmpty(key)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getServiceBean(getId());
                if (configBean != null) {
                    ret = configBean.getProperty(key, null);
                    if (!TextUtils.isEmpty(ret) && !ret.endsWith("/")) {
                        ret += "/";
                    }
                }
            }
        }

        return ret;
    }

    public ActiveComponent() {

    }

    @Override
    public void onInit() {
        // The page SDK gets the my-page server URL first. That URL is null when the property is
        // not configured.
        PageManager.getInstance().iniConfig(getContext() ,getServerUrl(MY_PAGE_URL));
        //初始化基础库
        ActUICfg.getInstance().init(this, new ICmtIrtConfigInterface() {
            @Override
            public String getCmtIrtUrl() {
                // Resolved lazily; an empty result is not cached, so the next call looks it up
                // again.
                if (TextUtils.isEmpty(mInteractionUrl)) {
                    mInteractionUrl = getServerUrl(INTERACTION_URL);
                }
                return mInteractionUrl;
            }

            @Override
            public long getCurrentUid() {

                return ActUICfg.getUid();
            }


        });


        // showAreaConfig defaults to "true" when missing or empty. The keys below are simply left
        // out of the map when empty.
        if (!TextUtils.isEmpty(getProperty(PROPERTY_ACT_SHOW_AREA))) {
            componentDataMap.put(PROPERTY_ACT_SHOW_AREA, getProperty(PROPERTY_ACT_SHOW_AREA));
        } else {
            componentDataMap.put(PROPERTY_ACT_SHOW_AREA, "true");
        }
        putProperty(PROPERTY_ACT_AREA_CODE);
        putProperty(PROPERTY_ACT_AMAP_KEY);
        putProperty(PROPERTY_ACT_CREATE_ACTIVITY);
        putProperty(PROPERTY_ACT_DELETE_ACTIVITY);
        putProperty(PROPERTY_ACT_FIRST_BUILD_YEAR);
        putProperty(PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED);

        // The avatar-click target is stored as a page URL only when the property resolves to a
        // page URI.
        PageUri propertyPageUri = getPropertyPageUri(PROPERTY_ACT_ONCLICK_AVATAR, null);
        URI_WEB_LINK = getProperty("activityDetailWebUrl");
        if (propertyPageUri != null) {
            componentDataMap.put(PROPERTY_ACT_ONCLICK_AVATAR, propertyPageUri.getPageUrl());
            Logger.d(TAG, "avatarUrl=" + propertyPageUri.getPageUrl());
        }
    }

    /**
     * Copies a component property into componentDataMap only if it is non-empty, so later reads of
     * that key return null.
     */
    private void putProperty(String key) {
        if (!TextUtils.isEmpty(getProperty(key))) {
            componentDataMap.put(key, getProperty(key));
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void afterInit() {

        ApplicationVariable.INSTANCE.applicationContext = AppFactory.instance().getApplicationContext();
        SocialLoginListenerUtils.getInstance();
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), AppFactory.instance().getApplicationContext());
        //注册方法
        AppFactory.instance().registerEvent(getContext(), "active_get_max_data", getId(), "getMaxData", true);
        AppFactory.instance().registerEvent(getContext(), "event_appsetting_get_cache_info", getId(), "getCacheInfo", true);

        DownloadManager.INSTANCE.init(AppFactory.instance().getApplicationContext());
    }

    /**
     * 组件内获取当前活动圈最新的活动Id
     */
    public MapScriptable getMaxData(MapScriptable params) {
        Logger.d(TAG, "invoke getMaxData method");

        // A null params gets a new map; otherwise the caller's map is changed and returned.
        // max_data is "" until compareMaxActivityId has stored a value.
        if (params == null) {
            params = new MapScriptable();
        }

        params.put("max_data", mMaxActivityId);

        return params;
    }

    /**
     * 获取缓存信息
     *
     * @param context 上下文
     * @param result  参数
     * @return 参数
     */
    public MapScriptable getCacheInfo(Context context, MapScriptable result) {

        // The result maps cache_info to a two-entry JSON array: type 1 holds the ORM database
        // path, and type 3 holds the internal and SD-card cache directories. A JSONException
        // leaves the map empty.
        MapScriptable retInfo = new MapScriptable();
        try {
            JSONArray array = new JSONArray();
            String dbName = "smartcanOrmAutoCreate.db"; // 数据库文件名，暂时写死
            Context appContext = context.getApplicationContext();
            // getDatabasePath only builds the absolute path; the file need not exist.
            File dbFile = appContext.getDatabasePath(dbName);
            String path = dbFile.getAbsolutePath();
            array.put(buildCacheJson(1, path));
            array.put(buildCacheJson(3, SdCardUtils.getInternalStoreCacheDir(context), SdCardUtils.getSDCardCacheDir(context)));
            retInfo.put("cache_info", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retInfo;
    }


    // json组装方法
    private JSONObject buildCacheJson(int type, String... paths) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type);
        JSONArray array = new JSONArray();
        // A null or empty varargs array yields an empty "paths" array rather than omitting the
        // key.
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                array.put(path);
            }
        }
        json.put("paths", array);
        return json;
    }

    @Override
    public PageWrapper getPage(final Context context, PageUri uri) {

        // Returns null for a missing URI or page name, and for any page other than actList.
        if (uri == null || TextUtils.isEmpty(uri.getPageName())) {
            return null;
        }

        PageWrapper pageWrapper = null;
        String pageName = uri.getPageName();
        if (PAGE_NAME_ACT_LIST.equals(pageName)) {

            pageWrapper = new PageWrapper(MainActivity.class.getCanonicalName());

            Map<String, String> paramMap = uri.getParam();
            if (paramMap != null) {
                String scopeType = paramMap.get(PROPERTY_SCOPE_TYPE);
                if (!TextUtils.isEmpty(scopeType)) {
                    pageWrapper.setParam(PROPERTY_SCOPE_TYPE, scopeType);
                }

                String scopeId = paramMap.get(PROPERTY_SCOPE_ID);
                if (!TextUtils.isEmpty(scopeId)) {
                    pageWrapper.setParam(PROPERTY_SCOPE_ID, scopeId);
                }
                // The show flags are copied unchanged whenever the key is present, even when the
                // value is null; goPage normalizes them instead.
                if(paramMap.containsKey(URL_PARAM_SHOW_CREATE)){
                    pageWrapper.setParam(KEY_SHOW_CREATE_IN_URL,paramMap.get(URL_PARAM_SHOW_CREATE));
                }

                if(paramMap.containsKey(URL_PARAM_SHOW_DELETE)){
                    pageWrapper.setParam(KEY_SHOW_DELETE_IN_URL,paramMap.get(URL_PARAM_SHOW_DELETE));
                }
            }

        }

        return pageWrapper;
    }

    @Override
    public void goPage(final Context context, PageUri uri) {

        if (uri == null || TextUtils.isEmpty(uri.getPageName())) {
            return;
        }

        String pageName = uri.getPageName();
        if (PAGE_NAME_ACT_LIST.equals(pageName)) {
            String areaCode = componentDataMap.get(PROPERTY_ACT_AREA_CODE);
            int firstBuildYear;
            try {
                // An unset or non-numeric first_build_year falls back to INVALID_YEAR (-1). A
                // missing key passes null, which Integer.parseInt also rejects with
                // NumberFormatException.
                firstBuildYear = Integer.parseInt(componentDataMap.get(PROPERTY_ACT_FIRST_BUILD_YEAR));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                firstBuildYear = INVALID_YEAR;
            }
            Logger.d(TAG, "goPage() actList areaCode=[" + areaCode + "]");
            Logger.d(TAG, "goPage() actList firstBuildYear=[" + firstBuildYear + "]");

            Intent intent = new Intent(context, MainActivity.class);
            // areaCode is null when the areaCode property was not configured.
            intent.putExtra("ACTIVITY_AREA_PARENT_ID", areaCode);

            Map<String, String> paramMap = uri.getParam();
            if (paramMap != null) {
                String scopeType = paramMap.get(PROPERTY_SCOPE_TYPE);
                if (!TextUtils.isEmpty(scopeType)) {
                    intent.putExtra(PROPERTY_SCOPE_TYPE, scopeType);
                }
                String scopeId = paramMap.get(PROPERTY_SCOPE_ID);
                if (!TextUtils.isEmpty(scopeId)) {
                    intent.putExtra(PROPERTY_SCOPE_ID, scopeId);
                }

                if(paramMap.containsKey(URL_PARAM_SHOW_CREATE)){
                    // Becomes "true" or "false". Boolean.parseBoolean is true only for "true" in
                    // any case, so "1", "yes" or a null value become "false".
                    intent.putExtra(KEY_SHOW_CREATE_IN_URL,String.valueOf( Boolean.parseBoolean(paramMap.get(URL_PARAM_SHOW_CREATE))));
                }

                if(paramMap.containsKey(URL_PARAM_SHOW_DELETE)){
                    intent.putExtra(KEY_SHOW_DELETE_IN_URL,String.valueOf( Boolean.parseBoolean(paramMap.get(URL_PARAM_SHOW_DELETE))));
                }
            }

            context.startActivity(intent);
        }else if(PAGE_NAME_ACT_DETAIL.equals(pageName)){

            // The detail screen needs actId; without it the call only logs and starts nothing.
            if (uri.getParam() == null || uri.getParam().get(PARAM_ACT_ID) == null) {
                Logger.d(TAG, "goPage() actDetail with wrong param!!");
                return;
            }else{
                Intent intent = new Intent(context, ActActivityDetail.class);
                String actId = uri.getParam().get(PARAM_ACT_ID);
                Logger.d(TAG, "goPage() actDetail actId=[" + actId + "]");
                intent.putExtra("ACTIVITY_ID", actId);

                context.startActivity(intent);
            }

        }else if(PAGE_NAME_ACT_MY_LIST.equals(pageName)){
            // The my-list screen needs uid; without it the call only logs and starts nothing.
            if (uri.getParam() == null || uri.getParam().get(PARAM_UID) == null) {
                Logger.d(TAG, "goPage() actMyList with wrong param!!");
                return;
            }else{
                Map<String, String> paramMap = uri.getParam();
                Intent intent = new Intent(context, ActMyActivity.class);
                // uid is passed as a Long extra. A non-numeric uid throws NumberFormatException,
                // which is not caught here.
                intent.putExtra(PARAM_UID, Long.valueOf(paramMap.get(PARAM_UID)));
                String scopeType = paramMap.get(PROPERTY_SCOPE_TYPE);
                if (!TextUtils.isEmpty(scopeType)) {
                    intent.putExtra(PROPERTY_SCOPE_TYPE, scopeType);
                }
                String scopeId = paramMap.get(PROPERTY_SCOPE_ID);
                if (!TextUtils.isEmpty(scopeId)) {
                    intent.putExtra(PROPERTY_SCOPE_ID, scopeId);
                }
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
        // After the base handling, the shared login listener helper is notified under the
        // act_login_logout_broadcast key.
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("act_login_logout_broadcast");
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public boolean isGoToMapWhenLocateFailed() {
        String isOpen = componentDataMap.get(PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED);
        // Only the exact lowercase string "false" turns this off. A missing, empty or other value,
        // including "FALSE", returns true.
        return !Boolean.FALSE.toString().equals(isOpen);
    }

    @Override
    public String getActBaseUrl() {
        // Looked up once and cached. If the property is missing the field stays empty, and the
        // next call looks it up again.
        if(TextUtils.isEmpty(mActivityUrl)){
            mActivityUrl = getServerUrl(ACTIVITY_URL);
        }
        return mActivityUrl;
    }
}
