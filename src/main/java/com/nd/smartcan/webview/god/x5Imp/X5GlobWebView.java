/*
 * Implements IGlobWebView on top of an X5 WebView, turning the shared callback interfaces into X5
 * clients and listeners and passing this wrapper, not the X5 view, to the callbacks it forwards.
 * The X5 view lives in mView from construction until destroy sets it to null. Most methods check
 * for null and log a warning instead of acting after that, but destroy, getProgress, getSettings,
 * setWebChromeClient and setWebViewClient call through directly and need a live view. Touch events
 * pass through a view subclass that lets an optional IDispatchTouchEventCB replace the result.
 * runJavascript picks evaluateJavascript or a javascript: URL by API level.
 */
package com.nd.smartcan.webview.god.x5Imp;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.god.IDispatchTouchEventCB;
import com.nd.smartcan.webview.god.IGlobDownloadListenerCB;
import com.nd.smartcan.webview.god.IGlobWebChromeClientCB;
import com.nd.smartcan.webview.god.IGlobWebResourceResponse;
import com.nd.smartcan.webview.god.IGlobWebSettings;
import com.nd.smartcan.webview.god.IGlobWebView;
import com.nd.smartcan.webview.god.IGlobWebViewClientCB;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * TBS X5 webview 的实现
 */
public class X5GlobWebView implements IGlobWebView {

    static final String TAG = X5GlobWebView.class.getSimpleName();
    /**
     * The X5 view; it is null after destroy, which is the state the null checks below test for.
     */
    WebView mView;
    /**
     * Optional touch hook. It can be set at any time, since the dispatchTouchEvent override reads
     * it on every event.
     */
    IDispatchTouchEventCB mDispatchEventCB;

    public X5GlobWebView(Context context) {
        Logger.w(TAG, "目前使用的是TBS的WebView，X5GlobWebView created");
        // Anonymous subclass, so every touch on the view passes through the hook below.
        mView = new WebView(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // super runs first, so the event always reaches the view. The hook sees only
                // whether it was consumed and may replace that answer, for example returning true
                // to claim an event the page ignored.
                boolean ret = super.dispatchTouchEvent(ev);
                if (null != mDispatchEventCB) {
                    ret = mDispatchEventCB.dispatchTouchEvent(ev, ret);
                }
                return ret;
            }
        };

        // Before API 17 (Jelly Bean MR1), the two accessibility objects are taken off the
        // JavaScript bridge at creation, before any page loads, so pages cannot call them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mView.removeJavascriptInterface("accessibility");
            mView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        Logger.d(TAG, "addJavascriptInterface");
        // As in most methods here, a destroyed view turns the call into a logged warning rather
        // than an exception.
        if (mView != null) {
            mView.addJavascriptInterface(object, name);
        } else {
            Logger.w(TAG, "webview 为null，不能执行addJavascriptInterface");
        }
    }

    @Override
    public boolean canGoBack() {
        // Starts at false, so a destroyed view reports that it cannot go back.
        boolean canBack = false;
        if (mView == null) {
            Logger.w(TAG, "webview 已经被销毁，不能执行canGoBack");
        } else {
            canBack = mView.canGoBack();
        }
        return canBack;
    }

    @Override
    public void destroy() {
        // mView is dereferenced unchecked here, so a live view is required. Setting it to null
        // afterwards is what sends the guarded methods down their logged no-op path.
        mView.destroy();
        mView = null;
    }

    @Override
    public void evaluateJavascript(String script, final ValueCallback<String> resultCallback) {
        // A null callback is passed on as null rather than wrapped, so a script can run without a
        // result handler.
        if (mView != null) {
            // The given callback is wrapped in the X5 callback type so the result reaches the
            // caller.
            mView.evaluateJavascript(script, resultCallback == null ? null
                    : new com.tencent.smtt.sdk.ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            resultCallback.onReceiveValue(value);
                        }
                    });
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行evaluateJavascript");
        }
    }

    @Override
    public int getProgress() {
        return mView.getProgress();
    }

    @Override
    public IGlobWebSettings getSettings() {
        // A new wrapper is built around whatever the X5 view returns each time; wrappers hold
        // nothing beyond that reference.
        WebSettings set = mView.getSettings();
        return new X5GlobWebSettings(set);
    }

    @Override
    public String getUrl() {
        String url = null;
        if (mView != null) {
            url = mView.getUrl();
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行getUrl");
        }
        return url;
    }

    @Override
    public View getWebView() {
        // Returns the raw X5 view for placing in a layout; after destroy this is null.
        return mView;
    }

    @Override
    public void goBack() {
        if (mView != null) {
            mView.goBack();
        } else {
            Logger.w(TAG, "mView已经被销毁，不能执行goBack");
        }
    }

    @Override
    public void loadUrl(String url) {
        if (mView != null) {
            mView.loadUrl(url);
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行loadUrl :" + url);
        }
    }

    @Override
    public void onPause() {
        if (mView != null) {
            mView.onPause();
        } else {
            Logger.w(TAG, "mView已经被销毁，不能执行onPause");
        }
    }

    @Override
    public void onResume() {
        if (mView != null) {
            mView.onResume();
        } else {
            Logger.w(TAG, "mView已经被销毁，不能执行onResume");
        }
    }

    @Override
    public void reload() {
        if (mView != null) {
            mView.reload();
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行reload");
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (mView != null) {
            mView.removeJavascriptInterface(name);
        } else {
            Logger.w(TAG, "webview 为null，不能执行removeJavaScriptInterface");
        }
    }

    @Override
    public boolean requestFocus() {
        boolean ret = false;
        if (mView == null) {
            Logger.w(TAG, "webview 已经被销毁，不能执行requestFocus");
        } else {
            ret = mView.requestFocus();
        }
        return ret;
    }

    /**
     * From API 19 this goes through evaluateJavascript, which passes resultCallback on;
     * below 19 the script is loaded as a javascript: URL with no result at all.
     */
    @Override
    public void runJavascript(String script, ValueCallback<String> resultCallback) {
        if (mView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.evaluateJavascript(script, resultCallback);
            } else {
                // The script is appended as is, so "alert(1)" becomes "javascript:alert(1)";
                // loadUrl repeats the null check.
                this.loadUrl("javascript:" + script);
            }
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行runJavascript");
        }
    }

    @Override
    public void setDispatchTouchEventCB(IDispatchTouchEventCB cb) {
        // A null value turns the hook off, leaving the view's own dispatch result.
        mDispatchEventCB = cb;
    }

    @Override
    public void setDownloadListener(final IGlobDownloadListenerCB cb) {
        if (mView != null) {
            // Each download start is forwarded with its arguments unchanged. cb is not
            // null-checked, so it must be non-null by the time a download starts.
            mView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                        String mimetype,
                        long contentLength) {
                    cb.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            });
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行setDownloadListener");
        }
    }

    @Override
    public void setInitialScale(int in) {
        if (mView != null) {
            mView.setInitialScale(in);
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行setInitialScale");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (mView != null) {
            mView.setVisibility(visibility);
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行setVisibility");
        }
    }

    @Override
    public void setWebChromeClient(final IGlobWebChromeClientCB cb) {
        // Only prompt, progress, icon and title events reach cb. Alerts stay with X5's default
        // handling, since onJsAlert only calls super.
        mView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s1, String s2, JsResult jsResult) {
                return super.onJsAlert(webView, s1, s2, jsResult);
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
                    JsPromptResult jsPromptResult) {
                // The prompt is left entirely to cb. Its return value tells X5 whether the prompt
                // was handled, and cb answers through confirm on the wrapped result.
                return cb.onJsPrompt(X5GlobWebView.this, url, message, defaultValue, new X5GlobJsPromptResult(jsPromptResult));
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // In the progress, icon and title events, the default handler runs before cb.
                super.onProgressChanged(webView, newProgress);
                cb.onProgressChanged(X5GlobWebView.this, newProgress);
            }

            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
                cb.onReceivedIcon(X5GlobWebView.this, bitmap);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                cb.onReceivedTitle(X5GlobWebView.this, title);
            }
        });
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean enabled) {
        // Static on the X5 WebView, so it is not tied to this wrapper's view and works even after
        // destroy.
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    @Override
    public void setWebViewClient(final IGlobWebViewClientCB cb) {
        // Lifecycle and error events run X5's default handling first, then cb. Interception and
        // URL overriding ask cb first and fall back to the default only when cb declines.
        mView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
                cb.doUpdateVisitedHistory(X5GlobWebView.this, url, isReload);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                Logger.w(TAG, "================ === onPageFinished url=" + url);
                super.onPageFinished(webView, url);
                cb.onPageFinished(X5GlobWebView.this, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                Logger.w(TAG, "================ === onPageStarted url=" + url);
                super.onPageStarted(webView, url, bitmap);
                cb.onPageStarted(X5GlobWebView.this, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                cb.onReceivedError(X5GlobWebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Logger.w(TAG, "onReceivedSslError ====");
                // The null check only guards the log line; the wrapper below is built even around
                // a null error.
                if (sslError != null) {
                    Logger.e(TAG, "Ssl Error: " + sslError.toString());
                }
                // super is not called here, so the decision is left to cb, which answers through
                // proceed or cancel on the wrapped handler.
                cb.onReceivedSslError(X5GlobWebView.this, new X5SslErrorHandler(sslErrorHandler), new X5SslError(sslError));
            }

            @Override
            @TargetApi(21)
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                Logger.i(TAG, "shouldInterceptRequest request=" + webResourceRequest);
                // Both overloads reduce the request to its URL string, so cb gets the same kind of
                // input whichever overload X5 calls.
                IGlobWebResourceResponse rsp = cb.shouldInterceptRequest(X5GlobWebView.this, webResourceRequest.getUrl().toString());
                // A non-null response from cb has to wrap an X5 WebResourceResponse, as the
                // factory's createWebResourceResponse does, for this cast to succeed. A null
                // response falls back to X5's default loading.
                return rsp != null ? (WebResourceResponse) rsp.getWebResourceResponse() : super
                        .shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                Logger.i(TAG, "shouldInterceptRequest url=" + url);
                IGlobWebResourceResponse rsp = cb.shouldInterceptRequest(X5GlobWebView.this, url);
                return rsp != null ? (WebResourceResponse) rsp.getWebResourceResponse() : super
                        .shouldInterceptRequest(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // If cb returns true, X5 does not load the URL itself; if it returns false, the
                // default decision applies.
                return cb.shouldOverrideUrlLoading(X5GlobWebView.this, url) ? true : super.shouldOverrideUrlLoading(
                        webView, url);
            }
        });
    }

    @Override
    public void stopLoading() {
        if (mView != null) {
            mView.stopLoading();
        } else {
            Logger.w(TAG, "mView已经被销毁，不能执行stopLoading");
        }
    }

}
