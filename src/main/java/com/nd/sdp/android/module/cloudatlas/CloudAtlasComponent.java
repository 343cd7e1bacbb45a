/*
 * Bridges app-wide analytics events to the CloudAtlas SDK. afterInit subscribes this component to
 * two events. The analytics event reaches dealWithDataAnalyticsEvent, which dispatches on
 * operate_name to the matching SDK call. The register event reaches registerHandler, which stores
 * an optional hook applied to value events. The SDK is started lazily and at most once by
 * initIfNeeded before the calls that use it. When onInit installs LifeCycleHelper, activity resume
 * and pause are tracked there, and the event-driven resume and pause only record a marker event,
 * so each transition is counted once.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nd.cloudatlas.CloudAtlas;
import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.utils.Constant;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IDataAnalysisComponentHandler;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class CloudAtlasComponent extends ComponentBase {
    private static final String APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "appfactory_data_analytics_register_handler";
    private static final String CLOUDATLAS_SDK_ERROR = "CloudAtlasSdkError";
    private static final String DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    private static final String HANDLER = "handler";
    private static final String KEY_UID = "uid";
    private static final String METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "registerHandler";
    private static final String METHOD_DATA_ANALYTICS = "dealWithDataAnalyticsEvent";
    private static final String ON_EVENT = "onevent";
    private static final String ON_EVENT_VALUE = "oneventvalue";
    private static final String ON_PAGE_END = "onpageend";
    private static final String ON_PAGE_START = "onpagestart";
    private static final String ON_PAUSE = "onpause";
    private static final String ON_RESUME = "onresume";
    private static final String OPEN_ACTIVITY = "openactivitydurationtrack";
    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";
    private static final String OPERATE_PARAM_MAP = "operate_param_map";
    private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";
    private static final String OPERATE_PARAM_VALUE = "operate_param_value";
    private static final String SET_DEBUG_ENABLED = "setDebugEnabled";
    private static final String SUB_EVENT_ID = "subEventId";
    private static final String TAG = "CloudAtlasComponent";
    /**
     * Optional hook set by registerHandler. Only the oneventvalue branch consults it, and there it
     * may rewrite the parameter map before the map reaches the SDK.
     */
    private IDataAnalysisComponentHandler mDataAnalysisComponentHandler;
    /**
     * Guarded by the synchronized initIfNeeded, so SDK setup runs at most once per component
     * instance.
     */
    private boolean hasInit = false;
    // Set when LifeCycleHelper reports activity resume/pause itself
    private boolean filterLifeCycleEvent = false;
    /**
     * Installed before CloudAtlas.init in initIfNeeded, so errors raised during init already reach
     * it.
     */
    private CloudAtlasErrorCallback cloudAtlasErrorCallback = new CloudAtlasErrorCallback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void reportInnerError(String s) {
            Logger.e(CloudAtlasComponent.TAG, "CloudAtlasSdkError:" + s);
            MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
            mapScriptable.put("operate_name", "oneventvalue");
            mapScriptable.put(CloudAtlasComponent.OPERATE_PARAM, CloudAtlasComponent.CLOUDATLAS_SDK_ERROR);
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("errorCode", s);
            mapScriptable.put(CloudAtlasComponent.OPERATE_PARAM_MAP, infoMap);
            AppFactory.instance().triggerEvent(CloudAtlasComponent.this.getContext(), CloudAtlasComponent.DATA_ANALYTICS_EVENT, mapScriptable);
        }
    };

    public CloudAtlasComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * hasInit is set only after all three calls, so if setup throws the flag stays false and the
     * next call retries.
     */
    private synchronized void initIfNeeded() {
        if (!this.hasInit) {
            CloudAtlas.setErrorCallback(this.cloudAtlasErrorCallback);
            CloudAtlas.init(getContext(), false);
            CloudAtlas.addExceptionHandler();
            this.hasInit = true;
        }
    }

    /**
     * Points the SDK's static upload host at the server for the current environment. A null
     * environment leaves the host as it was, and any unlisted type gets the default host.
     */
    private void switchEnv() {
        ProtocolConstant.ENV_TYPE envType = getEnvironment();
        if (envType != null) {
            switch (envType) {
                case ENV_DEV:
                    Constant.HOST = "http://analytics-dev.example/";
                    return;
                case ENV_ODP:
                    Constant.HOST = "http://analytics-debug.example/";
                    return;
                case ENV_QA:
                    Constant.HOST = "http://analytics-qa.example/";
                    return;
                case ENV_APM:
                    Constant.HOST = "http://analytics-pre.example/";
                    return;
                case ENV_BETA:
                    Constant.HOST = "http://analytics-beta.example/";
                    return;
                default:
                    Constant.HOST = "http://analytics-oth.example/";
                    return;
            }
        }
    }

    @Override
    public void afterInit() {
        // Both subscriptions name a method of this class by string, so renaming
        // dealWithDataAnalyticsEvent or registerHandler breaks delivery without a compile error.
        AppFactory.instance().registerEvent(getContext(), DATA_ANALYTICS_EVENT, getId(), METHOD_DATA_ANALYTICS, true);
        AppFactory.instance().registerEvent(getContext(), APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER, getId(), METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER, true);
    }

    /**
     * operate_name selects the action and is compared case-insensitively. operate_param carries a
     * String (page or event id) or a Boolean (flags), depending on the action. A missing or empty
     * operate_name is logged and ignored, and an unknown name is ignored silently. The result is
     * always null.
     */
    public MapScriptable dealWithDataAnalyticsEvent(Context context, MapScriptable mapScriptable) {
        // Runs before the argument checks, so even a rejected call starts the SDK.
        initIfNeeded();
        if (context != null && mapScriptable != null) {
            String operate_name = mapScriptable.containsKey(OPERATE_NAME) ? (String) mapScriptable.get(OPERATE_NAME) : "";
            if (TextUtils.isEmpty(operate_name)) {
                Logger.e(TAG, "operate_name 不能为空");
            } else {
                Object operate_param = mapScriptable.containsKey(OPERATE_PARAM) ? mapScriptable.get(OPERATE_PARAM) : null;
                if (operate_name.equalsIgnoreCase(ON_RESUME)) {
                    // The marker event is always recorded, but the SDK resume call is skipped when
                    // LifeCycleHelper already makes it. context must be an Activity here because
                    // it is cast.
                    CloudAtlas.onEvent("caRn", context.getClass().getSimpleName());
                    if (!this.filterLifeCycleEvent) {
                        Logger.d(TAG, "onResume");
                        CloudAtlas.onResume((Activity) context);
                    }
                } else if (operate_name.equalsIgnoreCase(ON_PAUSE)) {
                    // Mirrors the resume branch for pause.
                    CloudAtlas.onEvent("caPn", context.getClass().getSimpleName());
                    if (!this.filterLifeCycleEvent) {
                        Logger.d(TAG, "onPause");
                        CloudAtlas.onPause((Activity) context);
                    }
                } else if (operate_name.equalsIgnoreCase(ON_PAGE_START)) {
                    // The instanceof test alone already rejects null; a non-String page name is
                    // only logged.
                    if (operate_param != null && (operate_param instanceof String)) {
                        String page = (String) operate_param;
                        Logger.d(TAG, "onPageStart:" + page);
                        CloudAtlas.onPageStart(page);
                    } else {
                        Logger.e(TAG, "operate_param error");
                    }
                } else if (operate_name.equalsIgnoreCase(ON_PAGE_END)) {
                    if (operate_param != null && (operate_param instanceof String)) {
                        String page2 = (String) operate_param;
                        Logger.d(TAG, "onPageEnd:" + page2);
                        CloudAtlas.onPageEnd(page2);
                    } else {
                        Logger.e(TAG, "operate_param error");
                    }
                } else if (operate_name.equalsIgnoreCase(ON_EVENT)) {
                    if (operate_param != null && (operate_param instanceof String)) {
                        String eventId = (String) operate_param;
                        Logger.d(TAG, "onEvent:" + eventId);
                        // An optional sub id comes in operate_param_map_value. For operate_param
                        // "share" and operate_param_map_value "link", the SDK gets
                        // onEvent("share", {subEventId=link}). A missing, non-String or empty
                        // value sends the bare id.
                        Object subEventId = mapScriptable.get(OPERATE_PARAM_MAP_VALUE);
                        if (subEventId == null || !(subEventId instanceof String) || TextUtils.isEmpty((String) subEventId)) {
                            CloudAtlas.onEvent(eventId);
                        } else {
                            Map<String, String> valueMap = new HashMap<>();
                            valueMap.put(SUB_EVENT_ID, (String) subEventId);
                            CloudAtlas.onEvent(eventId, valueMap);
                        }
                    } else {
                        Logger.e(TAG, "operate_param error");
                    }
                } else if (operate_name.equalsIgnoreCase(ON_EVENT_VALUE)) {
                    if (operate_param != null && (operate_param instanceof String)) {
                        String eventId2 = (String) operate_param;
                        Logger.d(TAG, "onEvent:" + eventId2);
                        // Skips the event that cloudAtlasErrorCallback publishes, so SDK errors
                        // are not sent back into the SDK.
                        if (eventId2.equals(CLOUDATLAS_SDK_ERROR)) {
                            Logger.d(TAG, " filt event :" + eventId2);
                        } else {
                            Object operate_param_map = mapScriptable.get(OPERATE_PARAM_MAP);
                            if (operate_param_map != null && (operate_param_map instanceof Map)) {
                                // The hook's return value replaces the map that is sent.
                                if (this.mDataAnalysisComponentHandler != null) {
                                    operate_param_map = this.mDataAnalysisComponentHandler.beforeEvent(operate_name, operate_param_map);
                                }
                                Object operate_param_value = mapScriptable.get(OPERATE_PARAM_VALUE);
                                // Only an Integer selects the counted overload: value 3 sends
                                // onEvent(id, map, 3). Any other type, including Long, falls back
                                // to the two-argument call.
                                if (operate_param_value != null && (operate_param_value instanceof Integer)) {
                                    CloudAtlas.onEvent(eventId2, (Map) operate_param_map, ((Integer) operate_param_value).intValue());
                                } else {
                                    CloudAtlas.onEvent(eventId2, (Map) operate_param_map);
                                }
                            } else {
                                Logger.e(TAG, "operate_param_map error");
                            }
                        }
                    } else {
                        Logger.e(TAG, "operate_param error");
                    }
                } else if (operate_name.equalsIgnoreCase(SET_DEBUG_ENABLED)) {
                    // Toggles SDK logging. A non-Boolean, such as the string "true", is rejected.
                    if (operate_param != null && (operate_param instanceof Boolean)) {
                        Boolean debugEnabled = (Boolean) operate_param;
                        Logger.d(TAG, "setDebugEnabled:" + debugEnabled);
                        CloudAtlas.setLogEnabled(debugEnabled);
                    } else {
                        Logger.e(TAG, "operate_param error");
                    }
                } else if (operate_name.equalsIgnoreCase(OPEN_ACTIVITY)) {
                    if (operate_param != null && (operate_param instanceof Boolean)) {
                        Boolean debugEnabled2 = (Boolean) operate_param;
                        Logger.d(TAG, "openActivityDurationTrack:" + debugEnabled2);
                        CloudAtlas.openActivityDurationTrack(debugEnabled2);
                    } else {
                        Logger.e(TAG, "operate_param error");
                    }
                }
            }
        } else {
            Logger.e(TAG, "参数不能为空");
            return null;
        }
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        // initIfNeeded precedes the sign-off, so the SDK is started even if no analytics event has
        // arrived yet.
        initIfNeeded();
        CloudAtlas.onProfileSignOff();
    }

    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        super.loginInEvent(mapScriptable);
        // uid must be a Long because it is cast. The SDK is started only when a uid is present; a
        // missing uid is logged.
        Long uid = (Long) mapScriptable.get("uid");
        if (uid != null) {
            String id = uid.toString();
            initIfNeeded();
            CloudAtlas.onProfileSignIn(id);
            return;
        }
        Logger.e(TAG, "用户id为空");
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInit() {
        // Lifecycle callbacks need API 14. Below that, or when the application context is not an
        // Application, filterLifeCycleEvent stays false and resume and pause come only from the
        // analytics event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Context context = getContext().getApplicationContext();
            if (context != null && (context instanceof Application)) {
                ((Application) context).registerActivityLifecycleCallbacks(new LifeCycleHelper());
                this.filterLifeCycleEvent = true;
            }
        }
    }

    /**
     * A null handler clears the current one. An object that does not implement
     * IDataAnalysisComponentHandler is logged and leaves the current handler in place. Always
     * returns null.
     */
    public MapScriptable registerHandler(Context context, MapScriptable mapScriptable) {
        if (context == null || mapScriptable == null) {
            Logger.e(TAG, "参数不能为空");
        } else {
            Object handlerObj = mapScriptable.get("handler");
            if (handlerObj == null) {
                this.mDataAnalysisComponentHandler = null;
                Logger.w(TAG, "注册的数据分析Handler为空");
            } else if (handlerObj instanceof IDataAnalysisComponentHandler) {
                this.mDataAnalysisComponentHandler = (IDataAnalysisComponentHandler) handlerObj;
                Logger.w(TAG, "注册的数据分析Handler:" + this.mDataAnalysisComponentHandler.getClass().getName());
            } else {
                Logger.w(TAG, "要注册的数据分析Handler没有实现IDataAnalysisComponentHandler，注册失败");
            }
        }
        return null;
    }
}
