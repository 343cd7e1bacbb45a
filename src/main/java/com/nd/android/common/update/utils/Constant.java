/*
 * Holds string constants for the update module: environment keys that ToolsUtil reads through
 * AppFactory (stage, env_client, update_host), a component route and its result key, the main
 * component's module name, an exit event name, a few other keys, and a default host.
 */
package com.nd.android.common.update.utils;

/**
 * 静态变量
 */
public final class Constant {

    /**
     * 异常模块名称
     */
    public static final String EXCEPTION_MODULE = "sdp-common-update";

    /**
     * 检查应用是否有新版本的标识
     */
    public static final String CHECK_UPDATE_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";

    /**
     * 检查应用是否有新版本的处理结果
     */
    public static final String CHECK_UPDATE_VERSION_BOOL_RESULT = "have_new_version";

    /**
     * cmp---app_main 的module_name
     */
    public static final String KEY_MAIN_COMPONENT = "com.nd.smartcan.appfactory.demo.main_component";

    /**
     * 应用退出事件
     */
    public static final String EVENT_EXIT_APPLICATION = "event_exit_application";

    public static final String KEY_NEXT_UPDATE_TIMEMILLIS = "next_update_timeMillis";

    public static final String SHOW_DIALOG_NEXT_TIME = "show_dialog_next_time";

    public static final String KEY_DONT_REMIND_UPDATE_INTERVAL = "dont_remind_update_interval";

    public static final String DEFAULT_UPDATE_HOST = "http://update-portal.example/client";
    public static final String VERSION_URL = "version_url";
    /**
     * Read by ToolsUtil.getUpdateUrl: a non-blank value, minus one trailing slash, replaces the
     * stage-based host prefix.
     */
    public static final String UPDATE_HOST = "update_host";

    /**
     * 环境变量 -- stage (allin1的环境)
     */
    public static final String CONFIG_STAGE = "stage";

    /**
     * 环境变量 -- env_client (产品线)
     */
    public static final String CONFIG_ENV_CLIENT = "env_client";

    /**
     * 环境变量 env_client 的key
     */
    public static final String ENV_CLIENT_KEY = "env_client";
}
