package com.nd.module_im.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class WebViewManager {
    public static final String PREFIX_HTTP = "http://";
    public static final String PREFIX_HTTPS = "https://";

    public static final String KEY_CURRENT_URL = "key_current_url";
    public static final String KEY_CURRENT_TITLE = "key_current_title";
    public static final String KEY_IMG_URL = "key_image_url";


    public static final String MENU_ID_RELOAD = "chat_web_view_menu_reload";
    public static final String MENU_ID_SHARE = "chat_web_view_menu_share";
    public static final String MENU_ID_COPY = "chat_web_view_menu_copy";
    public static final String MENU_ID_OPEN_WITH = "chat_web_view_menu_open_with";

    public static final String EVENT_NAME_SHARE = "IM_WEB_VIEW_MENU_EVENT_NAME_SHARE";
    public static final String EVENT_NAME_COPY = "IM_WEB_VIEW_MENU_EVENT_NAME_COPY";
    public static final String EVENT_NAME_OPEN_WITH = "IM_WEB_VIEW_MENU_EVENT_NAME_OPEN_WITH";

    public static final String PARAM_MENU_IDS = "_maf_menu_ids";
    public static final String IM_WEB_URL_DOWNLOAD_EVENT_NAME = "im_web_url_download_event_name";

    /**
     * Returns an empty string for an empty url. Otherwise it adds _maf_menu_ids and
     * _maf_down_start_event_name to params, creating the map when it is null, and appends every
     * entry as a query parameter. A map passed in by the caller is changed by these two puts, and
     * any value it already held for either key is replaced.
     */
    protected static String combineParams(String url, Map<String, String> params, String... menuIds) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (params == null) {
            params = new HashMap<String, String>();
        }
        String menuParams = generateMenuParams(menuIds);
        params.put(PARAM_MENU_IDS, menuParams);
        params.put("_maf_down_start_event_name", IM_WEB_URL_DOWNLOAD_EVENT_NAME);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        String ret = "";
        // Only the menu list value is turned back, so its commas stay literal.
        // The caller's url and the other values keep their percent-escapes.
        ret = builder.toString().replace(PARAM_MENU_IDS + "=" + Uri.encode(menuParams),
                PARAM_MENU_IDS + "=" + Uri.encode(menuParams, ","));
        return ret;
    }

    /**
     * Joins the ids with commas, so ("a", "b") gives "a,b" and no ids give an empty string. The
     * ids are not escaped here.
     */
    private static String generateMenuParams(String... menuIds) {
        StringBuilder builder = new StringBuilder();
        for (String item : menuIds) {
            builder.insert(builder.length(), item + ",");
        }
        // drop the trailing comma
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * Needs a non-null context, because registMenu reads the menu labels from its string
     * resources.
     */
    public static void init(Context context) {
        registMenu(context);
    }

    public static void openUrl(Context context, String url, Map<String, String> params) {
        // The default menu set is reload, share, copy and open-with, in that order in the id list.
        openUrl(context, url, params, MENU_ID_RELOAD, MENU_ID_SHARE, MENU_ID_COPY, MENU_ID_OPEN_WITH);
    }

    public static void openUrl(Context context, String url, Map<String, String> params, String ... menuIds) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if ((!url.startsWith(PREFIX_HTTP)) && (!url.startsWith(PREFIX_HTTPS))) {
            url = PREFIX_HTTP + url;
        }
        AppFactory.instance().goPage(context, combineParams(url, params, menuIds));
    }

    /**
     * Each menu item carries its id, its label text and label resource id, and the event fired on
     * click. The share item also names an event for the activity callback. The reload item's click
     * event is a fixed name rather than one of the EVENT_NAME constants here.
     */
    private static void registMenu(Context context) {
        MapScriptable paramsReload = new MapScriptable<>();
        paramsReload.put("key_menu_id", MENU_ID_RELOAD);
        paramsReload.put("key_menu_name", context.getString(R.string.im_chat_webview_activity_menu_reload));
        paramsReload.put("key_menu_name_id", R.string.im_chat_webview_activity_menu_reload);
        paramsReload.put("key_menu_click_event_name", "appfactory_webcom_reload_event_name");

        MapScriptable paramsShare = new MapScriptable<>();
        paramsShare.put("key_menu_id", MENU_ID_SHARE);
        paramsShare.put("key_menu_name", context.getString(R.string.im_chat_webvie_activity_menu_share));
        paramsShare.put("key_menu_name_id", R.string.im_chat_webvie_activity_menu_share);
        paramsShare.put("key_menu_click_event_name", EVENT_NAME_SHARE);
        paramsShare.put("key_menu_activity_callback_event_name", "webShareCallBackEvent");

        MapScriptable paramsCopy = new MapScriptable<>();
        paramsCopy.put("key_menu_id", MENU_ID_COPY);
        paramsCopy.put("key_menu_name", context.getString(R.string.im_chat_webvie_activity_menu_copy_url));
        paramsCopy.put("key_menu_name_id", R.string.im_chat_webvie_activity_menu_copy_url);
        paramsCopy.put("key_menu_click_event_name", EVENT_NAME_COPY);

        MapScriptable paramsOpenWith = new MapScriptable<>();
        paramsOpenWith.put("key_menu_id", MENU_ID_OPEN_WITH);
        paramsOpenWith.put("key_menu_name", context.getString(R.string.im_chat_webvie_activity_menu_open_with_browser));
        paramsOpenWith.put("key_menu_name_id", R.string.im_chat_webvie_activity_menu_open_with_browser);
        paramsOpenWith.put("key_menu_click_event_name", EVENT_NAME_OPEN_WITH);

        // Registration sends one event per item, in the order reload, share, copy, open-with.
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", paramsReload);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", paramsShare);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", paramsCopy);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", paramsOpenWith);
    }
}
