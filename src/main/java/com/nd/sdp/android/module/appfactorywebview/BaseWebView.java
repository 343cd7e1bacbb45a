/*
 * WebView subclass that reports loading progress and page titles to one IWebViewCallback and keeps
 * a registry of named bridge objects. OnWebSettingInitial applies the caller's settings and
 * installs the chrome client whose progress and title callbacks drive changeLoadProgress and
 * setTitle; without that call nothing is reported. Titles are cached per url so a finished page
 * re-sends its earlier title. goBack drops the cache entry for the url reached. Both reporting
 * paths do nothing until setWebViewCallback has been called.
 */
package com.nd.sdp.android.module.appfactorywebview;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.webkit.utils.IWebSet;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class BaseWebView extends WebView {
    private static final String TAG = "BaseWebView";
    /**
     * Last progress value pushed to the callback by changeLoadProgress.
     */
    private int mCurProgress;
    // Page titles keyed by url
    private Map<String, String> mDataMap;
    /**
     * Last title sent out. A title equal to it is neither re-sent nor cached, so if pages A and B
     * share a title, B gets no entry in mDataMap.
     */
    private String mCurrentTitle;
    private Map<String, Object> mJsBriges;
    private IWebViewCallback mWebViewCallback;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mJsBriges = new HashMap();
        this.mCurProgress = 0;
        this.mDataMap = new HashMap();
    }

    public BaseWebView(Context ctx) {
        this(ctx, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @TargetApi(16)
    public boolean OnWebSettingInitial(IWebSet iWebSet) {
        // Settings are applied first and their result is returned unchanged. The chrome client
        // below is installed whatever that result is, replacing any earlier one.
        boolean isInit = iWebSet.doWebSetting(getSettings());
        setWebChromeClient(new WebChromeClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                String url = view.getUrl();
                BaseWebView.this.mCurProgress = newProgress;
                BaseWebView.this.changeLoadProgress();
                // Restore the cached title for this url once loading completes
                if (newProgress == 100) {
                    String beanTitle = BaseWebView.this.mDataMap.get(url);
                    if (!TextUtils.isEmpty(beanTitle) && !beanTitle.equals(BaseWebView.this.mCurrentTitle)) {
                        BaseWebView.this.mCurrentTitle = beanTitle;
                        BaseWebView.this.setTitle(beanTitle);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String url = view.getUrl();
                // Empty titles are ignored, so a blank title never replaces or caches over a real
                // one.
                if (!TextUtils.isEmpty(title) && !title.equals(BaseWebView.this.mCurrentTitle)) {
                    String beanTitle = title;
                    BaseWebView.this.mCurrentTitle = beanTitle;
                    BaseWebView.this.mDataMap.put(url, beanTitle);
                    BaseWebView.this.setTitle(beanTitle);
                }
            }
        });
        return isInit;
    }

    public void changeLoadProgress() {
        if (this.mWebViewCallback != null) {
            this.mWebViewCallback.isDoLoading(this.mCurProgress);
        }
    }

    public Object getJsBridgeClassInstance(String entryName) {
        if (this.mJsBriges.containsKey(entryName)) {
            return this.mJsBriges.get(entryName);
        }
        return null;
    }

    @Override
    public void goBack() {
        super.goBack();
        // getUrl is read after super.goBack(), so the entry removed is the one for the url
        // reported at that moment. A url with no entry leaves the map unchanged.
        String url = getUrl();
        if (this.mDataMap.containsKey(url)) {
            this.mDataMap.remove(url);
        }
    }

    /**
     * Replaces any earlier object of the same name and always returns true.
     * getJsBridgeClassInstance returns the stored object, or null for a name never registered.
     */
    public boolean registeAppFactoryJSBridge(Object obj, String entryName) {
        this.mJsBriges.put(entryName, obj);
        return true;
    }

    /**
     * Only forwards to the callback; with no callback set the title is dropped, not queued.
     */
    public void setTitle(String title) {
        if (this.mWebViewCallback != null) {
            Logger.d(TAG, "setTitle : title = " + title);
            this.mWebViewCallback.onReceivedTitle(title);
        }
    }

    public void setWebViewCallback(IWebViewCallback webViewCallback) {
        this.mWebViewCallback = webViewCallback;
    }
}
