/*
 * Shared keys used across the app factory: route scheme names, lifecycle trace labels, system
 * event names, JSON and data request field names, and environment identifiers. Nothing here holds
 * state; the only behaviour lives in TYPE_PROTOCOL, which wraps three scheme strings and compares
 * against them. The constructor is private, so no instance can be made from outside the class.
 */
package com.nd.smartcan.appfactory.keying;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 协议常量
 *
 */
public final class ProtocolConstant {
    private ProtocolConstant() {
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * component_manager
     */
    public static final String KEY_COMPONENT_MANAGER = "cmp";

    /**
     * html_page_manager
     */
    public static final String KEY_HTML_PAGE_MANAGER = "http";
    /**
     * Secure counterpart of the "http" key; TYPE_PROTOCOL.HTML wraps only "http", so
     * HTML.isEqual("https") returns false.
     */
    public static final String KEY_HTTPS_PRO = "https";

    /**
     * Plain keys for local and online pages; neither is one of the TYPE_PROTOCOL values.
     */
    public static final String KEY_LOCAL_HTML_PAGE_MANAGER = "local";
    public static final String KEY_ONLINE = "online";

    /**
     * React Native
     */
    public static final String KEY_REACT_NATIVE_MANAGER = "react";

    /**
     * 开发环境开关
     */
    public static final String KEY_ENV = "env";

    /**
     * Scope names for component and app factory data, plus the fixed component id of the H5
     * widget.
     */
    public static final String COMPONENT = "component";
    public static final String APP_FACTORY = "app_factory";
    public static final String H5_COMPONENT_ID = "com.nd.apf.h5.widget";

    /**
     * Prefix for lifecycle labels; each APP_LIFE_* value below is this prefix joined directly to a
     * suffix with no separator, e.g. APP_LIFE_UC_BEGIN is "app_life_timegopage_uc_begin" and
     * APP_LIFE_SKIN_LOADER_WAIT is "app_life_time_skin_loader_wait".
     */
    public static final String APP_LIFE = "app_life_time";

    /**
     * Each concatenation of constants is itself a compile-time constant and is inlined into every
     * class that reads it, so changing one means recompiling those classes.
     */
    public static final String APP_LIFE_BUSINESS_CALL_JUST_ONE = APP_LIFE + "business_all_just_one";
    public static final String APP_LIFE_UC_BEGIN = APP_LIFE + "gopage_uc_begin";
    public static final String APP_LIFE_UC_END = APP_LIFE + "gopage_uc_end";
    public static final String APP_LIFE_SPLASH_END = APP_LIFE + "splash_end_gopage_next";
    public static final String APP_LIFE_MAIN_BEGIN = APP_LIFE + "gopage_main_begin";
    public static final String APP_LIFE_MAIN_CONTAINER_ACTIVITY = APP_LIFE + "_main_container_activity";
    public static final String APP_LIFE_SKIN_LOADER = APP_LIFE + "skin_loader";
    public static final String APP_LIFE_SKIN_LOADER_WAIT = APP_LIFE + "_skin_loader_wait";
    public static final String APP_LIFE_END_ATTACHBASECONTEXT = APP_LIFE + "end_attachBaseContext";
    public static final String APP_LIFE_END_APPFACTORY = APP_LIFE + "end_appfactory";
    public static final String APP_LIFE_END_ONCREATE = APP_LIFE + "end_oncreate";
    public static final String APP_LIFE_END_CHECK_STORE = APP_LIFE + "end_check_store";
    public static final String APP_LIFE_END_CREATE_FIRST_TAB = APP_LIFE + "end_create_first_tab";
    public static final String APP_LIFE_END_MAF = APP_LIFE + "end_maf";
    public static final String APP_LIFE_END_BUSINESS_COM_ALL_LONGIN_EVENT = APP_LIFE + "end_business_com_all_login";
    public static final String APP_LIFE_END_BUSINESS_COM_ON_INI = APP_LIFE + "end_business_com_on_init";
    public static final String APP_LIFE_END_BUSINESS_COM_AFTER_INI = APP_LIFE + "end_business_com_after_init";
    public static final String APP_LIFE_DISTRIBUTE_EVENT = APP_LIFE + "_distribute_event";
    public static final String APP_LIFE_END_PROVIDER = APP_LIFE + "end_provider";
    /**
     * Init trigger event and login/logout adapter keys; the two adapter keys equal their own
     * constant names.
     */
    public static final String TRIGGER_EVENT_WHEN_INIT = "trigger_event_when_init";
    public static final String KEY_ADAPTER_LONIN_EVENT = "KEY_ADAPTER_LONIN_EVENT";
    public static final String KEY_ADAPTER_LONIN_OUT_EVENT = "KEY_ADAPTER_LONIN_OUT_EVENT";

    //系统事件
    public static final String ID_APP_FACTORY_SYSTEM_EVENT_COM = "KEY_APP_FACTORY_SystemEventCom_ID";
    /**
     * Home-click event name, the key "reason", and the three values "homekey", "recentapps" and
     * "lock" kept next to it.
     */
    public static final String EVENT_SYSTEM_HOME = "event_system_home_on_click";
    public static final String SYSTEM_REASON = "reason";
    public static final String SYSTEM_HOME_KEY = "homekey";
    public static final String SYSTEM_RECENT_APPS = "recentapps";
    public static final String SYSTEM_LOCK_APPS = "lock";
    public static final String RESULT = "result";

    /**
     * 资源相关
     */
    public static final String KEY = "key";
    public static final String VALUE = "value";

    public static final String APP_ID = "appid";
    /**
     * json异常
     */
    public static final String RETURNMESSAGE = "returnMessage";
    public static final String MESSAGE = "message";
    public static final String DEFAULTVALUE = "defaultValue";

    public static final String PUBLIC = "public";

    /**
     * 初始化加载
     */
    public static final String LOCAL_CONFIG = "local_config";
    public static final String REPORT_EX_NAME = "report_exception_name";
    public static final String REPORT_EX_PARAM_KEY = "report_exception_param_key";

    /**
     * 处理key
     */
    public static final String DOT = ".";
    public static final String PRE_PER = "appfactory_per@@";
    public static final String DATA = "data";
    public static final String EXIST = "exist";
    public static final String DEFAULT_PROPERTY_VALUE = "";
    public static final String SUCCESS_MAG = null;
    public static final String IS_GUEST = "isGuest";
    public static final String SDP_APP_ID = "sdp-appid";
    public static final String KEY_PAGE_ID = "pageid";
    public static final String OPEN_STRICTMODE = "open_strictmode";
    public static final String KEY_IS_NETWORK_CONNECTIVITY = "key_is_network_connection";
    /**
     * 异步等待完成事件
     */
    public static final String EVENT_ASYNC_WAIT_DONE = "__wait_done";

    public static final String KEY_EVENT_REGISTER_SYNC = "1";
    public static final String KEY_EVENT_REGISTER_ASYNC = "1";

    /**
     * Tag and field names for performance tracing: start, init, tab and login/logout stages, plus
     * an id, an event name, extra info and a "timeMillis" field.
     */
    public static final String TRACE_TAG = "appfactoryDao";
    public static final String TRACE_TAG_ISSTART = "isStart";
    public static final String TRACE_TAG_ON_INITIAL = "onInit";
    public static final String TRACE_TAG_AFTER_INITIAL = "afterInit";
    public static final String TRACE_TAG_START_TAB_VIEW = "startTabView";
    public static final String TRACE_TAG_START_APP = "startApp";
    public static final String TRACE_TAG_LOGIN_IN = "loginInEvent";
    public static final String TRACE_TAG_LOGOUT = "logOutEvent";
    public static final String TRACE_TAG_EEND_TIME = "timeMillis";
    public static final String TRACE_TAG_PER = "appFactoryPerformance";
    public static final String TRACE_TAG_ID = "id";
    public static final String TRACE_TAG_EVENT_NAME = "eventName";
    public static final String TRACE_TAG_EXTENDINFO = "extendInfo";

    /**
     * Wraps the three route scheme keys so a scheme string can be matched with isEqual and written
     * back with toString: COMPONENT holds "cmp", HTML "http" and REACT "react".
     */
    public enum TYPE_PROTOCOL {
        /*
                 * 协议类型
                 */
        COMPONENT(KEY_COMPONENT_MANAGER), HTML(KEY_HTML_PAGE_MANAGER), REACT(KEY_REACT_NATIVE_MANAGER);


        private TYPE_PROTOCOL(String type) {
            mType = type;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Exact, case-sensitive match: HTML.isEqual("http") is true, HTML.isEqual("HTTP") is
         * false, and a null argument gives false because String.equals accepts null.
         */
        public boolean isEqual(String type) {
            return mType.equals(type);
        }

        /**
         * Returns the scheme string rather than the constant name, so HTML prints "http"; code
         * that needs "HTML" must call name().
         */
        @Override
        public String toString() {
            return mType;
        }

        /**
         * Set once in the constructor and read by isEqual and toString.
         */
        private String mType;
    }

    /**
     * Two badge states, with a message or without; no fields.
     */
    public enum TYPE_BADGET {
        /*
         * 气泡
         */
        HAVE_MSG, NOT_MSG;

        TYPE_BADGET() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * valueOf is case-sensitive, so "dev" and "DEV" resolve to two different constants, while
     * "Dev" matches none and makes valueOf throw IllegalArgumentException.
     */
    public enum ENV_TYPE {
        /**
         * Ordinals follow declaration order (DEV is 0, PARTY_HOME is 9), so adding a name anywhere
         * but the end changes the ordinal of every later constant.
         */
        DEV, TEST, PRESSUER_TEST, INTEGRATION, FORMAL, FORMAL_B, UNKNOWN, PRE_FORMAL, AWS, PARTY_HOME,
        // names that components switch on; getEnvByKey maps no key to them
        DEBUG, BETA, ISLAND, DYEJIA, SOCIAL, ENV_DEV, ENV_ODP, ENV_QA, ENV_APM, ENV_BETA, QA, RELEASE, DEAVELOPE,
        ENV_AWS, ENV_PRE, ENV_DEBUG, ENV_DYEJIA, SDP_TEST, SDP_RELEASE, ANDROID_TEST, ANDROID_DEV, ANDROID_RELEASE,
        PRE_RELEASE, DEV_NO_JAR, INT, INT_NO_JAR, FORMAL_NO_JAR, LOCAL, DEV_IRBVIDEO_AWS_TEST, DEV_TEST, TEST_FORMAL, UAT, RC,
        DEV_FORMAL, DEVELOP, EPUB, PRODUCT, dev, devIntegration, devTest, devUAT, qa, devPreIp, stable, console, aws, local;

        ENV_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * Numeric environment codes are separate from ENV_TYPE ordinals: DEV is ordinal 0 but code 1,
     * and codes 3, 4 and 11 to 15 are not defined here.
     */
    public static final int INT_DEV = 1;//开发
    public static final int INT_TEST = 2;//测试
    public static final int INT_PRE_FORMAL = 5;//准生产
    public static final int INT_PRESSUER_TEST = 6;//压力测试
    public static final int INT_INTEGRATION = 7;//集成
    public static final int INT_FORMAL = 8;//生产
    public static final int INT_FORMAL_B = 9;//生产B
    public static final int INT_AWS = 10;//AWS
    public static final int INT_PARTY_HOME = 16;


    public static final String ORDER_BY = "__order_by";

    /**
     * Nested holder for cache, widget, request mode, API id, field mapping and paging keys; every
     * member is a static constant.
     */
    public static class RN {

        public RN() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final String CACHE = "isCache";
        public static final String EXPIRE = "expire";

        public static final String WIDGET_ID = "widgetId";

        /*
         * IF使用的参数前缀
         */
        public static final String KEY_MODE = "mode";
        public static final String PROPERTY_NAME = "propertyName";
        public static final String INDEX = "index";
        public static final String OPTIONS = "options";
        /**
         * TYPE_API and KEY_API share the string "api", just as KEY_DATA and the outer DATA share
         * "data".
         */
        public static final String TYPE_JSON = "json";
        public static final String TYPE_API = "api";

        /**
         * 数据缓存相关
         */
        public static final String KEY_HOST = "host";
        public static final String KEY_API = "api";
        public static final String KEY_TYPE = "type";
        public static final String KEY_GLOBAL = "global";

        /**
         * api类型值
         */
        public static final String KEY_DATA = "data";

        /**
         * 服务id编码
         */
        public static final String KEY_API_ID = "apiId";

        /**
         * maf返回静态数据模式
         */
        public static final int MODE_STATIC = 0;
        /**
         * maf服务调用模式
         */
        public static final int MODE_API = 1;

        /**
         * 投影成id：
         * 数据结构
         */
        public static final String API_ID_NAME = "name";
        /**
         * With API_ID_NAME these give the fields of an API id: "name", "ns" and
         * "languageSensitive"; LANGUAGE_SENSITIVE below repeats the last string.
         */
        public static final String API_ID_NS = "ns";
        public static final String API_ID_LANGUAGE = "languageSensitive";

        /**
         * app设置字段，透传后台字段
         */
        public static final String KEY_PAGE_FILED_COUNT = "__count";
        public static final String KEY_FIELD = "key_field";
        public static final String KEY_RESPONSE_FIELD = "response_field";
        public static final String KEY_ALIAS = "alias";
        public static final String SORT_FIELD = "sort_field";
        public static final String NOT_AUTH = "_maf_no_authorization";

        /**
         * 是否合并之前的数据
         */
        public static final String _MAF_MERGE_PREVIOUS_DATA = "_maf_merge_previous_data";
        /**
         * Paging keys; LASTPAGE_CONDITION and PAGE_SIZE have the defaults 1 and 50 declared
         * further down.
         */
        public static final String LAST_PAGE = "isLastPage";
        public static final String GROUP_NAME = "groupName";
        public static final String LASTPAGE_CONDITION = "lastPageCondition";
        public static final String TOTAL_SIZE = "total_size";
        public static final String PAGE_SIZE = "pagesize";
        public static final String MODE_LIST = "list";
        public static final String MODE_DETAIL = "detail";
        public static final String BIND = "bind";

        /**
         * Defaults: last-page condition 1, no merge with previous data, and 50 items per page.
         */
        public static final int DEFAULT_LASTPAGE_CONDITION = 1;

        public static final String LANGUAGE_SENSITIVE = "languageSensitive";

        public static final String UTF_8 = "UTF-8";
        public static final boolean DEFAULT_MAF_MERGE_PREVIOUS_DATA = false;
        public static final int DEFAULT_PAGE_SIZE = 50;

    }
}
