/*
 * Holds shared string constants for the WebView container. These include the bridge script
 * injected into pages and key strings for container type, titles, navigation and status bar
 * options, menus, JS callbacks and downloads. It also holds file path pieces and the MenuType
 * enum. The values are plain strings, so changing one changes the key that every writer and reader
 * of it must agree on.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * WebView容器常量定义
 * 
 */
public final class WebViewConst {

    // ------------------------------------通信交互-----------------------------------//
    /**
     * JS调用控制交互方式层调用方法方式
     */
    public static final String INJECT_BRIDGE = "Bridge.require('webcontainer');\nBridge.require('sdp.webcontainer');\nBridge.require('sys');\nBridge.require('sdp.sys');";

    /**
     * 外部且非浏览器形式启动本地path
     */
    public static final String WANT_LOAD_URL = "wantLoadURL";

    // ------------------------------------视图展示-----------------------------------//
    private WebViewConst() {
        // Private and never called, since the final class exposes only static members and the
        // nested enum.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 容器类型
     */
    public static final String CONTAINER_TYPE = "type";

    /**
     * h5容器
     */
    public static final String CONTAINER_H5 = "h5";

    /**
     * react容器
     */
    public static final String CONTAINER_REACT = "react";

    /**
     * LeftButton
     */
    public static final String LEFT_BUTTON = "left_button";

    /**
     * LeftButton back
     */
    public static final String LEFT_BUTTON_BACK = "back";

    /**
     * LeftButton close
     */
    public static final String LEFT_BUTTON_CLOSE = "close";

    
    /**
     * LeftButton None
     */
    public static final String LEFT_BUTTON_NONE = "none";

    public static final String PUBLIC = "public";

    /*
     * 组件ID
     */
    public static final String COMPONENT_ID = "component_id";
    
    
    /**
     * 初始化菜单Id集合
     */
    public static final String MENU_IDS = "menu_ids";
    
    /**
     * 展示在用户协议的左上角TextView, maf 是maf_userprotocol的简写
     */
    public static final String maf_webview_title = "_maf_webview_title";
    
    /**
     * Related in topic to maf_webview_title above but without the _maf_ prefix, so the two are
     * distinct keys.
     */
    public static final String WEBVIEW_TITLE = "webview_title";

    /**
     * DATA
     */
    public static final String DATA = "data";

    /**
     * DataPath
     */
    public static final String DATA_PATH = "data_path";

    /**
     * AppFactory
     */
    public static final String APP_FACTORY = "app_factory";

    /**
     * http协议
     */
    public static final String HTTP = "http";

    /**
     * FILE协议
     */
    public static final String FILE = "file:";

    /**
     * h5_app
     */
    public static final String H5_APP = "h5_app/";

    /**
     * 动态样式文件夹
     */
    public static final String LOCAL_DYNAMIC_FOLDER = "dynamic-style";

    /**
     * Resolves to app_factory/h5_app on Android, where File.separator is /. Unlike H5_APP it has
     * no trailing slash, and LocalProtocol appends a separator before the component path, e.g.
     * app_factory/h5_app/demo/index.html.
     */
    public static final String FILE_STORAGE_RELATIVE_PATH = APP_FACTORY + File.separator + "h5_app";

    /**
     * Every constant in this class whose name contains MAF or maf has a value starting with _maf_,
     * while the EVENT_REGISTER constants placed between them do not.
     */
    public static final String MAF_NAVIGATIONBAR_BACKGROUNDCOLOR = "_maf_navigationbar_backgroundcolor";

    public static final String MAF_SHOW_NAVIGATIONBAR = "_maf_show_navigationbar";

    public static final String MAF_NAVIGATIONBAR_TEXTCOLOR = "_maf_navigationbar_textcolor";

    public static final String MAF_SHOW_PROGRESS_BAR = "_maf_show_progress_bar";

    /**
     * The two registration events share the event_register_appfactory_ prefix and differ only in
     * the menu or jsbridge suffix.
     */
    public static final String EVENT_REGISTER_APPFACTORY_MENU = "event_register_appfactory_menu";

    public static final String EVENT_REGISTER_APPFACTORY_JSBRIDGE = "event_register_appfactory_jsbridge";

    public static final String maf_left_button = "_maf_left_button";

    public static final String MAF_STATUSBAR_TEXTCOLOR = "_maf_statusbar_textcolor";

    /**
     * 拦截请求标识字段
     */
    public static final String INTERCEPT_KEY_DYNAMIC = "nd-dynamic";

    /**
     * Together with the constants below it up to KEY_ONCLICK_EVENT_NAME, this forms a family of
     * keys whose values all start with key_menu_.
     */
    public static final String KEY_CALLBACK_EVENT_NAME = "key_menu_activity_callback_event_name";

    /**
     * 扩展消息扩展自定义消息
     */
    public static final String KEY_EXTEND_MSG = "key_menu_extend_message";

    /**
     * 扩展携带数据类型
     */
    public static final String KEY_MENU_TYPE = "key_menu_parameter_type";

    /**
     * 菜单ID
     */
    public static final String KEY_MENU_ID = "key_menu_id";

    /**
     * 菜单名称
     */
    public static final String KEY_MENU_NAME = "key_menu_name";

    /**
     * 菜单 名称资源ID
     */
    public static final String KEY_MENU_NAME_ID = "key_menu_name_id";

    /**
     * 菜单图片ID
     */
    public static final String KEY_MENU_ICON = "key_menu_icon";

    /**
     * 菜单 图片资源名称
     */
    public static final String KEY_MENU_ICON_RES_NAME = "key_menu_icon_res_name";

    /**
     * 绑定的事件对象名，在Bridge中注册
     */
    public static final String KEY_ONCLICK_EVENT_NAME = "key_menu_click_event_name";

    // 用户菜存储的标签
    public static final String MENU_MORE = "_maf_menu";

    // 用户自定义的左上角按钮xml
    public static final String maf_btn_ids = "_maf_btn_ids";
    
    // 用户自定义的右上角按钮xml
    public static final String maf_menu_ids = "_maf_menu_ids";

    /**
     * 全部和关闭
     */
    public static final String MENU_ALL = "all";

    /**
     * 设置字体.
     */
    public static final String MENU_SET_FONT = "maf.setFont";

    /**
     * Each built-in menu id maf.name is paired with an event event_name using the same name, here
     * setFont; copyUrl, openWithBrowser and refresh follow the same pattern, and MENU_ALL has no
     * event.
     */
    public static final String EVENT_MENU_SET_FONT = "event_setFont";

    /**
     * 复制链接
     */
    public static final String MENU_COPY = "maf.copyUrl";

    public static final String EVENT_MENU_COPY = "event_copyUrl";

    /**
     * 在浏览器中打开.
     */
    public static final String MENU_OPEN_WITH_BROWSER = "maf.openWithBrowser";

    public static final String EVENT_MENU_OPEN_WITH_BROWSER = "event_openWithBrowser";

    /**
     * 刷新.
     */
    public static final String MENU_REFRESH = "maf.refresh";

    public static final String EVENT_MENU_REFRESH = "event_refresh";

    // 设备缓存控制
    public static final String CACHE_OPEN = "_maf_android_temp_cache_open";

    // jsFunction
    public static final String KEY_JS_NAME = "key_js_name";

    /**
     * Paired with KEY_JS_NAME; both values start with key_js_.
     */
    public static final String KEY_JS_OBJECT = "key_js_object";

    // 拓展消息URL
    public static final String KEY_EXTEND_URL = "key_current_url";

    // 当前网页的标题
    public static final String KEY_CURRENT_TITAL = "key_current_title";

    // 当前网页的logo
    public static final String KEY_CURRENT_FAVICON = "key_current_favicon";

    // 该Activity不可重复实现的标识
    public static final String KEY_NOT_REPEAT_ACTIVITY = "not_repeat_activity";

    // GeoTrust证书
    public static final String GEOTRUST_CERTIFICATE = "GeoTrust";

    // Symantec证书
    public static final String SYMANTEC_CERTIFICATE = "Symantec";

    // Thawte证书
    public static final String THAWTE_CERTIFICATE = "Thawte";

    // 刷新按钮监听的事件
    public static final String KEY_RELOAD_EVENT_NAME = "appfactory_webcom_reload_event_name";
    // 下载开始监听的事件
    public static final String maf_down_start_event_name = "_maf_down_start_event_name";

    /**
     * Both code keys use camelCase values, unlike the snake_case keys around them.
     */
    public static final String RESULT_CODE = "resultCode";

    public static final String REQUEST_CODE = "requestCode";

    /**
     * The five download-start keys share the key_down_start_ prefix, and each value equals its
     * constant name.
     */
    public static final String key_down_start_url = "key_down_start_url";

    public static final String key_down_start_content_disposition = "key_down_start_content_disposition";

    public static final String key_down_start_user_agent = "key_down_start_user_agent";

    public static final String key_down_start_mimetype = "key_down_start_mimetype";

    public static final String key_down_start_content_length = "key_down_start_content_length";

    /**
     * Chromium的版本() 53, 54
     */
    public static final String CHROMIUM_VERSION_53 = "53";

    /**
     * Chromium的版本
     */
    public static final String CHROMIUM_VERSION_54 = "54";

    /**
     * Each constant carries a lower-case string from getValue, so BASIC.getValue() is basic while
     * BASIC.name() is BASIC.
     */
    public enum MenuType {
        /**
         * 基本，只展示自定义的菜单
         */
        BASIC("basic"),
        /**
         * 完全，自定义的菜单和赠送的菜单
         */
        FULL("full");

        /**
         * Assigned only in the constructor, and there is no setter, so each constant's value stays
         * fixed.
         */
        private String value;

        /**
         * Runs once for each of the two constants when the enum is first initialized.
         */
        MenuType(String value) {
            this.value = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getValue() {
            return value;
        }
    }
}
