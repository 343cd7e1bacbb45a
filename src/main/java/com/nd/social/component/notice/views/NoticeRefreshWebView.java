/*
 * Wraps a NoticeCordovaWebView in a pull-to-refresh container and links pull gestures to
 * JavaScript in the page. Pulling down from the top calls startPullDownToRefresh in the page once
 * per refresh cycle. Calling apply with non-null data ends the refresh and re-arms the trigger.
 * The page calls back into native code through WebViewCallback, registered as window.webView, to
 * check the network, set the last-updated label and pick a future date-time that is returned
 * through setTime. Callbacks are posted to mHandler so their UI work runs on the thread that built
 * the view.
 */
package com.nd.social.component.notice.views;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshWebView2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.notice.events.IEventApplyer;
import com.nd.social.notice.R;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通用公告列表webview View
 */
public class NoticeRefreshWebView extends PullToRefreshWebView2 implements IEventApplyer {
    /**
     * Set to true by the first pull-down event of a cycle and cleared by apply. It stops the
     * repeated state-change events of one pull from calling the page script again.
     */
    private AtomicBoolean refreshTimeFlag = new AtomicBoolean(false);
    /**
     * Name under which the callback object appears in the page's window.
     */
    private final String WINDOW_OBJ = "webView";

    private WebViewCallback webViewCallback;

    /**
     * Bound to the looper of the thread that constructs the view. JavascriptInterface methods do
     * not run on the UI thread, so they post their UI work through this handler.
     */
    private Handler mHandler = new Handler();

    /**
     * Created on the first date dialog and reused afterward, so its confirm listener is installed
     * only once.
     */
    private TimePickerView mTimePickerView;

    public NoticeRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPullEventListener(new OnPullEventListener<WebView>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPullEvent(PullToRefreshBase<WebView> refreshView, State state, Mode direction) {
                if (direction == Mode.PULL_FROM_START){
                    // compareAndSet lets only the first event after a reset through.
                    if (refreshTimeFlag.compareAndSet(false, true)){
                        getRefreshableView().loadUrl("javascript:startPullDownToRefresh();");
                    }
                }
            }
        });

        // Both ends can be pulled; the labels below are set separately for the top end and the
        // bottom end.
        setMode(Mode.BOTH);
        getLoadingLayoutProxy(true, false).setPullLabel(context.getResources().getText(R.string.notice_pull_laebel));
        getLoadingLayoutProxy(true, false).setReleaseLabel(context.getResources().getText(R.string.notice_pull_release_laebel));

        getLoadingLayoutProxy(true, true).setRefreshingLabel(context.getResources().getText(R.string.notice_pull_loadding_label));

        getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getText(R.string.notice_pull_from_bottom_laebel));
        getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getText(R.string.notice_pull_release_laebel));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The content of data is not read; any non-null value marks the page's refresh as finished.
     */
    @Override
    public void apply(Object data) {
        if (data != null){
            onRefreshComplete();
            refreshTimeFlag.set(false);

        }
    }

    /**
     * Supplies the inner web view and registers the callback object on it before returning it, so
     * the page can reach window.webView.
     */
    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        NoticeCordovaWebView webView = new NoticeCordovaWebView(context, attrs);
        webView.setId(R.id.webview);
        webViewCallback = new WebViewCallback();
        webView.addJavascriptInterface(webViewCallback, WINDOW_OBJ);
        return webView;
    }

    /**
     * Decides whether the page is scrolled to its bottom. Example on KitKat or later: content
     * height 1000 at scale 1.5 gives 1500; a view height of 800 with scrollY 695 gives 1495. The
     * gap of 5 is within the 10-pixel tolerance, so the method returns true. Older releases drop
     * one content unit and allow no gap.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        WebView webView = getRefreshableView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            float webcontent = webView.getContentHeight() * webView.getScale();
            float webnow = webView.getHeight() + webView.getScrollY();
            //底部允许一定像素的误差
            if (webcontent - webnow <= 10) {
                return true;
            }
        } else {
            float webcontent = (webView.getContentHeight() - 1) * webView.getScale();
            float webnow = webView.getHeight() + webView.getScrollY();
            if (webcontent - webnow <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否已滚动到顶部，可以开始下拉刷新。
     */
    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() <= 0;
    }

    public class WebViewCallback {

        public WebViewCallback() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns true whenever an active network is reported, without checking whether it is
         * actually connected.
         */
        @JavascriptInterface
        public boolean isNetworkAvailable() {
            ConnectivityManager cmgr = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cmgr.getActiveNetworkInfo();

            return (null != activeNetInfo);
        }

        /**
         * Updates only the top end's last-updated label.
         */
        @JavascriptInterface
        public void setRefreshTime(final String refreshTime) {
            mHandler.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    getLoadingLayoutProxy(true, false).setLastUpdatedLabel(refreshTime);
                }
            });

        }

        /**
         * currTime is epoch milliseconds and presets the picker. Each call builds and shows a new
         * dialog around the same picker view.
         */
        @JavascriptInterface
        public void showDateDialog(final long currTime) {
            mHandler.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
            if ( mTimePickerView == null){
                mTimePickerView= new TimePickerView(getContext());
                // The picker's own confirm action sends the time to the page directly, without the
                // future-time check that the dialog's positive button applies.
                mTimePickerView.setOnSureListener(new TimePickerView.OnSureListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSure(long time) {
                        // The time is sent as a quoted string of epoch milliseconds.
                        getRefreshableView().loadUrl("javascript:setTime('" + time + "');");
                    }
                });
            }
            mTimePickerView.setTime(currTime);

            // autoDismiss(false) keeps the dialog open after a rejected time, so each button
            // dismisses it explicitly.
            new MaterialDialog.Builder(mContext).customView(mTimePickerView, false)
                    .positiveText(R.string.notice_sure)
                    .negativeText(R.string.notice_cancle)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The current time with milliseconds cleared is the lower bound.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.MILLISECOND, 0);

                            long time = mTimePickerView.getTime();
                            // The chosen time must be strictly later than now. Example: at
                            // 10:00:30.500 the bound is 10:00:30.000, and a choice of 10:00 is
                            // rejected with a toast while the dialog stays open.
                            if (time <= calendar.getTimeInMillis()) {
                                Toast.makeText(mContext, R.string.notice_time_tip, Toast.LENGTH_SHORT).show();
                            } else {
                                getRefreshableView().loadUrl("javascript:setTime('" + time + "');");
                                dialog.dismiss();
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .autoDismiss(false)
                    .build()
                    .show();
                }
            });

        }
    }
}
