/*
 * A process-wide singleton exposed to page JavaScript. When the news list page reports a
 * successful reload, it passes false and a count of 0 to NewsHelper.updateBadge and ignores the
 * JSON argument.
 */
package com.nd.social.component.news.jscall;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.util.NewsHelper;

/**
 * js方法调用
 */
public final class JsCallCommon {

    public static final String JS_COMMNET_SERVICE = "CommentService";

    public static final String JS_COMMON_SERVICE = "JsCommonService";

    public static final String JS_CALL_USER_ICON = "jscallusericon";

    private Context mContext;

    private static JsCallCommon instance;

    public static synchronized JsCallCommon getInstance(Context context) {
        if (instance == null) {
            instance = new JsCallCommon(context);
        }
        return instance;
    }

    private JsCallCommon(Context context) {
        // Keeps the application context, not the caller's activity, because the singleton outlives
        // any one screen. The context passed on the first call is the one kept.
        mContext = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    public void newsListReloadDataSuccess(String jsonString) {
        NewsHelper.updateBadge(mContext, false, 0);
    }
}
