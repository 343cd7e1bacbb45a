/*
 * Connects the microblog feature to the app framework as a component. Startup copies configuration
 * into public static flags and lists, then registers the app events this component answers and,
 * after a delay, a share-menu entry. Incoming events go to receiveEvent, which picks a handler by
 * method name: handlers open activities, send a local broadcast, read stored preferences, build
 * list item views, or query a day's posts. Handlers that return a value skip the base-class call;
 * the others fall through to it. Page requests map page names to activities, and the login and
 * logout hooks refresh or clear shared caches.
 */
package com.nd.weibo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogGroupListActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogMoodActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.DraftManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.com.MicroblogUploadCom;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.provider.WeiboNetSearchProvider;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboJsonUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.contentService.ContentService;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialShareUtils;
import utils.StackManager;

/**
 * The PROPERTY_ fields are static, so every instance shares one copy. Their initializers are
 * defaults that hold until initConfigs overwrites them from the component configuration. Other
 * classes can read them without a reference to the component.
 */
public class WeiboComponent extends ComponentBase {
    /**
     * Page names compared in goPage, goPageForResult and getPage; each supported name selects one
     * activity.
     */
    public static final String PAGE_WEIBO_SQUARE_LIST = "weiboSquareList";
    public static final String PAGE_WEIBO_HOME_PAGE = "weiboHomePage";
    public static final String PAGE_WEIBO_RELATION_PAGE = "weiboRelationPage";

    public static final String PAGE_WEIBO_COMPOSE = "weiboCompose";
    public static final String PAGE_WEIBO_DETAIL_PAGE = "weiboDetailPage";
    public static final String PAGE_WEIBO_MESSAGE_BOX_PAGE = "weiboMessageBoxPage";
    public static final String PAGE_WEIBO_TOPIC_PARTITION = "weiboTopicsPartition";

    public static final String PAGE_WEIBO_MOOD = "weiboMood";

    public static final String PAGE_WEIBO_HOT_PAGE = "weiboHotPage";
    private static final String PAGE_WEIBO_GROUP_WEIBO_LIST = "groupWeiboList";

    /**
     * Keys read from PageUri parameters and from MapScriptable arguments. A value under PARAM_TYPE
     * is passed on to RelationshipActivity under the key "pos".
     */
    public static final String PARAM_UID = "uid";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_POS = "pos";
    public static final String PARAM_ID = "id";
    public static final String EVENT_ON_FOLLOW = "follow";
    public static final String EVENT_ON_UN_FOLLOW = "unFollow";
    // app收到推送，更新明星动态
    public static final String METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE = "microblog_on_idol_weibo_news_count_change";
    /**
     * This handler name is registered only when PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE is true at the
     * moment afterInit runs.
     */
    private static final String METHOS_ON_IDOL_WEIBO_STATE_CHANGE = "microblog_on_idol_weibo_state_change";
    // 语言发生变化
    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";



    /**
     * Has no initializer, so it is null until initConfigs assigns it the "weibo_share_weburl"
     * property.
     */
    public static String PROPERTY_WEIBO_SHARE_WEBURL;
    // 首页是否隐藏title
    public static boolean PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = false;
    // 隐藏评论中的转播功能
    public static boolean PROPERTY_RETWEET_FUNCTION_HIDE = false;
    // 是否隐藏详情里的右侧按钮
    public static boolean PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = false;
    // 是否可以点击头像进入头像的个人页面
    public static boolean PROPERTY_ABLE_TO_CLICK_AVATAR = true;
    // 是否显示来源
    public static boolean PROPERTY_SOURCE_SHOW = true;
    // 是否显示热度
    public static boolean PROPERTY_HOT_LEVEL_SHOW = true;
    // 是否隐藏首页送花按钮
    public static boolean PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = false;
    // 是否隐藏发微博按钮
    public static boolean PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = false;
    // 是否隐藏私信箱按钮
    public static boolean PROPERTY_MESSAGE_BOX_BUTTON_HIDE = false;
    // 是否显示广场view
    public static boolean PROPERTY_SQUARE_VIEW_SHOW = false;
    // 是否隐藏广场的热门微博
    public static boolean PROPERTY_HOT_WEIBO_HIDE = false;
    // 默认热度计算参数（没有从服务器上获取到配置文件时使用）
    public static int PROPERTY_HOT_LEVEL_ONE = 20;
    /**
     * initConfigs replaces these three defaults (20, 50, 90) with the values configured under
     * microblog_hot_level_two and microblog_hot_level_three.
     */
    public static int PROPERTY_HOT_LEVEL_TWO = 50;
    public static int PROPERTY_HOT_LEVEL_THREE = 90;
    // 点击头像后执行的事件
    public static String PROPERTY_ON_CLICK_AVATAR = "";
    // 发布微博框右上角的标题
    public static String PROPERTY_PUBLIC_MICROBLOG_TITLE = "";
    // 从哪个页面获取圈子列表
    public static String PROPERTY_CIRCLE_LIST_URL = "";
    // @明星人物
    public static String PROPERTY_WEIBO_GIVEN_UID = "";
    public static String PROPERTY_WEIBO_GIVEN_TITLE = "";
    /**
     * initConfigs overwrites these two empty strings with the "weiboGivenTitle" and "onClickAt"
     * properties.
     */
    public static String PROPERTY_ON_CLICK_AT = "";
    // 是否隐藏右侧浮动view
    public static boolean PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = true;
    /**
     * The event name and the handler name are the same string. The reply stores its value under
     * HANDLE_GET_MAX_DATA_KEY, and the topic-partition handler reuses that key.
     */
    private static final String HANDLE_GET_MAX_DATA = "microblog_get_max_data";
    private static final String HANDLE_GET_MAX_DATA_KEY = "max_data";

    /**
     * Registered as both event name and handler name; the reply carries the last sync time under
     * the "max_data" key.
     */
    private static final String HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME = "microblog_topicsPartition_get_max_data";

    private static final String TAG = WeiboComponent.class.getName();

    /**
     * Cache-info query event; its handler answers with a JSON array describing the cache locations
     * this component uses.
     */
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";

    //是否分享到微博
    public static boolean PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = true;
    //分享菜单的事件ID
    public static final String EVENT_SHARE_MENU_CLICK_EVENT_NAME = "event_share_to_weibo";
    /**
     * Matches the name of the public method method_share_to_weibo. The delayed task in afterInit
     * registers it as the handler for share-menu clicks.
     */
    public static final String METHOD_SHARE_MENU_CLICK_EVENT_NAME = "method_share_to_weibo";

    public static final String CMP_GET_LOCATION = "cmp://com.nd.social.lbs/SearchLocation?keyword";
    public static final String CMP_TO_LOCATE = "cmp://com.nd.social.lbs/LatLngLocation?";

    public static boolean PROPERTY_NEED_PANGLU_UPDOWN = false;

    public static boolean PROPERTY_PRIVILEGE_PRAISE_ENABLE = false;
    public static boolean PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = false;

    public static boolean PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE = false;

    public static boolean PROPERTY_WEIBO_FRIENDS_PRIVACY = false;

    public static boolean PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = false;

    public static boolean PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = false;

    /**
     * Target component id used in every registerEvent call in afterInit except the language-change
     * one, which passes getId().
     */
    public static final String WEIBO_COMPONENT_ID = "com.nd.social.weibo";

    /**
     * Numeric type codes written into the "type" field of the cache-info reply; the handler
     * reports one entry, of TYPE_IMAGE (2).
     */
    private static final int TYPE_DB = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_CACHE_FILE = 3;
    private static final int TYPE_CONTACT_FILE = 4;

    /**
     * Handler names that afterInit binds to app events; receiveEvent compares the incoming method
     * name against them.
     */
    private static final String HANDLE_CHANGE_AVATAR = "changeAvatar";
    private static final String METHOD_GET_MIC_VIEW_TYPE_COUNT = "microblog_get_mic_view_type_count";
    private static final String METHOD_GET_MIC_VIEW_TYPE = "microblog_get_mic_view_type";
    private static final String METHOD_GET_MIC_ITEM_VIEW = "microblog_get_item_view";
    private static final String METHOD_GET_MIC_IN_DAY = "microblog_get_mic_in_day";
    /**
     * Static list shared by every instance. initConfigItem clears and refills it from the
     * "typeGroup" configuration entries.
     */
    private static List<Integer> mHotTypeList = new ArrayList<Integer>();

    public static String MENU_ID = "weibo_share_menu_id";
    /**
     * Badge counters. The first grows by one per idol state-change event; the second grows by the
     * number of items in each pushed news array.
     */
    public static int WEIBO_DYNAMEIC_STATE_COUNT = 0;
    public static int WEIBO_NEWS_COUNT = 0;

    /**
     * Returns the live list rather than a copy. Callers see its contents replaced whenever
     * initConfigItem runs, and any change a caller makes alters the shared list.
     */
    public static List<Integer> getHotTypeList() {
        return mHotTypeList;
    }

    /**
     * Pairs one cache type code with a list of paths; the constructor starts the list with a
     * single path.
     */
    private static class CacheItem {
        public int type;
        public List<String> path;

        public CacheItem(int type, String path) {
            this.type = type;
            this.path = new ArrayList<String>();
            this.path.add(path);
        }
    }

    /**
     * Runs init, which sets the static flags. afterInit reads PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE
     * and PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO, so when onInit runs first, the values set here decide
     * those registrations.
     */
    @Override
    public void onInit() {
        init();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        WeiboLogTool.d("WeiboComponent", "env:" + getEnvironment());

        // Image loading for the photo view pager is set up before any screen that displays images.
        ImageLoaderIniter.INSTANCE.init();

        // Both config callbacks compute their answers on each call: the uid comes from
        // GlobalSetting, and each URL comes from getServerUrl under "microblog_url" or
        // "interaction_url". getServerUrl returns null when no service configuration or key
        // exists.
        WeiboExtendConfig.initConfig(SdkManager.sharedManager().getApp().getApplicationContext(), new IMicroblogConfigInterface() {
            @Override
            public long getCurrentUid() {
                return GlobalSetting.getUid();
            }

            @Override
            public String getMicroblogUrl() {
                return getServerUrl("microblog_url");
            }
        }, new ICmtIrtConfigInterface() {
            @Override
            public String getCmtIrtUrl() {
                return getServerUrl("interaction_url");
            }

            @Override
            public long getCurrentUid() {
                return GlobalSetting.getUid();
            }
        });
        // Initializes the content service for dentry (stored file) handling, passing the
        // framework's UI handler and the application context.
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), SdkManager.sharedManager().getApp().getApplicationContext());

        // Each registerEvent call binds an app-wide event name to this component id and a handler
        // name, which later arrives in receiveEvent as its method argument. Here an avatar-change
        // success becomes the changeAvatar handler, which sends a local broadcast.
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                "uc_on_change_avatar_success",
                WEIBO_COMPONENT_ID,
                HANDLE_CHANGE_AVATAR,
                true);

        // The event and handler share one name; the handler returns the highest stored microblog
        // id as a string.
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                HANDLE_GET_MAX_DATA,
                WEIBO_COMPONENT_ID,
                HANDLE_GET_MAX_DATA,
                true);

        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME,
                WEIBO_COMPONENT_ID,
                HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME,
                true);

        // app注册缓存事件
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                EVENT_GET_CACHE_INFO,
                WEIBO_COMPONENT_ID,
                EVENT_GET_CACHE_INFO,
                true);

        // The next three registrations bind list-view events (view-type count, view type, item
        // view) to handlers that build or classify rows from microblog JSON passed in by callers.
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                "weibo_event_get_mic_view_type_count",
                WEIBO_COMPONENT_ID,
                METHOD_GET_MIC_VIEW_TYPE_COUNT,
                true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                "weibo_event_get_mic_view_type",
                WEIBO_COMPONENT_ID,
                METHOD_GET_MIC_VIEW_TYPE,
                true);

        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                "weibo_event_get_item_view",
                WEIBO_COMPONENT_ID,
                METHOD_GET_MIC_ITEM_VIEW,
                true);

        // Unlike the registrations above, this one passes false as the final flag.
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                "weibo_event_get_mic_in_day",
                WEIBO_COMPONENT_ID,
                METHOD_GET_MIC_IN_DAY,
                false);
        // The flag is read only here, so the state-change event is registered only if the flag is
        // already true when afterInit runs. Setting it later, for example through
        // appLanguageChanged calling init, does not add the registration.
        if (PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE) {
            AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                    "com.nd.social.microblog.new_microblog",
                    WEIBO_COMPONENT_ID,
                    METHOS_ON_IDOL_WEIBO_STATE_CHANGE,
                    true);
        }

        // A pushed news event is sent to the handler that adds the number of pushed items to
        // WEIBO_NEWS_COUNT and refreshes the tab badge.
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                "news_push_news",
                WEIBO_COMPONENT_ID,
                METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE,
                true);

        //监听语言切换事件
        AppFactory.instance().registerEvent(getContext(), EVENT_APP_LANGUAGE_CHANGED, getId(), "appLanguageChanged", true);

        // Configures the page manager with the "mypage_url" service URL, which can be null when it
        // is not configured.
        PageManager.getInstance().iniConfig(getContext(), getServerUrl("mypage_url"));

        // Loads the stored permission configuration at startup; loginInEvent reloads it after each
        // login.
        PermissionConfigInfo.getFromSharedPreference(getContext());

        // Share-menu registration waits 3000 ms on a java.util.Timer, so the task runs on that
        // timer's background thread. The task first adds the share item, then registers the click
        // event, so that clicks reach method_share_to_weibo.
        if (PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO) {
            TimerTask taskNeedToSh = new TimerTask() {
                @Override
                public void run() {
                    // The menu label and icon come from this module's resources; the label
                    // resource id is also passed separately.
                    String menuName = getContext().getString(R.string.weibo_module_name);
                    int menuIcon = R.drawable.general_weibo_button_circle;
                    SocialShareUtils.registerShareItem(getContext(), MENU_ID, R.string.weibo_module_name, menuName, menuIcon, EVENT_SHARE_MENU_CLICK_EVENT_NAME);
                    AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), EVENT_SHARE_MENU_CLICK_EVENT_NAME, WEIBO_COMPONENT_ID, METHOD_SHARE_MENU_CLICK_EVENT_NAME, true);

                }
            };
            // A new Timer is created each time afterInit runs with sharing enabled.
            Timer timer = new Timer();
            timer.schedule(taskNeedToSh, 3000);
        }


        // Calling getInstance makes the login listener singleton exist before loginInEvent
        // notifies it.
        SocialLoginListenerUtils.getInstance();
    }

    /**
     * Dispatches an incoming event by method name. Branches that build a reply return it straight
     * away and skip the base-class call. The remaining branches act and then fall through to
     * super.receiveEvent, whose result is returned. Every exception thrown in a branch is caught
     * and logged, and the event then still reaches the base class.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String method, MapScriptable params) {
        WeiboLogTool.d("WeiboComponent", "receiveEvent: methodName:" + method);

        MapScriptable mapScriptable = null;

        try {
            // The uid must be a Long; any other type throws ClassCastException, which the catch
            // below logs, and no activity is started.
            if ("goPersonHomePage".equals(method)) {
                Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                if (params != null) {
                    intent.putExtra("uid", (Long) params.get("uid"));
                }
                context.startActivity(intent);
            } else if (HANDLE_CHANGE_AVATAR.equals(method)) {
                // Sent through LocalBroadcastManager, so only receivers registered in this process
                // for this action receive it.
                Intent intent = new Intent("com.nd.android.weiboui.changeAvatar");

                //发送通知，更换头像
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if (method.equals(EVENT_GET_CACHE_INFO)) {
                // Builds a reply such as {"cache_info":[{"type":2,"paths":[imagePath]}]}. The
                // loops handle any number of items and paths, though only one image item is added
                // here.
                List<CacheItem> lstItem = new ArrayList<CacheItem>();

                CacheItem item = new CacheItem(TYPE_IMAGE, GlobalSetting.getCacheImageFilePath().toString());
                lstItem.add(item);

                JSONArray allItemJA = new JSONArray();
                for (int i = 0, count = lstItem.size(); i < count; i++) {
                    JSONObject itemJo = new JSONObject();
                    itemJo.put("type", lstItem.get(i).type);

                    JSONArray path = new JSONArray();

                    for (int j = 0, size = lstItem.get(i).path.size(); j < size; j++) {
                        path.put(lstItem.get(i).path.get(j));
                    }
                    itemJo.put("paths", path);
                    allItemJA.put(itemJo);
                }

                MapScriptable object = new MapScriptable();
                object.put("cache_info", allItemJA);
                return object;
            } else if (HANDLE_GET_MAX_DATA.equals(method)) {
                MapScriptable object = new MapScriptable();
                // A stored id of 0 or less is reported as the empty string. For example, a stored
                // 12345 gives "12345", and 0 gives "".
                long ret = WeiboSpHelper.getLongPreference(context, "max_weibo_mid", true);
                String value = (ret > 0) ? String.valueOf(ret) : "";

                object.put(HANDLE_GET_MAX_DATA_KEY, value);
                return object;
            } else if (HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME.equals(method)) {
                MapScriptable object = new MapScriptable();
                long ret = WeiboSpHelper.getLongPreference(context, "microblog_topicsPartition_last_sync_time", true);
                // Unlike the max-id handler, a missing or non-positive time is reported as "0"
                // rather than the empty string. The reply reuses the "max_data" key.
                String value = (ret > 0) ? String.valueOf(ret) : "0";

                object.put(HANDLE_GET_MAX_DATA_KEY, value);
                return object;
            } else if (METHOD_GET_MIC_ITEM_VIEW.equals(method)) {
                // These handlers return their own result, which can be null, and skip the
                // base-class call.
                return getMicItemView(context, params);
            } else if (METHOD_GET_MIC_IN_DAY.equals(method)) {
                return getMicInDay(params);
            } else if (METHOD_GET_MIC_VIEW_TYPE.equals(method)) {
                return getMicItemViewType(context, params);
            } else if (METHOD_GET_MIC_VIEW_TYPE_COUNT.equals(method)) {
                MapScriptable result = new MapScriptable();
                // Fixed count of list row view types reported to callers that mix these rows into
                // their own adapters.
                result.put("weibo_key_mic_view_type_count", 11);

                return result;
            } else if (METHOS_ON_IDOL_WEIBO_STATE_CHANGE.equals(method)) {
                Logger.i(TAG, "收到明星动态推送消息");

                // Each state-change event adds one to the badge count and publishes a has-message
                // badge for the square list page. For example, the 5th event shows "5", and every
                // event from the 100th on shows "99+".
                MapScriptable mapParam = new MapScriptable();
                BadgetStatus status = new BadgetStatus();
                status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
                WEIBO_DYNAMEIC_STATE_COUNT++;
                if (WEIBO_DYNAMEIC_STATE_COUNT > 0 && WEIBO_DYNAMEIC_STATE_COUNT <= 99) {
                    status.setMessage(String.valueOf(WEIBO_DYNAMEIC_STATE_COUNT));
                } else {
                    status.setMessage("99+");
                }
                status.setIsVisible(true);

                mapParam.put("key_handler_badget_change_event_param", status);
                mapParam.put("key_handler_badget_change_event_param_page_name", PAGE_WEIBO_SQUARE_LIST);

                AppFactory.instance().triggerEvent(
                        GlobalSetting.applicationContext,
                        "handler_badget_change_event",
                        mapParam);
            } else if (METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE.equals(method)) {
                Logger.i(TAG, "收到新闻推送消息");

                // "news" must be a JSON array string. For example, a string holding two elements
                // adds 2 to WEIBO_NEWS_COUNT. A null params or bad JSON throws, and the catch
                // below logs it before the badge refresh and the bus post run.
                String newsStr = (String) params.get("news");
                JSONArray jsonArray = new JSONArray(newsStr);
                WEIBO_NEWS_COUNT += jsonArray.length();
                WeiboUtil.refreshTabBadgetState(getContext());

                EventBus.postEvent(METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE);
            }

        } catch (Exception e) {
            WeiboLogTool.e("WeiboComponent", "receiveEvent: " + e.getMessage());
        }

        // 接收事件。
        mapScriptable = super.receiveEvent(context, method, params);

        return mapScriptable;
    }

    /**
     * Needs both "weibo_key_mic_num" (an Integer) and "weibo_key_target_day_in_mill" (a Long). It
     * fetches up to micNum posts for that day and triggers "weibo_event_push_mic_list" twice. The
     * first trigger carries the plain list JSON; the second follows the extension and reward
     * filling and carries the rebuilt JSON in the same result map. If either key is missing, the
     * event is triggered once with a null result and null is returned.
     */
    private MapScriptable getMicInDay(MapScriptable params) throws DaoException {
        MapScriptable result = null;
        if (params != null && params.containsKey("weibo_key_mic_num")
                && params.containsKey("weibo_key_target_day_in_mill")) {
            int micNum = (Integer) params.get("weibo_key_mic_num");
            long targetDayMills = (Long) params.get("weibo_key_target_day_in_mill");

            ListTaskParam queryParam = new ListTaskParam();
            queryParam.targetDayInMil = targetDayMills;

            // The day filter goes in through ListTaskParam.targetDayInMil, while the id range
            // covers 0 to Long.MAX_VALUE and micNum caps the count.
            MicroblogInfoExtList list = MicroblogManager.INSTANCE.getMBTimeLineService().getMicroblogListByType(queryParam, 0,
                    Long.MAX_VALUE, -1, micNum, null, -1, -1);

            String arrMicJson = WeiboJsonUtil.getMicArrayJsonForExternal(list);

            result = new MapScriptable();
            result.put("weibo_key_mic_array_json", arrMicJson);
            result.put("weibo_key_target_day_in_mill", targetDayMills);

            AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),
                    "weibo_event_push_mic_list",
                    result);

            // With null options, getExtInfoForMicList returns at its first check. Only the reward
            // step can then change the list before the JSON is rebuilt.
            getExtInfoForMicList(list, null);
            if (list != null && (RewardManager.INSTANCE.isRewardSupported())) {
                RewardManager.getRewardInfo(list.getItems());
            }
            arrMicJson = WeiboJsonUtil.getMicArrayJsonForExternal(list);

            result.put("weibo_key_mic_array_json", arrMicJson);
        }

        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),
                "weibo_event_push_mic_list",
                result);

        return result;
    }

    /**
     * Rebuilds the microblog bean from the id and JSON and reports the view type the factory would
     * use for it. Returns null when either key is missing.
     */
    private MapScriptable getMicItemViewType(Context context, MapScriptable params) throws ResourceException {
        MapScriptable result = null;
        if (params != null && params.containsKey("weibo_key_mic_data")
                && params.containsKey("weibo_key_mic_id")) {

            result = new MapScriptable();
            String micJson = (String) params.get("weibo_key_mic_data");
            String micId = (String) params.get("weibo_key_mic_id");
            MicroblogInfoExt microblogInfoExt = WeiboJsonUtil.getMicExtBean(micId, micJson);
            result.put("weibo_key_mic_view_type",
                    MicroblogViewFactory.getMicroblogViewType(microblogInfoExt));
        }


        return result;
    }

    /**
     * Returns a bound row view, reusing the caller's view when it is a MicroblogView. A reused
     * view must carry a MicroblogViewProxy tag, as views created below do; any other tag makes the
     * cast throw, and receiveEvent logs that. A new view is built with the mood-list config and
     * tagged with its proxy, so a later call can reuse it. Returns null when keys are missing or
     * the factory yields no view.
     */
    private MapScriptable getMicItemView(Context context, MapScriptable params) throws ResourceException {
        MapScriptable result = null;

        if (params != null && params.containsKey("weibo_key_mic_data")
                && params.containsKey("weibo_key_mic_id")) {

            result = new MapScriptable();

            String micJson = (String) params.get("weibo_key_mic_data");
            String micId = (String) params.get("weibo_key_mic_id");
            Object viewObj = params.get("weibo_key_item_view");

            View microblogView;
            MicroblogViewFactory.MicroblogViewProxy proxy;
            MicroblogInfoExt microblogInfoExt = WeiboJsonUtil.getMicExtBean(micId, micJson);

            if (viewObj != null && viewObj instanceof MicroblogView) {
                microblogView = (MicroblogView) viewObj;
                proxy = (MicroblogViewFactory.MicroblogViewProxy) microblogView.getTag();
            } else {
                //创建View
                proxy = MicroblogViewFactory.getMicroblogView(context, microblogInfoExt, ViewConfig.createMoodListConfig(false, true, true));
                View view = proxy.getView();
                if (view != null) {
                    microblogView = view;
                    microblogView.setTag(proxy);
                } else {
                    WeiboLogTool.d("WeiboComponent", "proxy.getView() null =" + microblogInfoExt);
                    return null;
                }
            }

            if (proxy != null && microblogView != null) {
                final boolean forceNotQuote = true;
                // Topic text is converted at the current microblog text size with quoting forced
                // off before binding, so the bound view shows the converted text.
                ConvertTweetListUtils.convertTopic(microblogInfoExt, forceNotQuote, TextSizeUtil.getMicroblogTextSize(context));

                //执行数据与View的绑定操作
                proxy.setMicroblog(microblogInfoExt);

                result.put("weibo_key_item_view", microblogView);
                return result;
            }
        }

        return null;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Copies each configured property into its static field, using the given default for boolean
     * and int values. init calls this, so a language change re-reads every property.
     */
    public void initConfigs() {
        // 首页是否隐藏title
        PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = getPropertyBool("homePageTitleBarHide", false);
        // 隐藏评论中的转播功能
        PROPERTY_RETWEET_FUNCTION_HIDE = getPropertyBool("retweetFunctionHide", false);
        // 是否隐藏详情里的右侧按钮
        PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = getPropertyBool("detailRightButtonHide", false);
        // 是否可以点击头像进入头像的个人页面
        PROPERTY_ABLE_TO_CLICK_AVATAR = getPropertyBool("ableToClickAvatar", true);
        // 点击头像后执行的事件
        PROPERTY_ON_CLICK_AVATAR = getProperty("onClickAvatar");
        // 是否显示来源
        PROPERTY_SOURCE_SHOW = getPropertyBool("sourceShow", true);
        // 是否显示热度
        PROPERTY_HOT_LEVEL_SHOW = getPropertyBool("microblog_hot_level_show", true);

        // 默认热度计算参数（没有从服务器上获取到配置文件时使用）
        PROPERTY_HOT_LEVEL_ONE = getPropertyInt("microblog_hot_level_one", 20);
        // Hot-level thresholds; the constants keep their defaults when these keys are absent.
        PROPERTY_HOT_LEVEL_TWO = getPropertyInt("microblog_hot_level_two", 50);
        PROPERTY_HOT_LEVEL_THREE = getPropertyInt("microblog_hot_level_three", 90);

        // 发布微博框右上角的标题
        PROPERTY_PUBLIC_MICROBLOG_TITLE = getProperty("public_microblog_title");
        // 是否隐藏首页送花按钮
        PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = getPropertyBool("flowerButtonHide", false);
        // 从哪个页面获取圈子列表
        PROPERTY_CIRCLE_LIST_URL = getProperty("weibo_circle_list_url");
        // 是否显示广场view
        PROPERTY_SQUARE_VIEW_SHOW = getPropertyBool("squareViewShow", false);
        // 是否隐藏发微博按钮
        PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = getPropertyBool("composeWeiboBtnHide", false);
        // 是否隐藏广场的热门微博
        PROPERTY_HOT_WEIBO_HIDE = getPropertyBool("hotWeiboHide", false);
        // @明星人物
        PROPERTY_WEIBO_GIVEN_UID = getProperty("weiboGivenUid");
        PROPERTY_WEIBO_GIVEN_TITLE = getProperty("weiboGivenTitle");
        // 是否隐藏私信箱按钮
        PROPERTY_MESSAGE_BOX_BUTTON_HIDE = getPropertyBool("weiboMessageBoxHide", false);
        PROPERTY_ON_CLICK_AT = getProperty("onClickAt");
        // 是否隐藏右侧浮动view
        PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = getPropertyBool("PBLSignViewHide", true);

        //是否可以分享到微博
        PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = getPropertyBool("weibo_can_share_to_weibo", true);

        // Each flag below reads its own key and defaults to false when the key is absent.
        PROPERTY_NEED_PANGLU_UPDOWN = getPropertyBool("weibo_open_direct_updown", false);

        PROPERTY_PRIVILEGE_PRAISE_ENABLE = getPropertyBool("weibo_privilege_praise_enable", false);

        PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = getPropertyBool("weibo_dynamic_fold_enable", false);

        // Read here, but afterInit only uses it once, to decide the idol state-change
        // registration.
        PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE = getPropertyBool("weibo_follow_group_enable", false);

        PROPERTY_WEIBO_FRIENDS_PRIVACY = getPropertyBool("weibo_friends_privacy", false);

        PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = getPropertyBoo("weibo_compose_friends_privacy", false);

        PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = getPropertyBoo("weibo_privilege_multi_picture", false);

        // No default is given, so the value is whatever getProperty returns for a missing key.
        PROPERTY_WEIBO_SHARE_WEBURL = getProperty("weibo_share_weburl");
    }

    /**
     * Order matters: the static flags and lists are set first, and the menu and reward managers
     * are then configured from the same component config bean. onInit and appLanguageChanged both
     * call this, so every step runs again after a language change.
     */
    private void init() {
        initConfigs();
        initConfigItem();
        BottomMenuManager.INSTANCE.initWeiboBottomMenuItems(getComponentConfigBean());
        ActionMenuManager.INSTANCE.initActionMenuItems(getComponentConfigBean());
        RewardManager.INSTANCE.initRewardWithConfig(getComponentConfigBean());

        SquareMenuManager.INSTANCE.init(getContext());

        SearchManager.INSTANCE.registerSearchProvider("social_weibo", WeiboNetSearchProvider.class);
    }

    /**
     * Rebuilds two static lists from grouped config entries. Each loop stops at the first empty
     * entry, so entries after a gap are ignored. Digit-only hotType values are parsed and other
     * values are skipped. For example, hotType values "1", "x", "", "3" give [1]. Without a config
     * bean, both lists keep their previous contents.
     */
    private void initConfigItem() {
        IConfigBean bean = getComponentConfigBean();
        if (bean != null) {

            mHotTypeList.clear();
            int groupCount = bean.getGroupItemCount("typeGroup");
            for (int i = 0; i < groupCount; i++) {
                String str = bean.getProperty("typeGroup", i, "hotType");
                if (TextUtils.isEmpty(str)) {
                    break;
                } else if (TextUtils.isDigitsOnly(str)) {
                    mHotTypeList.add(StringUtils.parseStringToInt(str, 5));
                }
            }


            // The praise image list lives on PrivilegeManager. Clearing it first stops repeated
            // init calls from adding duplicates.
            PrivilegeManager.praisePicList.clear();
            groupCount = bean.getGroupItemCount("praiseImageGroup");
            for (int i = 0; i < groupCount; i++) {
                String str = bean.getProperty("praiseImageGroup", i, "praiseImage");
                if (TextUtils.isEmpty(str)) {
                    break;
                } else {
                    PrivilegeManager.praisePicList.add(str);
                }
            }

        }
    }

    /**
     * Reloads per-account data after login: stored permissions, the cleared scope cache, the
     * current user's info on a background thread (where failures are only printed), login
     * listeners, the square menu cache and refresh, and privilege configuration.
     */
    @Override
    public void loginInEvent(MapScriptable ext) {
        super.loginInEvent(ext);
        PermissionConfigInfo.getFromSharedPreference(getContext());
        MicroblogScopeHelper.clear();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取当前用户信息
                    UCManager.getInstance().getCurrentUser().getUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        //通知登录成功
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("weibo_login_filter");

        // 缓存广场相关信息
        SquareMenuManager.INSTANCE.initCacheTime();
        SquareMenuManager.INSTANCE.refreshMenuList(false);

        PrivilegeManager.getPrivilegeConfig();
    }

    /**
     * Clears per-account state on logout: comment drafts, open activities, local microblogs, the
     * permission config, the scope cache, the square menu and the dynamic-state badge. The
     * base-class hook runs first.
     */
    @Override
    public void logOutEvent(MapScriptable ext) {
        super.logOutEvent(ext);
        WeiboLogTool.d("WeiboComponent", "logOutEvent: ");
        DraftManager.clearCommentDrafts();

        StackManager.closeActivities();
        LocalMicroblogManager.clear();
        GlobalSetting.sPermissionConfig = null;
        MicroblogScopeHelper.clear();
        SquareMenuManager.INSTANCE.reset();
        WeiboUtil.disMissWeiboDynamicState();
    }

    /**
     * 关注
     */
    public MapScriptable follow(final MapScriptable scriptable) {
        WeiboLogTool.d("WeiboComponent", "invoke follow method");
        MapScriptable result = new MapScriptable();
        try {
            if (scriptable != null) {
                final long orgId = GlobalSetting.getVirtualOrgId();
                final long vOrgId = GlobalSetting.getVirtualVOrgId();
                final long uid = (long) scriptable.get(WeiboComponent.PARAM_UID);
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(uid, orgId, vOrgId);
                result.put("result", true);
            } else {
                result.put("result", false);
            }
        } catch (DaoException e) {
            e.printStackTrace();

            result.put("result", false);
        }
        return result;
    }

    /**
     * 取消关注
     */
    public MapScriptable unFollow(final MapScriptable scriptable) {
        WeiboLogTool.d("WeiboComponent", "invoke unFollow method");
        MapScriptable result = new MapScriptable();
        try {
            if (scriptable != null) {
                final long orgId = GlobalSetting.getVirtualOrgId();
                final long vOrgId = GlobalSetting.getVirtualVOrgId();
                long uid = (long) scriptable.get(WeiboComponent.PARAM_UID);
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(uid, orgId, vOrgId);

                result.put("result", true);
            } else {
                result.put("result", false);
            }
        } catch (DaoException e) {
            e.printStackTrace();

            result.put("result", false);
        }
        return result;
    }

    /**
     * Starts the activity for the named page. Parameters arrive as strings and are parsed here; a
     * number that fails to parse falls back to 0. Any exception is logged, and an unknown name
     * only logs.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Map<String, String> parms = pageUri.getParam();
        WeiboLogTool.d("WeiboComponent", "goPage pageName:" + pageName);
        try {
            if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogMainActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                if (parms != null) {
                    // When params exist but hold no uid, parseLong(null) throws
                    // NumberFormatException, so the activity opens with uid 0.
                    long uid = 0l;
                    try {
                        uid = Long.parseLong(parms.get(PARAM_UID));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("uid", uid);
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_COMPOSE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogComposeActivity.class);
                if (parms != null) {
                    String url = parms.get("web_url");
                    String from = parms.get("source");
                    String title = parms.get("title");

                    StringBuilder shareContentBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(title)) {
                        title = Uri.decode(title);
                        shareContentBuilder.append(title);
                    }

                    if (!TextUtils.isEmpty(url)) {
                        url = Uri.decode(url);
                    }
                    if (!TextUtils.isEmpty(from)) {
                        from = Uri.decode(from);
                    }

                    String content = parms.get("content");
                    if (!TextUtils.isEmpty(content)) {
                        content = Uri.decode(content);
                    }

                    //url不为空说明是分享和链接，放置到变量里面去
                    if (WeiboUtil.isValidUrl(url)) {
                        SharedLinkInfo shareInfo = new SharedLinkInfo();
                        shareInfo.shareFrom = from;
                        shareInfo.webUrl = url;

                        String componentUrl = parms.get("component_url");
                        if (!TextUtils.isEmpty(componentUrl)) {
                            componentUrl = Uri.decode(componentUrl);
                        }
                        // The component URL is used only when it passes the component-URL check;
                        // otherwise the web URL itself becomes the jump target.
                        if (WeiboUtil.isValidCmpUrl(componentUrl)) {
                            shareInfo.componentUrl = componentUrl;
                        } else {
                            shareInfo.componentUrl = url;
                        }

                        shareContentBuilder.append(" ").append(url);
                        if (!TextUtils.isEmpty(from)) {
                            shareContentBuilder.append(" ").append(from);
                        }
                        shareInfo.originSharedContent = shareContentBuilder.toString();

                        //设置默认分享内容
                        if (!TextUtils.isEmpty(title)) {
                            shareInfo.sharedContent = title;
                        } else {
                            shareInfo.sharedContent = context.getString(R.string.weibo_default_share_link);
                        }

                        String imageUrl = parms.get("image");
                        // The decoded "image" value is stored as the dentry id without further
                        // processing.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            imageUrl = Uri.decode(imageUrl);
                            shareInfo.imageDentryId = imageUrl;
                        }

                        intent.putExtra("share_link_info", shareInfo);
                        // Content is passed alongside the link info even when empty or null.
                        intent.putExtra("content", content);
                    } else if (!TextUtils.isEmpty(content)) {
                        intent.putExtra("content", content);
                    } else if (!TextUtils.isEmpty(shareContentBuilder.toString())) {
                        if (!TextUtils.isEmpty(from)) {
                            shareContentBuilder.append(" ").append(from);
                        }
                        intent.putExtra("content", shareContentBuilder.toString());
                    }
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, RelationshipActivity.class);
                if (parms != null) {
                    long uid = 0l;
                    try {
                        uid = Long.parseLong(parms.get(PARAM_UID));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("uid", uid);

                    if (parms.containsKey(PARAM_TYPE)) {
                        int type = 0;
                        try {
                            type = Integer.parseInt(parms.get(PARAM_TYPE));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        intent.putExtra("pos", type);
                    }
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogDetailActivity.class);
                if (parms != null) {
                    intent.putExtra("tweet_id", parms.get(PARAM_ID));
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogMsgCenterActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_HOT_PAGE.equals(pageName)) {
                // The hot type defaults to 0 when it is absent or unparsable.
                int hotType = 0;
                if (parms != null && !TextUtils.isEmpty(parms.get("hotType"))) {
                    try {
                        hotType = Integer.parseInt(parms.get("hotType"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                WeiboActivityUtils.toHotWeiboActivity(context, null, hotType);
            } else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogTopicPartitionActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_GROUP_WEIBO_LIST.equals(pageName)) {
                // Nothing opens without params. A missing gid starts the activity with a null
                // group id.
                if (parms != null) {
                    String groupid = parms.get("gid");
                    Intent intent = new Intent(context, MicroblogGroupListActivity.class);
                    intent.putExtra("groupid", groupid);
                    context.startActivity(intent);
                }
            } else if (PAGE_WEIBO_MOOD.equals(pageName)) {
                // Nothing opens unless the day key is present; an unparsable value starts the mood
                // page for day 0.
                if (parms != null && parms.containsKey("weibo_key_target_day_in_mill")) {
                    long targetDayMillis = 0l;
                    try {
                        targetDayMillis = Long.parseLong(parms.get("weibo_key_target_day_in_mill"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    MicroblogMoodActivity.start(context, targetDayMillis);
                }

            } else {
                WeiboLogTool.d("WeiboComponent", "goPage pageName:" + pageName + "--not found");
            }
        } catch (Exception e) {
            WeiboLogTool.e("WeiboComponent", "goPage pageName:" + pageName + "--" + e.getMessage());
        }
    }

    /**
     * Only the relation page supports results: it opens in select mode from the listener's
     * activity, so the result returns there with the listener's request code. A null listener logs
     * and returns, and every other page name does nothing.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        if (callBackListener == null) {
            WeiboLogTool.e("WeiboComponent", "goPageForResult ICallBackListener null");
            return;
        }

        String pageName = pageUri.getPageName();
        WeiboLogTool.d("WeiboComponent", "goPageForResult pageName:" + pageName);
        Map<String, String> parms = pageUri.getParam();
        if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
            Intent intent = new Intent(getContext(), RelationshipActivity.class);
            if (parms != null) {
                long uid = 0l;
                try {
                    uid = Long.parseLong(parms.get(PARAM_UID));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                intent.putExtra("uid", uid);

                if (parms.containsKey(PARAM_TYPE)) {
                    int type = 0;
                    try {
                        type = Integer.parseInt(parms.get(PARAM_TYPE));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    intent.putExtra("pos", type);
                }
            }
            intent.putExtra("IS_SELECT_MODE", true);
            callBackListener.getActivityContext().startActivityForResult(intent, callBackListener.getRequestCode());
        }
    }

    /**
     * Describes a page as an activity class name plus string parameters, without starting it. It
     * covers fewer pages than goPage: compose, hot, group and mood return null. For example, a
     * detail page with id "42" yields MicroblogDetailActivity with tweet_id "42" and
     * is_first_grade_page set.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        WeiboLogTool.d("WeiboComponent", "goPage pageName:" + pageName);
        PageWrapper pageWrapper = null;
        Map<String, String> parms = pageUri.getParam();
        if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogMainActivity.class.getName());
        } else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogHomePageActivity.class.getName());
            if (parms != null && parms.containsKey(PARAM_UID)) {
                pageWrapper.setParam(PARAM_UID, parms.get(PARAM_UID));
            }
        } else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(RelationshipActivity.class.getName());
            if (parms != null) {
                if (parms.containsKey(PARAM_UID)) {
                    pageWrapper.setParam(PARAM_UID, parms.get(PARAM_UID));
                }
                if (parms.containsKey(PARAM_TYPE)) {
                    // The relation page receives the type value under "pos", matching the extra
                    // that goPage sets.
                    pageWrapper.setParam(PARAM_POS, parms.get(PARAM_TYPE));
                }
            }
        } else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogDetailActivity.class.getName());
            if (parms != null && parms.containsKey(PARAM_ID)) {
                pageWrapper.setParam("tweet_id", parms.get(PARAM_ID));
            }
        } else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogMsgCenterActivity.class.getName());
        } else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogTopicPartitionActivity.class.getName());
        } else {
            WeiboLogTool.d("WeiboComponent", "getPage pageName:" + pageName + "--not found");
        }

        if (pageWrapper != null) {
            pageWrapper.setParam("is_first_grade_page", "is_first_grade_page");
        }

        return pageWrapper;
    }

    /**
     * 从服务配置信息中获取url
     *
     * @param key 需要获取的键值
     * @return 返回配置键对应的值
     */
    private String getServerUrl(String key) {
        String result = null;
        if (!TextUtils.isEmpty(key)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean bean = configManager.getServiceBean(getId());
                if (bean != null) {
                    result = bean.getProperty(key, null);
                }
            }
        }

        return result;
    }

    /**
     * 填充mic对应的扩展字段信息
     */
    private void getExtInfoForMicList(MicroblogInfoExtList mics, ObjectExtOption params) {
        if (params != null && mics != null && mics.getItems() != null && !mics.getItems().isEmpty()) {
            final List<MicroblogInfoExt> items = mics.getItems();

            if (params.getMicroblogIdList() != null && !params.getMicroblogIdList().isEmpty()) {
                //补填充计数信息
                if (params.isAsyncGetCountInfo()) {
                    ObjectExtProxy.setMicroblogInfoListCounter(
                            ObjectExtProxy.getMicroblogInfoListCounterById(params.getMicroblogIdList()), items);
                }
                //补填充收藏信息
                if (params.isAsyncGetFavInfo()) {
                    ObjectExtProxy.setMicroblogInfoListFavCounter(!GlobalSetting.isGuestMode()
                            ? CallOtherBridge.getFavoriteInfoList(params.getMicroblogIdList()) : null, items);
                }
            }
        }
    }

    /**
     * Re-runs init so configuration is rebuilt for the new language. It then resets the square
     * menu and refreshes it with true. Always returns null.
     */
    public MapScriptable appLanguageChanged(final Context context, MapScriptable ext) {
        //语言发送改变，重新进行一次初始化操作，保证语言发送变化后功能正常
        init();
        SquareMenuManager.INSTANCE.reset();
        SquareMenuManager.INSTANCE.refreshMenuList(true);
        return null;
    }

    /**
     * Posts a shared link as a new microblog on a background thread and returns null at once,
     * before posting finishes. The image comes from the dentry id if given; otherwise a valid
     * http(s) image URL is downloaded, saved and uploaded. An invalid image URL or a null upload
     * result ends the run without posting. A DaoException is printed, and posting then continues
     * without the image.
     */
    public MapScriptable method_share_to_weibo(final MapScriptable params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                /**
                 * 创建分享参数
                 * shareTitle 分享标题
                 * shareContent 分享内容
                 * shareImgURL 分享封面图的地址
                 * shareImgDentryId 分享封面图的dentryId
                 * shareJumpWebURL 分享的链接
                 * shareJumpCmpURL 微博分享跳转的组件url
                 * inputContent 分享的输入框的内容
                 */
                String shareTitle = (String) params.get("shareTitle");
                String shareContent = (String) params.get("shareContent");
                String shareImgURL = (String) params.get("shareImgURL");
                String shareImgDentryId = (String) params.get("shareImgDentryId");
                String shareJumpWebURL = (String) params.get("shareJumpWebURL");
                String shareJumpCmpURL = (String) params.get("shareJumpCmpURL");
                String shareComment = (String) params.get("inputContent");
                // An empty input comment is replaced with a default string resource, so the post
                // text and share JSON always carry a comment.
                if(utils.StringUtils.isEmpty(shareComment)){
                    shareComment=getContext().getResources().getString(R.string.weibo_share_not_input);
                }

                SharedLinkInfo shareInfo = new SharedLinkInfo();
                shareInfo.componentUrl = shareJumpCmpURL;
                shareInfo.inputContent = shareComment;
                shareInfo.webUrl = shareJumpWebURL;
                shareInfo.sharedContent = shareTitle;

                if (!utils.StringUtils.isEmpty(shareImgDentryId)) {//图片dentryId有值时，把dentryId赋值到shareInfo的imageDentryId
                    shareInfo.imageDentryId = shareImgDentryId;
                } else if (!utils.StringUtils.isEmpty(shareImgURL)) {//图片dentryId没有值，但是有图片的地址，直接使用图片地址，获取到dentryId再存储
                    try {
                        //路径http|https格式为准
                        if (!WeiboUtil.isValidUrl(shareImgURL)) {
                            WeiboLogTool.e("MicroblogReceiveShare", "shareImgURL is not a valid http url");
                            return;
                        }

                        String picSaveDentryId = MicroblogUploadCom.downloadAndSavePic(shareImgURL);
                        // A failed save is only logged; the upload below is still attempted with
                        // the returned id.
                        if (TextUtils.isEmpty(picSaveDentryId)) {
                            WeiboLogTool.e("MicroblogReceiveShare", "save pic failed");
                        }
                        final long orgId = GlobalSetting.getVirtualOrgId();
                        final long vOrgId = GlobalSetting.getVirtualVOrgId();
                        MicroblogUploadCom iCommonService = new MicroblogUploadCom();
                        String[] result = iCommonService.uploadImage(picSaveDentryId, orgId, vOrgId);
                        if (result == null) {
                            WeiboLogTool.e("MicroblogReceiveShare", "receive share uploadImage result is null");
                            return;
                        }
                        // The first element of the upload result is taken as the new dentry id; an
                        // empty id leaves imageDentryId unset.
                        String dentryId = result[0];
                        if (!TextUtils.isEmpty(dentryId)) {
                            shareInfo.imageDentryId = dentryId;
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                }

                // The full share content is kept as the article. The displayed content is the
                // processed share content, or the processed title when the content is empty.
                MicroblogInfoExt microblogInfoExt = new MicroblogInfoExt();
                microblogInfoExt.setArticle(shareContent);
                if (!utils.StringUtils.isEmpty(shareContent)) {
                    shareContent = WeiboUtil.processLongTweet(shareContent);
                    microblogInfoExt.setContent(shareContent);
                } else {
                    shareTitle = WeiboUtil.processLongTweet(shareTitle);
                    microblogInfoExt.setContent(shareTitle);
                }

                microblogInfoExt.setUser(UserExt.getCurMicroblogUser());
                microblogInfoExt.setUid(GlobalSetting.getUid());
                microblogInfoExt.setRootStatus(0);

                PostParam postParam = new PostParam();
                postParam.setIsNeedForwardBroadcast(false);
                // The post text is the comment, a space, then the web URL; for example, comment
                // "C" and URL U give "C U".
                postParam.setContent(shareComment + " " + shareJumpWebURL);
                postParam.setLocalCreateAt(System.currentTimeMillis());
                List<MicroblogScope> scopeList = new ArrayList<>();
                MicroblogScope scope;
                // A single scope is used: the virtual org item when the user is in a virtual org,
                // otherwise the public scope with its localized title.
                if (GlobalSetting.isInVirtualOrg()) {
                    scope = MicroblogScopeHelper.getVirtualOrgItem(getContext());
                } else {
                    scope = MicroblogScopeHelper.getPublicScope();
                    scope.scopeName = MicroblogScopeHelper.getPublicTitle(getContext());
                }
                scopeList.add(scope);
                postParam.setPostType(0);
                // The share JSON is wrapped as {"share": ...}, and the same string goes to both
                // the post parameters and the local bean. A null JSON leaves both without an
                // addition.
                JSONObject jsonObj = shareInfo.toJSONObject(shareComment);
                if (jsonObj != null) {
                    try {
                        JSONObject additional = new JSONObject();
                        additional.put("share", jsonObj);
                        postParam.setAdditionJson(additional.toString());
                        microblogInfoExt.setAddition(additional.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A stand-alone root copy with NORMAL status carries the same addition, so the
                // local bean has a root with the share data.
                MicroblogInfoExt rootTemp = new MicroblogInfoExt();
                rootTemp.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
                rootTemp.setAddition(microblogInfoExt.getAddition());
                microblogInfoExt.setMicroblogRootExt(rootTemp);

                microblogInfoExt.setPostParam(postParam);
                // The local-add broadcast goes out first, and the post service then starts with
                // the same parameters, scopes and bean.
                BroadcastHelper.sendAddLocalMicroblogBroadcast(getContext(), microblogInfoExt, scopeList);
                WeiboActivityUtils.startPostService(getContext(), postParam, scopeList, microblogInfoExt);
            }
        }).start();
        return null;
    }
}
