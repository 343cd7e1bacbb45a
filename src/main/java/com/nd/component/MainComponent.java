/*
 * Acts as the app's main component: on init it subscribes to the logout, badge, version-check,
 * tag-change, tab-count and exit events, sets the update-check interval, sets up data transfer
 * and, when no crash reporter is registered yet, creates one. Events arrive either through
 * receiveEvent or by the method name given at registration, and most end in a toast, a page jump
 * or a local broadcast. getPage maps a cmp page URI to an activity class, and goPage turns that
 * into an Intent with extras and launch flags, remembering the first main page id it sees. A tab
 * count sent to getNewTabCount is re-fired as a badge event that dealWithBadgetChange hands to the
 * last listener passed to registerBadgetChange.
 */
package com.nd.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.DefaultAppUpdateListener;
import com.nd.android.common.update.download.DownloadService;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.Setting.SettingActivity;
import com.nd.component.crashreport.library.CrashReportComponent;
import com.nd.component.utils.MainComponentUtils;
import com.nd.smartcan.accountclient.OnGuestListener;
import com.nd.smartcan.accountclient.OnInvalidTokenListener;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Code;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;

import java.util.Map;

/**
 * <p>Description: 主组件</p>
 */
public class MainComponent extends ComponentBase implements IBadget {
    /**
     * Serves both as the log tag and as the key under which the invalid-token listener is
     * registered in beforeInitByAsyn.
     */
    private static final String TAG = "MainComponent";

    //分别是url, 和pagename
    public static final String URI_MAIN = "cmp://com.nd.smartcan.appfactory.demo.main_component/main";
    /**
     * Compared with the page name in getPage, while the setting and self-tab pages are matched by
     * their full URL.
     */
    public static final String MAIN = "main";
    public static final String URI_SETTING = "cmp://com.nd.smartcan.appfactory.demo.main_component/setting";
    public static final String URI_MAIN_SELf_TAB = "cmp://com.nd.smartcan.appfactory.demo.main_component/main_self_tab";
    /**
     * Also sent as the page name in the badge events built by getNewTabCount.
     */
    public static final String SELF_TAB = "main_self_tab";//既是页面，也是tab的一级节点。
    public static final String URI_MAIN_SET_TAB = "cmp://com.nd.smartcan.appfactory.demo.main_component/set_tab";
    /**
     * Matched by page name in getPage and goPage; goPage forwards its source_uri parameter as an
     * Intent extra.
     */
    public static final String SET_TAB = "set_tab";

    public static final String SHOW_PERFORM_TAB = "benchmark";// 展示启动性能的tab


    /**
     * Each name is registered as both the event and the method key, so receiveEvent matches them
     * ignoring case.
     */
    static final String EVENT_UC_LOGOUT = "uc_on_logout";
    static final String EVENT_UC_LOGOUT_FAIL = "uc_on_logout_fail";
    /**
     * Page name that getPage handles by navigating to a URL taken from the page URL instead of
     * returning a page.
     */
    static final String WEBVIEW_TAB = "webview";
    //Boolean 字符串
    static final String STR_TRUE = "true";
    static final String STR_FALSE = "false";
    static final String STR_SUCCESS = "success";

    // 记录第一次跳转的主页面 pageid
    private boolean mIsFirstMainPage = true;
    /**
     * Set once, from the pageid of the first MainContainerActivity launch in goPage; later
     * launches with the same pageid reuse the main container, others open
     * SubMainContainerActivity.
     */
    private String mMainPageId = "";

    /**
     * These match the names of the public handler methods below, which the registrations in
     * afterInit refer to.
     */
    private static final String METHOD_BADGET_CHANGE = "dealWithBadgetChange";
    private static final String METHOD_TAGS_CHANGE = "dealWithTagsChange";
    private static final String METHOD_EXIT_APPLICATION = "dealWithExitApplication";


    // 当前为main页，保存的Activity，用于跳转TAB页面时使用
    private Activity mAcContext;

    /**
     * Holds only the latest listener from registerBadgetChange, whatever page name it came with.
     */
    private IBadgetChangeListener mIBadgetChangeListener;

    /** 用户未登录或者掉线之后，需要弹出的提示框窗口 */
    private OnInvalidTokenListener mOnInvalidTokenListener = new OnInvalidTokenListener() {
        @Override
        public void onInvalidToken() {
            // NEW_TASK is needed because getContext() need not be an Activity; SINGLE_TOP keeps
            // repeated invalid-token callbacks from stacking a second dialog on top of one already
            // shown.
            Intent i = new Intent(getContext(), InvalidTokenDialogActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getContext().startActivity(i);
        }
    };

    /**
     * 游客模式-无权限的回调。
     */
    private OnGuestListener mOnGuestListener = new OnGuestListener() {
        @Override
        public void onGuestAccessDenied() {
            Logger.d(TAG, "guest mode, goto login page");
            // The login page is opened with open_guest_mode set to false.
            AppFactory.instance().goPage(getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=" + false);
        }
    };

    /**
     * Created in afterInit only when no crash reporter is registered yet; stays null otherwise,
     * which is why onDestroy and loginInEvent check it.
     */
    private CrashReportComponent crashReportComponent = null;

    @Override
     public void afterInit() {

        // 注册用户登出成功, 失败事件的监听.
        AppFactory.instance().registerEvent(getContext(), EVENT_UC_LOGOUT, this.getId(), EVENT_UC_LOGOUT);
        AppFactory.instance().registerEvent(getContext(), EVENT_UC_LOGOUT_FAIL, this.getId(), EVENT_UC_LOGOUT_FAIL);

        // 注册设置角标的方法/事件。
        AppFactory.instance().registerEvent(getContext(), "handler_badget_change_event", getId(), METHOD_BADGET_CHANGE, true);

        // 版本更新时间间隔的设置，当 updataGapMinute <=60 时，则按照默认的60分钟处理
        int updataGapMinute = getComponentConfigBean().getPropertyInt("updataGapMinute", 60);
        // Example: a configured 30 becomes 60 and a missing value falls back to 60, which also
        // takes this branch and logs; 120 is kept as 120.
        if (updataGapMinute <= 60) {
            Logger.i(TAG, "配置的升级检查间隔时间有误 : " + updataGapMinute + " , 改为默认值 60 min");
            updataGapMinute = 60;
        }
        //设置间隔多长时间检查新版本
        AppUpdate.instance().setExpireTime(updataGapMinute);
        // 添加注册 首页升级提醒事件
        AppFactory.instance().registerEvent(getContext(), "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version", getId(), "key_check_new_version_method", true);

        // 注册标签是否修改的method
        AppFactory.instance().registerEvent(getContext(), "cmp://com.nd.smartcan.appfactory.demo.main_component/tags_is_modified", getId(), METHOD_TAGS_CHANGE, true);

        // 注册首页底部tab栏的提醒数量刷新事件
        AppFactory.instance().registerEvent(getContext(), "event_send_new_tab_count", getId(), "getNewTabCount", true);

        // 注册程序退出时的事件
        AppFactory.instance().registerEvent(getContext(), "event_exit_application", getId(), METHOD_EXIT_APPLICATION, true);

        // 用于初始化DataTransfer
        DataTransferConfiguration configuration = new DataTransferConfiguration.Builder(getContext())
                                                                               .handler(new Handler())
                                                                               .build();
        // new Handler() binds to the looper of the thread running afterInit, so DataTransfer
        // callbacks are posted there.
        DataTransfer.getInstance().init(configuration);


        // When the utility reports the trial period stored under these keys as passed, a long
        // toast warns the user; init carries on either way.
        if (MainComponentUtils.isBeyondTrialPeriod(getContext(), "trial_period", "trial_period_date")) {
            MainComponentUtils.showMessage(getContext(), R.string.maincomponent_expired_tips, Toast.LENGTH_LONG);
        }

        if (!MainComponentUtils.isCrashReportRegiester()) {
            crashReportComponent = new CrashReportComponent();
            IConfigBean iConfigBean = crashReportComponent.getComponentConfigBean();
            // 如果崩溃日志配置信息中 appid 填写了，则使用配置，否则使用main配置appid
            if (iConfigBean != null) {
                String appid = iConfigBean.getProperty("AppId", null);
                // A missing or empty AppId in the crash reporter's own config is filled from this
                // component's AppId, and only when that one is non-empty.
                if (appid == null || TextUtils.isEmpty(appid)) {
                    String appidDefault = getProperty("AppId", null);
                    if (!TextUtils.isEmpty(appidDefault)) {
                        Logger.w(TAG, "使用main组件配置的奔溃日志appid" + appidDefault);
                        iConfigBean.setProperty("AppId", appidDefault);
                    }
                }
            }
            //初始化
            crashReportComponent.initCrashReport(getContext());
        }
    }

    @Override
    public void afterInitByAsyn() {

    }

    @Override
    public void beforeInitByAsyn() {
        // 注册一个session过期的全局事件处理器
        Logger.d(TAG, "registerInvalidTokenListener");
        UCManager.getInstance().registerInvalidTokenListener(TAG, mOnInvalidTokenListener);
        //注册游客模式。
        Logger.d(TAG, "registerGuestListener");
        // The key "maincomponent" must match the one passed to unregisterGuestListener in
        // onDestroy.
        UCManager.getInstance().registerGuestListener("maincomponent", mOnGuestListener);
    }

    @Override
    public void onInit() {
    }

    /**
     * Reached both as a registered method and through receiveEvent; it only forwards when params
     * hold a BadgetStatus and a listener is set, and always returns null.
     */
    public MapScriptable dealWithBadgetChange(Context context, MapScriptable params) {

        if (params != null) {
            Object obj = params.get("key_handler_badget_change_event_param");

            String pageName = (String) params.get("key_handler_badget_change_event_param_page_name");

            // instanceof is already false for null, so a missing entry counts as no badge.
            boolean isHaveBadget = (obj != null && obj instanceof BadgetStatus);

            LogHandler.i(TAG, "收到一个角标状态改变事件 pageName=" + pageName + " 是否有状态内容 " + isHaveBadget);
            if (isHaveBadget) {
                BadgetStatus mBadgetStatus = (BadgetStatus) obj;
                LogHandler.i(TAG, "收到一个角标状态改变事件 状态内容 是" + mBadgetStatus.toString());

                if (mIBadgetChangeListener != null) {
                    mIBadgetChangeListener.onChange(pageName, mBadgetStatus);
                }

            }
        }

        return null;
    }

    /**
     * 应用退出时停止下载服务，并发送退出应用的本地广播
     */
    public MapScriptable dealWithExitApplication(final Context context, MapScriptable params) {
        // 程序退出，停止下载服务
        context.stopService(new Intent(context, DownloadService.class));
        // Sent after the download service is stopped, so receivers of the exit broadcast no longer
        // have downloads running.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION"));
        return null;
    }

    /**
     * 标签是否修改,修改的话就发送一条廣播。
     */
    public MapScriptable dealWithTagsChange(Context context, MapScriptable params) {
        try {
            // 使用LocalBroadcastManager广播通知标签已修改
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("reset.tag.when.change");
            // source_uri is copied only when the caller sent it; receivers must cope with it being
            // absent.
            if (params != null && params.containsKey("source_uri")) {
                intent.putExtra("source_uri", (String) params.get("source_uri"));
            }
            broadcastManager.sendBroadcast(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the Activity stored by saveContext, after which goPageForResult falls back to the
     * calling activity's parent.
     */
    public void destroyContext() {
        if (mAcContext != null) {
            mAcContext = null;
        }
    }

    public void saveContext(Activity activity) {
        // Kept so goPageForResult can start DragGridViewActivity for a result from this Activity.
        mAcContext = activity;
    }

    /**
     * 系统组件中，只用于显示未读消息个数。
     */
    public MapScriptable getNewTabCount(Context context, MapScriptable params) {
        // A missing "new_tab_num" unboxes to a NullPointerException, and so does a null params. A
        // count of 0 sends a hidden badge, so the number shown before is cleared.
        Integer num = (Integer) params.get("new_tab_num");
        Boolean showRedMsg = (Boolean) params.get("show_red_msg");
        // A negative count triggers nothing, so the badge keeps its last state.
        if (num >= 0) {
            MapScriptable map = new MapScriptable();
            BadgetStatus state = new BadgetStatus();
            state.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
            //仅于显示数字。
            state.setMessage(String.valueOf(num));
            // Example: num 5 sends message "5" visible; num 0 sends "0" hidden.
            state.setIsVisible(num > 0);
            map.put("key_handler_badget_change_event_param", state);
            map.put("key_handler_badget_change_event_param_page_name", SELF_TAB);
            // This event is registered in afterInit to dealWithBadgetChange, which passes the
            // state with page name SELF_TAB to the badge listener.
            AppFactory.instance().triggerEvent(getContext(), "handler_badget_change_event", map);
        }

        return null;
    }

    @Override
    public MapScriptable receiveEvent(Context context, String event, MapScriptable params) {

        // On logout success: toast, open the login page, then close the main container, signal
        // downloads to exit, close all activities and stop the download service.
        if (EVENT_UC_LOGOUT.equalsIgnoreCase(event)) {
            Toast.makeText(context, context.getString(R.string.maincomponent_logout_success_chinese), Toast.LENGTH_SHORT).show();
            AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?event=" + EVENT_UC_LOGOUT);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY"));
            context.sendBroadcast(new Intent("com.nd.smartcan.appfactory.intent.action.ACTION_DOWNLOAD_EXIT"));
            context.sendBroadcast(new Intent("finish all activity"));
            context.stopService(new Intent(context, DownloadService.class));

        } else if (EVENT_UC_LOGOUT_FAIL.equalsIgnoreCase(event)) {
            // 若登出时出错且用户没网络
            Code errorCode = (Code) params.get("logout_error_code");
            // Only Code.NONE_CODE gets the network-unavailable text; any other code, or none, gets
            // the generic failure toast.
            if (errorCode != null && errorCode == Code.NONE_CODE) {
                Toast.makeText(context,
                        context.getString(R.string.maincomponent_log_out_error) + context.getString(R.string.maincomponent_network_unavailable),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.maincomponent_logout_fail_chinese), Toast.LENGTH_SHORT).show();
            }
        } else if (METHOD_BADGET_CHANGE.equals(event)) {//角标提醒
            dealWithBadgetChange(context, params);
        } else if ("key_check_new_version_method".equals(event)) {
            boolean isParamNotNull = params != null;
            boolean isContextNotNull = context != null;
            LogHandler.i(TAG, "收到一个版本检查更新事件------------------------isParamNotNull= " + isParamNotNull + " isContextNotNull =" + isContextNotNull);
            //更新升级提示
            boolean isShowBool = true;
            Object isShowObject = null;
            if (isParamNotNull) {
                isShowObject = params.get("key_check_new_version_show_message");
                if ((isShowObject != null) && (isShowObject instanceof Boolean)) {
                    isShowBool = (Boolean) isShowObject;
                    LogHandler.i(TAG, "收到一个版本检查更新事件------------开启消息提示------------isShowBool= " + isShowBool);
                }
            }
            // 打开检查更新事件, 这里使用了默认的 Listener
            if (isContextNotNull) {
                // With a null context no check is started and the event is still answered with
                // null.
                AppUpdate.instance().beginCheckUpdate(context, new DefaultAppUpdateListener(context, isShowBool), true, true);
            }
        } else {
            // Unmatched events go to the base class, whose result is returned; handled events
            // return null below.
            return super.receiveEvent(context, event, params);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // 取消session过期的全局事件处理器
        Logger.d(TAG, "unregisterInvalidTokenListener");
        UCManager.getInstance().unregisterInvalidTokenListener(mOnInvalidTokenListener);
        //取消游客模式。
        Logger.d(TAG, "unregisterGuestListener");
        UCManager.getInstance().unregisterGuestListener("maincomponent");
        // 页面退出，清除数据
        MainComponentUtils.cleanPreData();

        if (crashReportComponent != null) {
            crashReportComponent.onDestroy();
            crashReportComponent = null;
        }

    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // Any URI without the cmp protocol resolves to no page.
        if (uri == null || !"cmp".equals(uri.getProtocol())) {
            return null;
        }
        if (MAIN.equals(uri.getPageName())) {
            DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timegopage_main_begin", "" + System.currentTimeMillis());

            if (uri.getParam() != null && uri.getParam().containsKey("open_guest_mode")) {
                //如果要求是游客模式，然后同时用户已经登录，则不返回页面。
                if (Boolean.valueOf(uri.getParam().get("open_guest_mode")) && (UCManager.getInstance().getCurrentUser() != null)) {
                    return null;
                } else {
                    return new PageWrapper(MainContainerActivity.class.getName());
                }
            } else {
                return new PageWrapper(MainContainerActivity.class.getName());
            }
        } else if (URI_SETTING.equals(uri.getPageUrl())) {
            return new PageWrapper(SettingActivity.class.getName());
        } else if (URI_MAIN_SELf_TAB.equals(uri.getPageUrl())) {//个人中心tab
            return new PageWrapper(MainSelfTabActivity.class.getName());
        } else if (SET_TAB.equals(uri.getPageName())) {
            return new PageWrapper(DragGridViewActivity.class.getName());
        } else if (SHOW_PERFORM_TAB.equals(uri.getPageName())) {
            return new PageWrapper(ShowPerformListActivity.class.getName());
        } else if (WEBVIEW_TAB.equals(uri.getPageName())) {
            // The web tab opens its URL here and falls through to return null, so the caller gets
            // no page to launch.
            String url = MainComponentUtils.getUrlFromWebTab(uri.getPageUrl());

            AppFactory.instance().goPage(context, url);
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.nd.smartcan.appfactory.component.IComponent#goPage(android.content.Context, com.nd.smartcan.appfactory.vm.PageUri)
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (context == null || pageUri == null) {
            return;
        }
        if (pageUri != null) {
            LogHandler.d(TAG, "goPage, pageUri=" + pageUri.getPageUrl());
        }
        // Resolution goes through getPage, so its side effects (method tracing, web tab
        // navigation) also happen on every goPage call.
        PageWrapper pageWrapper = getPage(context, pageUri);
        if (pageWrapper != null) {
            Intent intent = new Intent();
            intent.setClassName(context, pageWrapper.getClassName());
            // 针对不同的请求界面，采用不同的传参
            if (SET_TAB.equals(pageUri.getPageName())) {
                if (pageUri.getParam() != null) {
                    if (pageUri.getParam().containsKey("source_uri")) {
                        intent.putExtra("source_uri", pageUri.getParam().get("source_uri"));
                    }
                }
            } else if (pageWrapper.getClassName().equals(DragGridViewActivity.class.getName())) {//排序界面为Activity
                intent.putExtra("is_go_page_for_result", true);
            } else if (pageWrapper.getClassName().equals(MainContainerActivity.class.getName())) {
                Map<String, String> param = pageUri.getParam();
                // mainVewipager是统一的一个容器,根据传过来的pageid区分不同的页面显示,"main"包括弹框，webview
                String pageid = "tab";
                if (param != null && param.containsKey("pageid")) {
                    pageid = param.get("pageid");
                }
                if (pageid == null || TextUtils.isEmpty(pageid.trim())) {
                    pageid = "tab";
                }
                intent.putExtra("pageid", pageid);
                intent.putExtra("key_maincomponent_id", getId());

                // The first MainContainerActivity launch fixes the main pageid for the rest of
                // this component's life.
                if (mIsFirstMainPage) {
                    mIsFirstMainPage = false;
                    mMainPageId = pageid;
                }

                //如果跳转的是主页，需要重新加载或不是从Activity跳转时用CLEAR_TOP方式启动，
                // 否则将已有页面移到前台。
                if (mMainPageId.equalsIgnoreCase(pageid)) {
                    // restart=true rebuilds the main page with CLEAR_TOP; from an Activity it is
                    // brought forward, and from any other context NEW_TASK is required to start it
                    // at all.
                    if (pageUri.getParam() != null && STR_TRUE.equalsIgnoreCase(pageUri.getParam().get("restart"))) {//传入需要重新加载
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (context instanceof Activity) {
                        // 跳转main为REORDER_TO_FRONT方式启动
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }

                } else {// 不是主页时，打开子容器页面
                    // Only the target class changes; pageid and component id extras set above
                    // still go to the sub container.
                    intent.setClassName(context, SubMainContainerActivity.class.getName());
                }
            }

            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener ICallBackListener) {
        if ((ICallBackListener != null)) {
            Context activityContext = ICallBackListener.getActivityContext();
            // Only request code 101 is handled; any other code, or no activity context, does
            // nothing.
            if ((activityContext != null) && (ICallBackListener.getRequestCode() == 101)) {
                Intent intent = new Intent(activityContext, DragGridViewActivity.class);
                if (pageUri.getParam() != null) {
                    if (pageUri.getParam().containsKey("source_uri")) {
                        intent.putExtra("source_uri", pageUri.getParam().get("source_uri"));
                    }
                }
                //this Activity 代表MainContainerActivity
                if (mAcContext != null) {
                    // The saved main Activity is preferred so the result comes back to it;
                    // otherwise the caller's parent activity starts it.
                    mAcContext.startActivityForResult(intent, ICallBackListener.getRequestCode());
                } else {
                    Activity activity = ICallBackListener.getActivityContext().getParent();
                    if (activity != null) {
                        activity.startActivityForResult(intent, ICallBackListener.getRequestCode());
                    } else {
                        LogHandler.e(TAG, "MainContainerActivity为空，无法跳转");
                    }

                }
            }
        }
    }

    @Override
    public BadgetStatus queryBadget(String pageName) {
        // Always reports no badge; badge state is only pushed through the listener.
        return null;
    }

    @Override
    public void registerBadgetChange(String pageName, IBadgetChangeListener listener) {
        // Replaces any earlier listener; the page name is not used.
        mIBadgetChangeListener = listener;
    }

    /**
     * Does nothing, so a registered listener stays until registerBadgetChange replaces it.
     */
    @Override
    public void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {
    }

    private void sendSecurityEvent() {
    }

    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        // Forwarded only when this component created the crash reporter in afterInit.
        if (crashReportComponent != null) {
            crashReportComponent.loginInEvent(mapScriptable);
        }
    }

}
