package com.nd.smartcan.webview.god;

import android.view.MotionEvent;

/** Sees every touch event of an {@link IGlobWebView}; handle is the web view's own result. */
public interface IDispatchTouchEventCB {

    boolean dispatchTouchEvent(MotionEvent ev, boolean handle);
}
