package utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivity;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.Map;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * Opens a web address in the app's own web container and lends native objects to its pages.
 */
public class AfWebViewUtils {

    public AfWebViewUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startAfWebView(Context context, String url) {
        startAfWebView(context, url, null);
    }

    public static void startAfWebView(Context context, String url, String title) {
        startAfWebView(context, url, title, null, false, null);
    }

    /**
     * @param extras       more intent extras, may be null
     * @param replaceParam whether the url macros (#uid#, ${access_token} ...) are replaced first
     */
    public static void startAfWebView(Context context, String url, String title, Map<String, String> extras,
                                      boolean replaceParam, UrlMacroparameterUtils.UrlParamValue paramValue) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (replaceParam) {
            url = UrlMacroparameterUtils.replaceUrlParam(url, paramValue);
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewConst.WANT_LOAD_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WebViewConst.WEBVIEW_TITLE, title);
        }
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Makes the module reachable from the pages' script under its entry name (name).
     */
    public static void injectToJS(Context context, String name, IJsModule jsModule) {
        if (jsModule != null) {
            JsBridgeManager.getInstance().registerJsBirdge(jsModule);
        }
    }
}
