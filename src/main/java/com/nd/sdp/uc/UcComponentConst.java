/*
 * Groups the shared names of the uc component as static final constants: intent and bundle keys,
 * event names, component URIs, component property names and two integer request codes. The class
 * is final and its only constructor is private, so it holds no state and is used only through its
 * static fields. All fields are compile-time constants, so their values are copied into every
 * class that uses them. After a value changes, those classes must be recompiled before they see
 * it. Senders and receivers match these strings by value, not by field name, so renaming a field
 * is harmless but changing a value is not.
 */
package com.nd.sdp.uc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * uc 组件常量
 */
public final class UcComponentConst {

    /**
     * The constructor is never called inside the class, so no instances are created; the guarded
     * block never runs because Boolean.FALSE unboxes to false.
     */
    private UcComponentConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String EVENT = "event";

    public static final String IS_USE_DATA_ANALYTICS = "is_use_data_analytics";
    public static final String EVENT_ANALYZE_UC_LOGIN = "uc_login";
    public static final String EVENT_ANALYZE_UC_THIRD_LOGIN = "uc_third_party_login";

    /**
     * Plain int constants, so a switch on a request code can use them directly as case labels.
     */
    public static final int FACEBOOK_LOGIN_REQUEST_CODE = 64206;
    public static final int TWITTER_LOGIN_REQUEST_CODE = 140;

    public static final String EVENT_ANALYZE_OPERATE_NAME = "operate_name";
    public static final String EVENT_ANALYZE_OPERATE_PARAM = "operate_param";
    public static final String EVENT_ANALYZE_OPERATE_PARAM_MAP = "operate_param_map";
    public static final String EVENT_ANALYZE_OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";

    /**
     * Each of these URIs has the authority held in KEY_UC_COMPONENT followed by a path; if that id
     * changes, all of them must change with it.
     */
    public static final String URI_LOGIN = "cmp://com.nd.sdp.uc_component/login";
    public static final String URI_UPDATE_MOBILE = "cmp://com.nd.sdp.uc_component/update_mobile";
    public static final String URI_CHOOSE_IDENTITY = "cmp://com.nd.sdp.uc_component/choose_identity";
    public static final String URI_LOGOUT = "cmp://com.nd.sdp.uc_component/logout";
    public static final String URI_AVATAR = "cmp://com.nd.sdp.uc_component/avatar";
    public static final String URI_MODIFY_PASSWORD = "cmp://com.nd.sdp.uc_component/modify_password";
    public static final String URI_COMPLETE_INFO = "cmp://com.nd.sdp.uc_component/complete_info";
    public static final String URI_THIRD_LOGIN_SUCCESS = "cmp://com.nd.sdp.uc_component/third_login_success";
    public static final String URI_ACCOUNT_SECURITY = "cmp://com.nd.sdp.uc_component/account_security";

    /**
     * Unlike the URIs above, this one points to a different component id.
     */
    public static final String URI_MAIN_COMPONENT_MAIN = "cmp://com.nd.smartcan.appfactory.demo.main_component/main";

    /**
     * Field names and values do not always match, for example EVENT_UC_LOGIN_SUCCESS holds
     * uc_on_login_success, so anything that listens by string must use the value.
     */
    public static final String EVENT_UC_REGISTER_SUCCESS = "uc_register_success"; // 返回注册信息
    public static final String EVENT_UC_LOGIN_SUCCESS = "uc_on_login_success";
    public static final String EVENT_UC_LOGOUT = "uc_on_logout"; // 退出登录
    public static final String EVENT_UC_LOGOUT_FAIL = "uc_on_logout_fail"; // 退出登录异常
    public static final String EVENT_UC_SET_CURRENT_USER = "uc_set_current_user";
    /**
     * This event constant has no EVENT_ prefix, but its value follows the uc_on_ pattern of the
     * login and logout events.
     */
    public static final String UC_CHANGE_AVATAR_SUCCESS = "uc_on_change_avatar_success";
    public static final String EVENT_UC_CANCEL_LOGIN = "uc_cancel_login"; // 取消登录
    public static final String EVENT_UC_COMPONENT_ACCOUNT_CHECK = "uc_component_account_check";
    /**
     * The code is stored as the String "16", so it must be compared with equals against a string
     * code, not with an int.
     */
    public static final String CODE_THIRD_PLATFORM_NOT_INSTALLED = "16"; // 第三方平台未安装
    public static final String EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE = "exchange_thirdparty_token_done"; // 换票完成
    public static final String EVENT_THIRDPARTY_LOGIN_FINISH = "thirdparty_login_finish"; // 第三方登录完成
    public static final String EVENT_SET_LOGIN_PAGE = "set_login_page";
    public static final String EVENT_ON_WECHAT_LOGIN = "on_wechat_login";
    public static final String EVENT_SHOW_WECHAT_LOGIN_DIALOG = "show_wechat_login_dialog";
    public static final String EVENT_THIRD_LOGIN_INFO = "third_login_info";
    public static final String EVENT_ANALYZE_APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";

    /**
     * Its value is camelCase, unlike the snake_case values around it.
     */
    public static final String EVENT_ANALYZE_ON_EVENT = "onEventValue";
    public static final String COMPLETE_INFO = "complete_info";

    public static final String OPEN_COMPLETE_USERINFO = "open_need_complete_userinfo";

    public static final String NODE_ITEMS = "node_items";
    public static final String NODE_ID = "node_id";
    public static final String KEY_UID = "uid";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_RESULT = "result";
    public static final String KEY_MESSAGE = "message";
    /**
     * KEY_ORG has the same value, org, as PROPERTY_ORG, so one map holding both kinds of entry
     * would let them overwrite each other.
     */
    public static final String KEY_ORG = "org";

    public static final String LOGIN_EXTRA_INFO = "extra_info";

    /**
     * Each IM and start-page event is paired with a METHOD_ string that names a handler. The
     * compiler does not check that a method with that name exists.
     */
    public static final String ACTION_IM_RETURN_SELECT_ORG = "com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG";
    public static final String METHOD_IM_RETURN_SELECT_ORG = "doImReturnSelectOrg";
    public static final String EVENT_IM_SELECT_ORG = "im_select_org";
    public static final String EVENT_IM_RETURN_SELECT_ORG = "im_return_select_org";
    public static final String EVENT_UC_START_PAGE_LOGIN = "uc_start_page_login";
    public static final String METHOD_UC_START_PAGE_LOGIN = "doEventUcStartPageLogin";
    public static final String EVENT_UC_SET_CURRENT_USER_RESULT = "uc_set_current_user_result";
    public static final String METHOD_UC_SET_CURRENT_USER_RESULT = "doEventUcSetCurrentUser";
    /**
     * Holds cache under this name as it stands.
     */
    public static final String PAPAM_CACHE = "cache";
    public static final String IS_SEND_UPDATE_INFO_EVENT = "is_send_event";

    //uc组件属性
    public static final String PROPERTY_AUTO_LOGIN = "auto_login";//是否自动登录
    /**
     * These are property names read from the component's configuration; the inline notes give the
     * meaning of each one.
     */
    public static final String PROPERTY_IS_INDIA = "is_india";//是否是印度
    public static final String PROPERTY_LOGIN_URI = "login_uri";//登录页uri
    public static final String PROPERTY_CHOOSE_IDENTITY_ORG_NAME_LEVEL = "choose_identity_org_name_level";//选择身份中机构等效子机构使用name的层级
    public static final String PROPERTY_SHOW_CHOOSE_ORG = "show_choose_org";//登录是否展示选择组织
    public static final String PROPERTY_SHOW_USER_AGREEMENT = "show_user_agreement";//展示用户协议
    public static final String PROPERTY_SHOW_USER_AGREEMENT_URL = "user_agreement_url";//展示用户协议
    public static final String PROPERTY_AVATAR_DEFAULT_IMAGE = "avatar_default_image";//设置默认头像
    public static final String PROPERTY_LOGO = "logo";//设置logo
    public static final String PROPERTY_ACCOUNT_HINT = "account_hint";//账号编辑框提示
    public static final String PROPERTY_PSW_HINT = "psw_hint";//密码编辑框提示
    public static final String PROPERTY_PASSWORD_LEVEL = "password_level";//密码强度
    public static final String PROPERTY_USER_NAME = "user_name";//用户名
    public static final String PROPERTY_PASSWORD = "password";//密码
    public static final String PROPERTY_ORG = "org";//组织
    public static final String PROPERTY_V_ORG = "v_org";//虚拟组织
    public static final String PROPERTY_CUSTOMER_SERVICE_PHONE = "customer_service_phone";//客服电话
    public static final String PROPERTY_OPEN_CHOOSE_IDENTITY = "open_choose_identity";//是否开启身份选择
    /**
     * The values name button-click entries, on_reset_password_button_click and
     * on_account_register_button_click, not URIs, even though the field names end in _URI.
     */
    public static final String PROPERTY_FORGET_PASSWORD_URI = "on_reset_password_button_click";//忘记密码URI
    public static final String PROPERTY_REGISTER_URI = "on_account_register_button_click";//注册URI
    public static final String PROPERTY_USE_INCREMENT_ORGANIZATION = "use_increment_organization";//是否使用增量组织
    public static final String PROPERTY_SHOW_PASSWORD_SWITCH = "show_password_switch";//显示密码切换开关
    public static final String PROPERTY_OPEN_REGISTER_ACCOUNT_BY_EMAIL = "open_register_account_by_email";//是否开启通过邮箱注册
    public static final String PROPERTY_EMAIL_HOST_LIST = "email_host_list";//邮箱服务器地址
    public static final String PROPERTY_EMAIL_SUFFIX_LIST = "email_suffix_list";//邮箱后缀

    //登录成功返回页面
    public static final String PROPERTY_LOGIN_SUCCESS_PAGE = "login_success_page";//登录成功返回页面

    /**
     * These switches lack the PROPERTY_ prefix, but their values are plain property names like
     * those above.
     */
    public static final String OPEN_GUEST_MODE = "open_guest_mode";//游客模式
    public static final String OPEN_THIRD_LOGIN = "open_third_login";//是否开启第三方登录
    public static final String OPEN_REGISTER_ACCOUNT = "open_register_account";//是否开启注册账号

    //是否支持屏幕横竖切换
    public static final String PROPERTY_IS_LANDSCAPE = "uc_is_landscape";//是否支持横屏显示

    /**
     * Kept only for existing users; the annotation makes the compiler warn where it is referenced.
     */
    @Deprecated
    public static final String PROPERTY_OPEN_VORG_LOGIN = "open_vorg_login";//启用虚拟组织登录
    public static final String OPEN_FORGET_PASSWORD = "open_forget_password";//启用忘记密码
    public static final String OPEN_THIRD_LOGIN_TEXT = "open_third_login_text";//第三方登录提示文案
    public static final String OPEN_THIRD_LOGIN_QQ = "open_third_login_qq";//是否启用QQ登录
    public static final String OPEN_THIRD_LOGIN_FACEBOOK = "open_third_login_facebook";//是否启用Facebook登录
    public static final String OPEN_THIRD_LOGIN_WECHAT = "open_third_login_wechat";//是否启用微信登录
    public static final String OPEN_THIRD_LOGIN_TWITTER = "open_third_login_twitter";//是否启用Twitter登录
    public static final String OPEN_THIRD_LOGIN_WEIBO = "open_third_login_weibo";//是否启用微博登录

    /**
     * The values are configuration entry names ending in _android, not the key or secret values
     * themselves.
     */
    public static final String QQ_APP_KEY = "qq_app_key_android";
    public static final String FACEBOOK_APP_KEY = "facebook_app_key_android";
    public static final String WECHAT_APP_KEY = "wechat_app_key_android";
    public static final String WEIBO_APP_KEY = "weibo_app_key_android";
    public static final String WEIBO_REDIRECT_URL = "weibo_redirect_url_android";
    public static final String WECHAT_APP_SECRET = "wechat_app_secret_android";

    public static final String TWITTER_APP_KEY = "twitter_app_key_android";
    public static final String TWITTER_APP_SECRET = "twitter_app_secret_android";

    public static final String PROPERTY_OPEN_OPEN_THIRD_BIND = "open_third_bind";
    /**
     * This is a separate component id from KEY_UC_COMPONENT below.
     */
    public static final String KEY_THIRD_LOGIN_COMPONENT = "com.nd.sdp.thirdlogincom";
    public static final String KEY_THIRD_LOGIN_PLATFORM = "third_login_platform";
    public static final String KEY_THIRD_LOGIN_LOGO = "third_login_logo";
    public static final String KEY_THIRD_LOGIN_TEXT = "third_login_text";

    /**
     * Same id as the authority in every URI_ constant of this component.
     */
    public static final String KEY_UC_COMPONENT = "com.nd.sdp.uc_component";
    public static final String PROPERTY_TAKE_OVER_LOGIN_URL = "take_over_login_url_android";
    public static final String PROPERTY_TAKE_OVER_APP_KEY = "take_over_app_key_android";
    public static final String PROPERTY_TAKE_OVER_APP_SECRET = "take_over_app_secret_android";

    public static final String KEY_ORG_FULL_NAME = "org_full_name";
    public static final String KEY_ORG_NAME = "org_name";
    public static final String IS_CHOOSE_ROLE = "is_choose_role";

    public static final String WECHAT_WXENTRYACTIVITY_CLASS_PATH = "wechat_wxentryactivity_class_path";

    public static final String KEY_LOGOUT_ERROR_CODE = "logout_error_code";
    public static final String KEY_LOGOUT_ERROR_MESSAGE = "logout_error_message";

    // 强制修改密码字段
    public static final String IS_INIT_PASSWORD = "is_initialization_password";

    public static final String HANDLER_AVATAR_NAME = "changeAvatar";
    //UC组件realm
    public static final String REALM_UC = "uc.sdp.nd";

    /**
     * Boolean flags are carried as text here, so comparisons must match these exact lowercase
     * strings.
     */
    public static final String STR_TRUE = "true";
    public static final String STR_FALSE = "false";
    public static final String STR_SUCCESS = "success";
    /**
     * Marks registration as the way a password was produced, according to the inline note.
     */
    public static final String REGISTER = "register";//密码产生方式(注册)
    public static final String IS_SHOW_PASSWORD = "is_show_password";

}
