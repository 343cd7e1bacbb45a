/*
 * Holds the string constants of the main container component: a page ID, keys for parameters
 * passed when a page is opened, property keys of the tab configuration, event names, cmp URIs and
 * assorted setting keys. The class is final and has a private constructor, so it serves only as a
 * namespace and holds no state. Some of these keys are read by the activities in this package. The
 * self-tab screen fires the badge-change event with its two parameter keys. The performance screen
 * looks up two app_life_time keys in its timing map.
 */
package com.nd.component;

/**
 * 常量类
 *
 */
public final class MainContainerConstant {
    /**
     * Private and empty so the class cannot be instantiated; only the static fields are meant to
     * be read.
     */
    private MainContainerConstant() {

    }

    /***************************************************************************************************************/
    /** 页面ID */
    public static final String PAGE_MAIN_COMPONENT = "com.nd.smartcan.appfactory.main_component";
    /***************************************************************************************************************/
    /** gopage打开页面时，带参带入 */
    //页面ID
    public static final String KEY_PAGE_ID = "pageid";
    //页面URL
    public static final String KEY_PAGE_URL = "url";

    /***************************************************************************************************************/
    /** tab配置文件的属性key */
    //tab配置文件中的标题属性 key
    public static final String KEY_CONFIG_TEXT = "text";

    //tab配置文件中的普通状态图片属性 key
    public static final String KEY_CONFIG_IMAGE = "image";

    //tab配置文件中的选择状态图片属性 key
    public static final String KEY_CONFIG_IMAGE_SELECTED = "image_selected";

    //tab配置文件中的跳转的目标页面ID属性 key
    public static final String KEY_CONFIG_PAGE = "page";

    //tab配置文件中的跳转的目标页面参数属性 key
    public static final String KEY_CONFIG_PARAM = "param";
    //宏组件tabbar配置刷新页面标志属性 key
    public static final String KEY_CONFIG__STICK = "_stick";
    //宏组件tabbar配置不切换tab按钮属性 key
    public static final String KEY_CONFIG_NOT_SWITCH_TAB = "_not_switch_tab";
    //tab配置文件中配置环境的变量名
    public static final String CONFIG_ENV_CLIENT = "env_client";
    //tab配置文件中配置环境的变量名
    public static final String CONFIG_STAGE = "stage";

    /***************************************************************************************************************/
    /** 事件 */
    // 退出应用的事件
    public static final String EVENT_EXIT_APPLICATION = "event_exit_application";
    // 打开我的tab的事件
    public static final String EVENT_SEND_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";
    /**
     * Event name paired with EVENT_SEND_OPEN_TAB_ACTIVITY; the two strings differ only in the
     * open/close part.
     */
    public static final String EVENT_SEND_CLOSE_TAB_ACTIVITY = "event_send_close_tab_activity";
    // 上报新增的tab个数
    public static final String EVENT_SEND_NEW_TAB_COUNT = "event_send_new_tab_count";
    // 上报拖动tab栏的个数
    public static final String EVENT_SEND_DRAG_TAB_COUNT = "event_send_drag_tab_count";
    // 检查新版本
    public static final String BEGIN_CHECK_UPDATE = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version";

    /**
     * Parameter keys that share the check_new_version wording of BEGIN_CHECK_UPDATE.
     */
    public static final String BEGIN_CHECK_UPDATE_METHOD = "key_check_new_version_method";
    public static final String BEGIN_CHECK_UPDATE_KEY_SHOW_MESSAGE = "key_check_new_version_show_message";
    /**
     * A second cmp URI on the same main_component host as BEGIN_CHECK_UPDATE; the next constant is
     * a plain key string, not a URI.
     */
    public static final String CHECK_UPDATE_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";
    public static final String CHECK_UPDATE_VERSION_BOOL_RESULT = "have_new_version";
    public static final String KEY_NEXT_UPDATE_TIMEMILLIS = "next_update_timeMillis";

    /**
     * Keys in the app_life_time family. ShowPerformActivity stores every event whose name starts
     * with app_life_time in its timing map. It then looks up the startActivity and onResume keys
     * there as the home-screen creation and render times.
     */
    public static final String APP_LIFE_END_TAB_STARTACTIVITY = "app_life_timetab_startActivity";
    public static final String APP_LIFE_END_TAB_ON_CREATE = "app_life_timetab_onCreate";
    public static final String APP_LIFE_END_TAB_ON_RESUME = "app_life_timetab_onResume";

    /**
     * Another cmp URI on the same host as BEGIN_CHECK_UPDATE and CHECK_UPDATE_VERSION.
     */
    public static final String TAGS_IS_MODIFIED = "cmp://com.nd.smartcan.appfactory.demo.main_component/tags_is_modified";

    public static final String KEY_MAINCOMPONENT_ID = "key_maincomponent_id";

    public static final String KEY_IS_SHOW_TAB = "is_show_tab";

    /**
     * Event name that MainSelfTabActivity triggers through AppFactory when its tag row is tapped,
     * passing a MapScriptable built with the two parameter keys below.
     */
    public static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";

    /**
     * Key under which the BadgetStatus object is put in that event's map; the next key carries the
     * page name, which MainSelfTabActivity sets to main_self_tab.
     */
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";
    //页面名字
    public static final String PAGE_NAME = "main";
    public static final String IS_OPEN_SELF_TAB = "is_open_self_tab";

    //默认选择的tab
    public static final String KEY_DEFAULT_TAB_INDEX = "default_tab_index";
    public static final String DEFAULT_TAB_PAGE_ID = "tab";

    //设置状态栏颜色
    public static final String SET_STATUS_BAR_COLOR = "set_status_bar_color";
    public static final String UPDATE_HOST = "update_host";

    public static final String IS_ACTIVITY_START_FROM_HISTORY = "is_activity_start_from_history";

    //handler_suspend_view_change_event
    public static final String KEY_HANDLER_SUSPEND_VIEW_CHANGE_STATUS_PARAM = "key_handler_suspend_view_change_status_param";
    /**
     * These keys share the key_handler_suspend_view prefix of the status key above.
     */
    public static final String KEY_HANDLER_SUSPEND_VIEW_CHANGE_VIEW_PARAM = "key_handler_suspend_view_change_view_param";
    public static final String KEY_HANDLER_SUSPEND_VIEW_WINDOW_MANAGER_PARAM = "key_handler_suspend_view_window_manager_param";

    //windowSoftInputMode属性
    public static final String WINDOW_SOFT_INPUT_MODE = "window_soft_input_mode";
    public static final String SHOW_DIALOG_NEXT_TIME = "show_dialog_next_time";
    public static final String TRIAL_PERIOD = "trial_period";
    public static final String TRIAL_PERIOD_DATE = "trial_period_date";
    public static final String OPEN_GUEST_MODE = "open_guest_mode";

    public static final String IS_USE_DATA_ANALYTICS = "is_use_data_analytics";

    /**
     * Tab bar appearance keys; only the background image key carries an _android suffix, so its
     * string differs from the naming of the other three.
     */
    public static final String KEY_TAB_BG_COLOR = "tabbar_background_color";
    public static final String KEY_TAB_BG_IMAGE = "tabbar_background_image_android";
    public static final String KEY_TAB_TEXT_NORMAL_COLOR = "tabbar_item_text_color";
    public static final String KEY_TAB_TEXT_PRESS_COLOR = "tabbar_item_selected_text_color";

    public static final String KEY_DONT_REMIND_UPDATE_INTERVAL = "dont_remind_update_interval";

    //设置版本小红点
    public static final String KEY_ID_ICON_IS_SHOW = "key_id_icon_is_show";
    /**
     * These three keys and the action name share the icon_is_show suffix of KEY_ID_ICON_IS_SHOW
     * above.
     */
    public static final String KEY_TYPE_ICON_IS_SHOW = "key_type_icon_is_show";
    public static final String KEY_VALUE_ICON_IS_SHOW = "key_value_icon_is_show";
    public static final String ACTION_ICON_IS_SHOW = "action_icon_is_show";

    //宏组件
    public static final String KEY_MAIN_COMPONENT = "com.nd.smartcan.appfactory.demo.main_component";
}
