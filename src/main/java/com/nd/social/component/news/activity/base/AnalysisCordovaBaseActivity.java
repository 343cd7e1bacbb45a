/*
 * Base Cordova activity that records how long each page is shown and refreshes the page after a
 * login. onCreate reads the analysis flag from the intent and registers for login callbacks before
 * the parent creates the page. onResume and onPause pair up two kinds of tracking: dwell-time
 * tracking through the AnalyticsTracker singleton, which runs only when the flag is set, and a
 * named page session, which always runs. onDestroy detaches the web client, unregisters the login
 * listener and destroys the web view.
 */
package com.nd.social.component.news.activity.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.util.AnalyticsTracker;
import com.nd.social.nnv.library.base.CordovaNewBaseActivity;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * 统计页面的停留时间基类
 *
 */
public abstract class AnalysisCordovaBaseActivity extends CordovaNewBaseActivity
        implements ISocialLoginListener{

    public static final String IS_NEED_ANALYSIS = "is_need_analysis";

    /**
     * 开始流量统计
     */
    protected void startAnalysis() {
        AnalyticsTracker.getInstance(this).trackCurrentPage(true);
    }

    /**
     * 结束流量统计
     */
    protected void endAnalysis() {
        AnalyticsTracker.getInstance(this).trackCurrentPage(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("NEWS", getClass().getSimpleName() + " onCreate");
        // The default is false, so dwell-time tracking runs only when the launching intent sets
        // IS_NEED_ANALYSIS to true.
        isNeedAnalysis = getIntent().getBooleanExtra(IS_NEED_ANALYSIS, false);
        SocialLoginListenerUtils.getInstance().register("news_action_login", this);  // 添加登录监听
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedAnalysis) {
            startAnalysis();
        }
        // The page name is the simple class name with its last eight characters cut off, whatever
        // they are; for example, "NewsDetailActivity" gives "NewsDetail".
        AnalyticsTracker.beginPage(this,
                getClass().getSimpleName()
                        .substring(0, getClass().getSimpleName().length() - "Activity".length()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isNeedAnalysis) {
            endAnalysis();
        }
        // The name is built the same way as in onResume, so the begin and end calls refer to the
        // same page.
        AnalyticsTracker.endPage(this,
                getClass().getSimpleName()
                        .substring(0, getClass().getSimpleName().length() - "Activity".length()));
    }

    @Override
    public void onDestroy() {
        Logger.d("NEWS",getClass().getSimpleName()+" onDestroy");
        // The client is cleared before the parent's teardown, and the view is destroyed only after
        // the parent has finished and the login listener is unregistered.
        if (null != mWebView) {
            mWebView.setWebViewClient(null);
        }
        super.onDestroy();
        SocialLoginListenerUtils.getInstance().unregister("news_action_login", this);
        if (null != mWebView) {
            destroyWebView(mWebView);
        }
    }

    /**
     * 重新加载页面
     */
    @Override
    public void onLogin() {
        if(appView != null){
            // Asks the page's own JavaScript hook to update itself, so the page can pick up the
            // new login state.
            appView.loadUrl("javascript:window.onWebviewWillUpdate();");
        }
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    protected void setTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * 正确的释放WebView
     */
    private void destroyWebView(WebView webView) {
        // The view is removed from its parent and its child views are cleared before destroy is
        // called.
        if (null != webView) {
            ViewParent parent = webView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
