/*
 * A container view that shows a web page loaded from a URL or from an HTML string, and swaps in an
 * error panel with a retry button when loading fails. The two-argument constructor resolves the
 * Activity, inflates the layout, finds the views, applies the WebView settings and then attaches
 * the clients; the one-argument constructor does none of this and leaves every view unset. Load
 * state lives in mIsLoading and mIsError: loadUrl and loadHTML mark a load as running and clear
 * the error, the WebViewClient calls loadFail on a load or SSL error, and it calls loadSuccess
 * when a page finishes with no error flagged. Progress from the chrome client, and again from
 * onResume, goes to the optional IActWebViewCallback, whose isFinishLoading return value decides
 * whether the default view switch happens. The host must forward onPause, onResume and onDestroy,
 * and after onDestroy the WebView field is null, so methods that use it must not be called again.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.common.commonInterface.pullrefresh.IActPullToLoadDataCallback;
import com.nd.sdf.activityui.ui.uiInterface.IActWebViewCallback;
import com.nd.sdp.android.common.res.StyleUtils;

import java.net.URISyntaxException;

/**
 * 包含了一个webView，其功能为：公共的动态网页或者静态网页，从指定的URL、内容中加载并展示。其包含的功能有：
 * <ol>
 * <li>加载：支持WebView基于代码的逻辑加载，支持文件下载(开启浏览器进行下载)。</li>
 * <li>重试：支持加载失败的情况下，重新进行重试加载，不限制重试次数。</li>
 * <li>回退：通过代码控制返回时加载的URL，或者退出Activity，由开发者统一管理返回时的逻辑。</li>
 * <li>进度：支持加载进度回调到开发者的方法中，进行处理。</li>
 * </ol>
 */
public class ActCommonWebView extends ActBaseViewContainer {
    /** URL SCHEME */
    private static final String URL_SCHEME = "http";

    /** 当前的加载进度 */
    private int mCurProgress = 0;

    /** 用于区分是否是第一次显示 */
    private boolean mIsFirst = true;

    /** 网页是否在加载的标识 */
    private boolean mIsLoading = false;

    /** 网页的加载是否错误 */
    private boolean mIsError = false;

    /** The m Bt retry. */
    private Button mBtnRetry;

    /** 外部的Activity。 */
    private Activity mActivity;

    /** 网页回调 */
    private IActWebViewCallback mIActWebViewCallback;

    /** The m Rl visit exception. */
    private RelativeLayout mRlVisitException;

    /** The m Wb content. */
    private WebView mWbContent;

    /** The m web settings. */
    private WebSettings mWebSettings;

    /** The m i act pull to load data callback. */
    private IActPullToLoadDataCallback mIActPullToLoadDataCallback;

    /**
     * 重试按钮的点击监听。
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        // Retries the current page in place, and only when the WebView reports a current URL; with
        // no URL the click does nothing and the error panel stays visible.
        @Override
        public void onClick(View v) {
            // 如果已经被回收，或者Activity已经结束，不进行任何UI处理。
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            int iRst = v.getId();

            // 如果URL不为空，进行重试加载。
            if (R.id.btn_retry == iRst) {
                if (mWbContent != null && !TextUtils.isEmpty(mWbContent.getUrl())) {
                    // The error flag must be cleared before the reload, otherwise onPageFinished
                    // would skip loadSuccess and the panel would stay up over a page that loaded
                    // fine.
                    mIsError = false;
                    mIsLoading = true;
                    mWbContent.reload();
                }
            }
        }
    };

    /**
     * 构造函数，不加载布局.
     *
     * @param ctx the ctx
     */
    public ActCommonWebView(Context ctx) {
        super(ctx, null);
    }

    /**
     * 构造函数.
     *
     * @param ctx the ctx
     * @param attrs the attrs
     */
    public ActCommonWebView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // A null result turns off the WebView settings below and makes every UI guard in this
        // class return early.
        mActivity = StyleUtils.contextThemeWrapperToActivity(ctx);
        setContentView(R.layout.act_common_webview);
        // initView has to run first, because initWebSetting and initEvent both dereference the
        // views it finds.
        initView();
        initWebSetting();
        initEvent();
    }

    /**
     * 进度变化.
     */
    private void changeLoadProgress() {
        // Sends the last value stored by the chrome client; when no callback is set the progress
        // is simply dropped.
        if (mIActWebViewCallback != null) {
            mIActWebViewCallback.isDoLoading(mCurProgress);
        }
    }

    /**
     * 销毁当前的Activity。
     */
    private void doFinish() {
        // 如果已经被回收，或者Activity已经结束，不进行任何UI处理。
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.finish();
    }

    /**
     * 对特定的控件注册事件。.
     */
    private void initEvent() {
        // These clients drive the whole load state machine (error, success, link routing,
        // downloads), so replacing one changes when loadFail and loadSuccess are called.
        mWbContent.setWebViewClient(new MyWebViewClient());
        mWbContent.setWebChromeClient(new MyWebChromeClient());
        mWbContent.setDownloadListener(new MyDownloadListener());
        mBtnRetry.setOnClickListener(mOnClick);
    }

    /**
     * 初始化控件.
     */
    private void initView() {
        mWbContent = (WebView) findViewById(R.id.wb_content);// 内容
        mRlVisitException = (RelativeLayout) findViewById(R.id.rl_visitException);// 异常提示
        mBtnRetry = (Button) findViewById(R.id.btn_retry);
    }

    /**
     * 对WebView的相关设置进行初始化设置.
     */
    private void initWebSetting() {
        // The settings object is fetched once and cached, so repeated calls reuse it.
        if (mWebSettings == null) {
            mWebSettings = mWbContent.getSettings();
        }
        // Without an Activity none of the settings are changed and the WebView keeps its defaults.
        if (mActivity != null) {
            // 设置Web属性。
            String fileRoot = mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            mWebSettings.setUseWideViewPort(true);// 设置自动适应屏幕大小
            mWebSettings.setLoadWithOverviewMode(true);// 设置自动适应屏幕大小
            mWebSettings.setSupportZoom(false);// 禁止屏幕缩放。
            mWebSettings.setBuiltInZoomControls(false);// 设置控制缩放。
            mWebSettings.setDisplayZoomControls(false);
            // JavaScript must stay on for objects added through addJavascriptInterface to be
            // reachable from the page.
            mWebSettings.setJavaScriptEnabled(true);
            // 默认js可以打开窗口
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setAppCachePath(fileRoot);// 存储地址
            mWebSettings.setAppCacheEnabled(false);
            mWebSettings.setDatabasePath(fileRoot);// 存储地址
            mWebSettings.setDatabaseEnabled(true);
            mWebSettings.setDomStorageEnabled(false);
            mWebSettings.setDefaultTextEncodingName("UTF-8");// 使用UTF-8格式.防止乱码

            // 设置缓存模式，如果有网采用默认模式，无网走缓存
            if (EntNetworkUtil.isNetworkAvaiable(mActivity)) {// 有网络使用默认缓存模式
                mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {// 无网络使用本地缓存
                mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
    }

    /**
     * WebView加入一个支持Javascript的Java接口。
     *
     * @param object 该接口需要的Java对象。
     * @param interfaceName 该接口的名称。
     * @throws IllegalAccessException 参数不完整的情况下，抛出该异常。
     */
    public void addJavascriptInterface(Object object, String interfaceName) throws IllegalAccessException {
        // A null object or an empty name is rejected before the WebView is touched.
        if (object == null || TextUtils.isEmpty(interfaceName)) {
            throw new IllegalAccessException("JavascriptInterface object or interfaceName is invalid !");
        }
        mWbContent.addJavascriptInterface(object, interfaceName);
    }

    /**
     * 用于处理页面回退的按钮事件（物理按键或者其他）.
     *
     * @param url 用于回退的时候载入的页面，为空或者null的情况下，直接结束当前的Activity。
     */
    public void doBackPressed(String url) {
        // After a failed load the given URL is ignored and doFinish runs instead. Example: url "x"
        // with mIsError false loads x; the same url with mIsError true finishes the Activity.
        if (!mIsError && !TextUtils.isEmpty(url)) { // 有原始URL用于返回上一页
            mWbContent.loadUrl(url);
        } else {// 没有原始URL,直接返回
            doFinish();
        }
    }

    /**
     * 加载失败，显示错误页面.
     */
    public void loadFail() {
        // 如果已经被回收，或者Activity已经结束，不进行任何UI处理。
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The flag is set even when the callback keeps the panel hidden, so loadSuccess is not
        // called from onPageFinished until a new load or retry clears it.
        mIsError = true;
        // If the callback returns false from isFinishLoading(false), visibility is left untouched
        // and the WebView stays shown.
        if (mIActWebViewCallback == null || mIActWebViewCallback.isFinishLoading(false)) {
            if (mWbContent != null) {
                mWbContent.setVisibility(View.GONE);
            }
            if (mRlVisitException != null) {
                mRlVisitException.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 从Html中加载.
     *
     * @param html the html
     */
    public void loadHTML(String html) {
        mIsError = false;
        mIsLoading = true;
        // The markup is decoded as UTF-8, and no base or history URL is given.
        mWbContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * 加载成功.
     */
    public void loadSuccess() {
        // 如果已经被回收，或者Activity已经结束，不进行任何UI处理。
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // If the callback returns false from isFinishLoading(true), visibility is left as it was,
        // so an error panel already shown would stay up.
        if (mIActWebViewCallback == null || mIActWebViewCallback.isFinishLoading(true)) {
            if (mWbContent != null) {
                mWbContent.setVisibility(View.VISIBLE);
            }
            if (mRlVisitException != null) {
                mRlVisitException.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 从URL中加载.
     *
     * @param url the url
     */
    public void loadUrl(String url) {
        mIsError = false;
        mIsLoading = true;
        mWbContent.loadUrl(url);
    }

    /**
     * On destroy.
     */
    public void onDestroy() {
        // Stops any load before the references are dropped; after this, loadUrl, loadHTML,
        // onPause, onResume and doBackPressed would hit a null WebView.
        mWbContent.stopLoading();
        mWbContent = null;
        mIActWebViewCallback = null;
        mActivity = null;
        mRlVisitException = null;
        mBtnRetry = null;
        mWebSettings = null;
        mIActWebViewCallback = null;
        mIActPullToLoadDataCallback = null;
    }

    /**
     * On pause.
     */
    public void onPause() {
        // Pairs with onResume so the WebView pauses and resumes together with its host.
        mWbContent.onPause();
    }

    /**
     * On resume.
     */
    public void onResume() {
        // 判断加载还是重新进入
        if (mIsFirst) {
            // The first call only clears the flag; each later resume re-sends the last stored
            // progress, but only while a load is running and has not failed.
            mIsFirst = false;
        } else {
            if (mIsLoading && !mIsError) {
                changeLoadProgress();
            }
        }
        mWbContent.onResume();
        // Focus goes back to the WebView on every resume so it receives key input.
        mWbContent.requestFocus();
    }

    /**
     * 下拉刷新完毕后的操作：WebView不需要进行任何操作，只要实现即可.
     */
    public void refreshComplete() {

    }

    /**
     * WebView不支持下拉刷新功能，不设置监听.
     *
     * @param onPullEventListener the on pull event listener
     */
    public void setOnPullEventListener(PullToRefreshBase.OnPullEventListener<WebView> onPullEventListener) {

    }

    /**
     * WebView不支持下拉刷新功能，不设置Mode.
     *
     * @param mode the mode
     */
    public void setPullRefreshMode(PullToRefreshBase.Mode mode) {

    }

    /**
     * 增加下载回调.
     *
     * @param mIActPullToLoadDataCallback the i act pull to load data callback
     */
    public void setPullToLoadDataCallback(IActPullToLoadDataCallback mIActPullToLoadDataCallback) {
        this.mIActPullToLoadDataCallback = mIActPullToLoadDataCallback;
    }

    /**
     * 设定回调对象.
     *
     * @param mIActWebViewCallback 访问网页的回调对象。
     */
    public void setWebViewCallback(IActWebViewCallback mIActWebViewCallback) {
        // May be null; every use of the callback in this class checks for null first.
        this.mIActWebViewCallback = mIActWebViewCallback;
    }

    /**
     * 下载监听：交给外部应用（浏览器）处理下载地址。
     */
    private class MyDownloadListener implements DownloadListener {
        /**
         * Every download is handed off as an ACTION_VIEW intent on the download URL; the MIME
         * type, length and other arguments are ignored, and the WebView downloads nothing itself.
         */
        @Override
        public void onDownloadStart(String url, String arg1, String arg2, String arg3, long arg4) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A URL that no app handles is ignored; throws NullPointerException after onDestroy.
            try {
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收加载进度的变化。
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The value, from 0 to 100, is stored before being forwarded so that onResume can
            // re-send the latest one.
            mCurProgress = newProgress;
            changeLoadProgress();
        }
    }

    /**
     * 处理页面加载结果及URL跳转。
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Loading ends here whether or not an error occurred; success is reported only if no
            // error was flagged during this load.
            mIsLoading = false;
            if (!mIsError) {
                loadSuccess();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Flags failure, so the onPageFinished that follows does not switch back to the
            // content.
            loadFail();
        }

        /**
         * The handler is neither told to proceed nor cancelled.
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();// handler.cancel()处理https出错，确认Activity不能访问。然后无法记载新页面，显示异常页面。
            loadFail();
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = null;
            boolean bReturn = true;
            try {
                // Parses plain links and intent: URIs alike; a URL that cannot be parsed falls
                // back to the default handling.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException ex) {
                ex.printStackTrace();
                return super.shouldOverrideUrlLoading(view, url);
            }

            if (intent == null) {
                bReturn = super.shouldOverrideUrlLoading(view, url);
            } else if (URL_SCHEME.equals(intent.getScheme().toString()) || "https".equals(intent.getScheme())) {// 地址http://
                bReturn = super.shouldOverrideUrlLoading(view, url);
            } else {// 不是以http://打头的（myapp://、tel://）
                // With the browsable category added and the component and selector cleared, only
                // apps that accept links can receive the intent, and the URI cannot choose a
                // specific component to launch.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // Returns true so the WebView does not load this URL itself; a URL that no app
                // handles is ignored.
                try {
                    mActivity.startActivity(intent);// 启动APP
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return bReturn;
        }
    }
}
