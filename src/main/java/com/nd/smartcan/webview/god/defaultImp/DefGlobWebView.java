/*
 * Wraps a native Android WebView behind IGlobWebView: the constructor creates the view, and
 * loading, navigation, JavaScript, visibility and lifecycle calls are forwarded to it. The
 * listener setters turn webkit callbacks into the glob callback interfaces, passing this wrapper
 * instead of the raw view so handlers stay platform-independent. An optional touch callback can
 * post-process each touch dispatch result. After destroy the view reference is null, and most
 * methods then log a warning and return a neutral value instead of forwarding.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.god.IDispatchTouchEventCB;
import com.nd.smartcan.webview.god.IGlobDownloadListenerCB;
import com.nd.smartcan.webview.god.IGlobWebChromeClientCB;
import com.nd.smartcan.webview.god.IGlobWebResourceResponse;
import com.nd.smartcan.webview.god.IGlobWebSettings;
import com.nd.smartcan.webview.god.IGlobWebView;
import com.nd.smartcan.webview.god.IGlobWebViewClientCB;

public class DefGlobWebView implements IGlobWebView {
    static final String TAG = DefGlobWebView.class.getSimpleName();
    /**
     * The single native view. It is set once in the constructor and cleared by destroy, so null
     * means this wrapper has been destroyed.
     */
    WebView mView;


    public DefGlobWebView(Context context) {
        Logger.w(TAG,"目前使用的是原生的WebView，DefGlobWebView created");
        // An anonymous WebView subclass lets dispatchTouchEvent be overridden without a separate
        // class.
        mView = new WebView(context){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // The view handles the event first. The callback then gets the event together with
                // that result and may replace it, for example returning true to report the touch
                // as consumed even when the page ignored it. With no callback set, the native
                // result is returned unchanged.
                boolean result = super.dispatchTouchEvent(ev);
                return mDispatchEventCB != null ? mDispatchEventCB.dispatchTouchEvent(ev ,result) : result;
            }
        };
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Touch hook read on every dispatch; null means no post-processing. The anonymous view reads
     * it at event time, so it can be set at any point after construction.
     */
    IDispatchTouchEventCB mDispatchEventCB;
    @Override
    public void setDispatchTouchEventCB(IDispatchTouchEventCB cb){
        mDispatchEventCB = cb;
    }
    @Override
    public void setInitialScale(int initialScale) {
        if(mView != null){
            mView.setInitialScale(initialScale);
        }else{
            Logger.w(TAG,"webview 已经被销毁，不能执行setInitialScale");
        }
    }

    @Override
    public void setDownloadListener(final IGlobDownloadListenerCB cb) {
        // Each download the page starts is forwarded to cb with all five webkit arguments
        // unchanged. Setting a new listener replaces the previous one on the view.
        if(mView != null) {
            mView.setDownloadListener(new DownloadListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    cb.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            });
        }else{
            Logger.w(TAG,"webview 已经被销毁，不能执行setDownloadListener");
        }
    }

    @Override
    public IGlobWebSettings getSettings() {
        // Each call returns a new wrapper over the same live WebSettings, so wrappers from
        // separate calls all write to one settings object.
        WebSettings settings = mView.getSettings();
        return new DefGlobWebSettings(settings);
    }

    @Override
    public String getUrl() {
        if(mView != null){
            return mView.getUrl();
        }else{
            Logger.w(TAG,"webview 已经被销毁，不能执行getUrl");
            return null;
        }
    }

    @Override
    public View getWebView() {
        // Returns the raw view so it can be added to a layout; after destroy this is null.
        return mView;
    }


    @Override
    public int getProgress() {
        return mView.getProgress();
    }

    @Override
    public void loadUrl(String url) {
        if(mView != null) {
            mView.loadUrl(url);
        }else{
            Logger.w(TAG, "webview 已经被销毁，不能执行loadUrl :"+url);
        }
    }

    @Override
    public boolean canGoBack() {
        if(mView == null){
            Logger.w(TAG,"webview 已经被销毁，不能执行canGoBack");
            return false;
        }else{
            return mView.canGoBack();
        }
    }

    @Override
    public void goBack() {
        if(mView == null){
            Logger.w(TAG,"mView已经被销毁，不能执行goBack");
        }else{
            mView.goBack();
        }
    }

    @Override
    public void stopLoading() {
        if(mView != null) {
            mView.stopLoading();
        }else{
            Logger.w(TAG, "mView已经被销毁，不能执行stopLoading");
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if(mView != null) {
            mView.removeJavascriptInterface(name);
        }else{
            Logger.w(TAG, "webview 为null，不能执行removeJavaScriptInterface");
        }
    }

    @Override
    public void runJavascript(String script, ValueCallback<String> callback) {
        if(mView != null){
            // On KitKat (API 19) and later the script goes through evaluateJavascript and its
            // result reaches callback. On older versions it is loaded as a javascript: URL, which
            // runs it but never invokes callback.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                evaluateJavascript(script, callback);
            }else{
                // For example, the script "f()" becomes the URL "javascript:f()".
                loadUrl("javascript:"+script);
            }
        }else {
            Logger.w(TAG,"webview 已经被销毁，不能执行runJavascript");
        }
    }

    @Override
    public void reload() {
        if(mView != null) {
            mView.reload();
        }else{
            Logger.w(TAG,"webview 已经被销毁，不能执行reload");
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        Logger.d(TAG, "addJavascriptInterface");
        if(mView != null) {
            mView.addJavascriptInterface(object, name);
        }else{
            Logger.w(TAG,"webview 为null，不能执行addJavascriptInterface");
        }
    }

    @Override
    public boolean requestFocus() {
        if(mView != null){
            return mView.requestFocus();
        }else {
            Logger.w(TAG,"webview 已经被销毁，不能执行requestFocus");
            return false;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if(mView != null){
            mView.setVisibility(visibility);
        }else {
            Logger.w(TAG,"webview 已经被销毁，不能执行setVisibility");
        }
    }

    @Override
    public void setWebViewClient(final IGlobWebViewClientCB cb) {
        Logger.d(TAG, "setWebViewClient");
        // Each override calls the webkit default first where it has one, then forwards to cb with
        // this wrapper in place of the raw view. Installing a new client replaces the previous
        // one.
        mView.setWebViewClient(new WebViewClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                cb.doUpdateVisitedHistory(DefGlobWebView.this, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.w(TAG, "================ === onPageFinished url=" + url);
                super.onPageFinished(view, url);
                cb.onPageFinished(DefGlobWebView.this, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.w(TAG, "================ === onPageStarted url=" + url);
                super.onPageStarted(view, url, favicon);
                cb.onPageStarted(DefGlobWebView.this, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                cb.onReceivedError(DefGlobWebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.w(TAG, "onReceivedSslError ====");
                if (error != null) {
                    Logger.e(TAG, "Ssl Error: " + error.toString());
                }
                // super is not called here, so the load is settled only when cb calls proceed or
                // cancel on the wrapped handler.
                DefSslErrorHandler errorHandler = new DefSslErrorHandler(handler);
                DefSslError sslError = new DefSslError(error);

                cb.onReceivedSslError(DefGlobWebView.this, errorHandler, sslError);

            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logger.i(TAG, "shouldInterceptRequest request=" + request);
                // API 21+ overload: only the request URL string reaches cb. A non-null answer is
                // unwrapped to the webkit response. A null answer falls back to the default, which
                // lets WebView load the resource itself.
                IGlobWebResourceResponse response = cb.shouldInterceptRequest(DefGlobWebView.this, request.getUrl().toString());
                return response != null ? (WebResourceResponse) response.getWebResourceResponse() : super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.i(TAG, "shouldInterceptRequest url=" + url);
                // Pre-Lollipop overload with the same contract. cb returning null leaves the
                // request to WebView; returning a wrapper serves its stream instead.
                IGlobWebResourceResponse response = cb.shouldInterceptRequest(DefGlobWebView.this, url);
                return response != null ? (WebResourceResponse) response.getWebResourceResponse() : super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // WebResourceRequest.getUrl exists only from API 21, hence the guard around the
                // log. The default implementation passes the request URL to the String overload
                // below, where cb is consulted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Logger.d(TAG, "shouldOverrideUrlLoading request url=" + request.getUrl().toString());
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(TAG, "shouldOverrideUrlLoading url=" + url);
                // cb returning true claims the URL, so WebView does not load it. false falls back
                // to the default, which returns false and lets WebView load the URL itself.
                return cb.shouldOverrideUrlLoading(DefGlobWebView.this, url) ? true : super.shouldOverrideUrlLoading(view, url);

            }
        });
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean flag) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // This static call switches remote debugging for every WebView in the app, not only
            // this one, and does nothing before KitKat.
            WebView.setWebContentsDebuggingEnabled(flag);
        }
    }

    @Override
    public void setWebChromeClient(final IGlobWebChromeClientCB cb) {
        Logger.d(TAG,"setWebChromeClient");
        // Progress, icon and title events call the default first and then forward to cb with this
        // wrapper; alerts keep the platform default.
        mView.setWebChromeClient(new WebChromeClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The prompt is fully delegated. cb's return value tells WebView whether the
                // prompt was handled, and when it returns true cb must answer through the wrapped
                // result's confirm.
                return cb.onJsPrompt(DefGlobWebView.this, url, message, defaultValue, new DefGlobJsPromptResult(result));
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                cb.onProgressChanged(DefGlobWebView.this, newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                cb.onReceivedIcon(DefGlobWebView.this, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                cb.onReceivedTitle(DefGlobWebView.this, title);
            }
        });
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback){
        if(mView != null) {
            // Below KitKat this does nothing, not even a log; runJavascript is the variant that
            // falls back on older versions.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mView.evaluateJavascript(script, callback);
            }
        }else{
            Logger.w(TAG,"webview 已经被销毁，不能执行evaluateJavascript");
        }
    }

    @Override
    public void onResume() {
        if(mView != null) {
            mView.onResume();
        }else{
            Logger.w(TAG,"mView已经被销毁，不能执行onResume");
        }
    }

    @Override
    public void onPause() {
        if(mView != null){
            mView.onPause();
        }else{
            Logger.w(TAG,"mView已经被销毁，不能执行onPause");
        }
    }

    @Override
    public void destroy() {
        // The native view is destroyed before the reference is cleared. After that, the guarded
        // methods only log warnings.
        mView.destroy();
        mView = null;
    }
}
