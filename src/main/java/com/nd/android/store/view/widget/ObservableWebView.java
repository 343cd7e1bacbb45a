/*
 * A WebView that passes each scroll offset change, with the new and old left and top, to a single
 * IOnWebViewScroll listener after the WebView's own handling. Setting a new listener replaces the
 * previous one, and setting null stops the callbacks.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Custom Webview: notifies a listener when {@link ObservableWebView#onScrollChanged(int, int, int, int) } is triggered.
 */
public class ObservableWebView extends WebView {
    private IOnWebViewScroll mOnScrollListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnWebviewScrollListener(IOnWebViewScroll onWebviewScrollListener) {
        mOnScrollListener = onWebviewScrollListener;
    }

    /** an interface for listening {@link ObservableWebView#onScrollChanged}*/
    public interface IOnWebViewScroll {
        void onScroll(int left, int top, int oldPageLeft, int oldPageTop);
    }
}
