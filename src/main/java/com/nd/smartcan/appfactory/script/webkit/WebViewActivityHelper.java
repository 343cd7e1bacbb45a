/*
 * Static handlers for the events that web pages raise through the bridge. monitorEvent picks a
 * handler by event name, which either registers a JS module or a menu item with the
 * JsBridgeManager singleton, copies the current URL to the clipboard, or opens it in an external
 * browser. Each handler reads its inputs from a plain Map under fixed string keys, catches and
 * logs its own failures, and returns null.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.AdapterJsModule;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.common.MenuBean;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * <p>Description: WebViewActivity辅助类</p>
 *
 */
public final class WebViewActivityHelper {

    /**
     * Private so that the class is used only through its static methods.
     */
    private WebViewActivityHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final String TAG = "WebViewActivityHelper";

    /**
     * 复制url到剪贴板
     *
     * @param mContext      上下文
     * @param map           参数
     */
    public static MapScriptable copyUrl(Context mContext, Map map) {
        try {
            if (map == null) {
                Logger.w(TAG, "发现拷贝的参数是空，无效注册");
            } else {
                // The URL is read from key_current_url; a value that is not a String throws
                // ClassCastException, which the catch below logs, as it does a null context.
                String str = (String) map.get("key_current_url");
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(str);
                Toast.makeText(mContext, mContext.getString(R.string.appfactory_webview_copy_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
        // Always returns null; the MapScriptable return type carries no result here.
        return null;
    }
    /**
     * 执行消息
     * @param context
     * @param event
     * @param param
     */
    public static void monitorEvent(Context context, String event, Map param) {
        // Names that match none of the four events are ignored. H5EventCenterManager calls this on
        // the main looper, which the Toast calls in the handlers need.
        try {
            if ("event_register_appfactory_jsbridge".equals(event)) {
                registerJsBridge(context, param);
            } else if ("event_register_appfactory_menu".equals(event)) {
                registerMenu(context, param);
            } else if ("event_copyUrl".equals(event)) {
                copyUrl(context, param);
            } else if ("event_openWithBrowser".equals(event)) {
                openWithBrowser(context, param);
            }
        } catch (Exception e) {
            Logger.w(TAG, "monitorEvent Exception " + e.getMessage());
        }
    }

    /**
     * 使用浏览器打开网页
     *
     * @param mContext      上下文
     * @param map           参数
     */
    public static MapScriptable openWithBrowser(Context mContext, Map map) {
        try {
            if (map == null) {
                Logger.w(TAG, "发现拷贝的参数是空，无效注册");
            }
            String url = (String) map.get("key_current_url");
            if (TextUtils.isEmpty(url)) {
                Logger.w(TAG, "发现链接是空，无法打开");
                return null;
            }
            // Accepts http, ftp or https, then a host that is either a dotted name ending in two
            // to six letters or four dot-separated groups of one to three digits, then an optional
            // numeric port and an optional path. Because find is used, the pattern only has to
            // occur somewhere in the text, so text with a scheme-prefixed address inside it
            // matches, while a bare host with no scheme does not.
            String reg = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
            if (!Pattern.compile(reg, Pattern.CASE_INSENSITIVE).matcher(url).find()) {
                Toast.makeText(mContext, mContext.getString(R.string.appfactory_webview_is_not_url), Toast.LENGTH_SHORT).show();
            } else {
                // An ACTION_VIEW intent with the URL as its data lets the system choose an app
                // that handles the scheme, typically a browser.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 注册JSBridge
     * @param context   上下文
     * @param param     参数
     */
    public static MapScriptable registerJsBridge(Context context, Map param) {
        try {
            // Reads the module object from key_js_object and its name from key_js_name; a null
            // param throws NullPointerException, which is caught and logged.
            Object obj = param.get("key_js_object");
            // A name that is not a String throws ClassCastException, which this method does not
            // catch; when called from monitorEvent, that method's handler logs it.
            String jsName = (String) param.get("key_js_name");
            Logger.i(TAG, "name is " + jsName + " 对象不为空" + (obj == null));
            if (obj != null) {
                IJsModule jsModule = null;
                // Objects that already implement IJsModule are registered as they are; anything
                // else is wrapped in an AdapterJsModule under the given name.
                if (obj instanceof IJsModule) {
                    jsModule = (IJsModule) obj;
                } else {
                    jsModule = new AdapterJsModule(jsName, obj);
                }
                JsBridgeManager.getInstance().registerJsBirdge(jsModule);
            }
        } catch (NullPointerException e) {
            Logger.w(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 注册Menu菜单
     * @param context   上下文
     * @param param     参数
     */
    public static MapScriptable registerMenu(Context context, Map param) {
        try {
            if (param == null) {
                Logger.w(TAG, "发现注册的菜单参数是空，无效注册");
            }
            String menuNameId = null;
            String menuId = null;
            String menuName = null;
            String menuClickEventName = null;
            String menuCallbackEventName = null;
            Object drawableObject = null;
            String menuResName = null;
            String menuExtendMesssage = null;
            WebViewConst.MenuType menuType = null;

            // Appending an empty string turns each value into its text form, so a missing key
            // gives the text null rather than an empty string; the empty check below therefore
            // rejects only values that are themselves empty strings.
            menuNameId = param.get("key_menu_name_id") + "";
            menuId = param.get("key_menu_id") + "";
            menuName = param.get("key_menu_name") + "";
            menuClickEventName = param.get("key_menu_click_event_name") + "";
            menuCallbackEventName = param.get("key_menu_activity_callback_event_name") + "";
            drawableObject = param.get("key_menu_icon");
            menuResName = param.get("key_menu_icon_res_name") + "";
            menuExtendMesssage = param.get("key_menu_extend_message") + "";
            // A value that is not a WebViewConst.MenuType throws ClassCastException, which escapes
            // this method's NullPointerException handler; a missing value stays null and becomes
            // BASIC below.
            menuType = (WebViewConst.MenuType) param.get("key_menu_parameter_type");
            if (TextUtils.isEmpty(menuId) || TextUtils.isEmpty(menuName)) {
                Logger.w(TAG, "无效的webview菜单，id和名字两者都不能为空");
                return null;
            }

            if (menuType == null) {
                menuType = WebViewConst.MenuType.BASIC;
            }
            Logger.i(TAG, "menuId = " + menuId + ", menuName = " + menuName + ", menuNameId = " + menuNameId + ", onClickEvent = " + menuClickEventName
                    + ", extendMsg = " + menuExtendMesssage);
            MenuBean menuBean = new MenuBean();
            menuBean.setExtendMsg(menuExtendMesssage);
            menuBean.setMenuId(menuId);
            menuBean.setMenuName(menuName);
            menuBean.setOnClickEventName(menuClickEventName);
            menuBean.setOnCallbackName(menuCallbackEventName);
            menuBean.setType(menuType);
            menuBean.setMenuNameResourceId(menuNameId);
            // An icon that is not a Drawable is only logged and the bean keeps no icon object,
            // while the icon resource name is stored either way.
            if (drawableObject != null && drawableObject instanceof Drawable) {
                menuBean.setMenuIcon((Drawable)drawableObject);
            } else {
                Logger.i(TAG, "注册的菜单 menuIcon 不是Drawable类型 id是" + menuId + "menuName=" + menuName);
            }
            menuBean.setMenuIconResName(menuResName);
            // The finished bean is handed to the shared JsBridgeManager, and the caller gets null
            // back.
            JsBridgeManager.getInstance().regiestMenu(menuBean);
        } catch (NullPointerException e) {
            Logger.w(TAG, e.getMessage());
        }
        return null;
    }

}
