/*
 * Wraps a WebView in a pull-to-refresh layout that can be pulled at both the top and the bottom,
 * with its labels taken from string resources. A "webView" script object lets page script toggle
 * the enclosing pager's sliding and set the last-updated text. apply ends a refresh when it
 * receives non-null data. The top and bottom pull checks are based on the WebView's scroll
 * position and content height.
 */
package com.nd.social.component.news.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.extras.PullToRefreshWebView2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.IEventApplyer;
import com.nd.social.news.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class NewsRefreshWebView extends PullToRefreshWebView2 implements IEventApplyer{

    private NewsPagerView pagerView;
    /**
     * Cleared by apply when a refresh result arrives.
     */
    AtomicBoolean refreshing = new AtomicBoolean(false);
    public class WebViewCallback{
        final NewsRefreshWebView outer = NewsRefreshWebView.this;
        public WebViewCallback() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JavascriptInterface
        public void isChildSliding(boolean b){
            // Does nothing until setPagerView has linked a pager; true keeps the pager from taking
            // over the gesture.
            if(pagerView != null){
                pagerView.setCanSliding(b);
            }
        }

        @JavascriptInterface
        public void setRefreshTime(String time){
            // JavascriptInterface methods run on a background thread, so the label update is
            // posted to the UI thread.
            post(new LastUpdatedRunnable(this, time));
        }
    }

    public NewsRefreshWebView(Context context) {
        super(context);
        initPullLabels(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPullLabels(context);

    }

    private void initPullLabels(Context context) {
        setOnPullEventListener(new PullEventListener(this));
        // BOTH enables pulling from the top and from the bottom.
        setMode(Mode.BOTH);
        // getLoadingLayoutProxy(start, end) picks the layouts: (true,false) is the top header
        // only, (false,true) the bottom footer only, and (true,true) sets the refreshing label on
        // both.
        getLoadingLayoutProxy(true, false).setPullLabel(context.getResources().getText(R.string.news_pull_laebel));
        getLoadingLayoutProxy(true, false).setReleaseLabel(context.getResources().getText(R.string.news_pull_release_laebel));
        getLoadingLayoutProxy(true, true).setRefreshingLabel(context.getResources().getText(R.string.news_pull_loadding_label));
        getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getText(R.string.news_pull_from_bottom_laebel));
        getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getText(R.string.news_pull_release_laebel));
    }

    protected BaseNewsWebView createWebContainer(Context context, AttributeSet attrs) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity == null){
            return null;
        } else {
            BaseNewsWebView webContainer = new BaseNewsWebView(activity, attrs);
            webContainer.getWebView().setId(R.id.webview);
            // Page script sees this callback as the global object "webView".
            webContainer.getWebView().addJavascriptInterface(new WebViewCallback(),"webView");
            return webContainer;
        }
    }

    @Override
    public void apply(Object data) {
        // Null data is ignored, which leaves the refresh indicator running.
        if(data!=null) {
            onRefreshComplete();
            refreshing.set(false);
        }
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return createWebContainer(context, attrs).getWebView();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        WebView webView = getRefreshableView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Content height in CSS pixels times the scale gives on-screen pixels. Example: 1000 ×
            // 2 = 2000; scrollY 1200 plus height 795 leaves 5, which is within the 10px tolerance,
            // so this returns true.
            float dd = webView.getContentHeight() * webView.getScale();
            //webView距顶部的距离
            int bs = webView.getScrollY();
            //webView高度
            int t2 = webView.getHeight();
            if (dd - (bs + t2) <= 10) {
                return true;
            }
        } else {
            // On older versions, one content unit is dropped and no tolerance is allowed: the
            // bottom must actually be reached.
            float dd = (webView.getContentHeight()-1) * webView.getScale();
            //webView距顶部的距离
            int bs = webView.getScrollY();
            //webView高度
            int t2 = webView.getHeight();
            if (dd - (bs + t2) <= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the top is allowed only when the WebView is scrolled to its very top.
        return getRefreshableView().getScrollY() <= 0;
    }

    public void setPagerView(NewsPagerView pagerView) {
        this.pagerView = pagerView;
    }

}
