/*
 * Hosts the notice-posting web page inside a Cordova-based activity. createViews builds a header
 * bar above a web view that fills the rest of the screen. Two JavaScript bridges are attached:
 * jsConfigTools in createViews, and a WebViewCallback exposed as window.webView in onCreate. The
 * page drives native UI through that callback (network check, date picker) and through events
 * arriving in onEvent. Those events are moved to the UI thread and either open CommonWebAcitivity
 * for another page or push results back into this page with javascript: URLs. Page load start and
 * finish show and hide the header's progress bar.
 */
package com.nd.social.component.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.cordova.library.NDPlatform;
import com.nd.social.component.notice.NoticeComponent;
import com.nd.social.component.notice.events.FinishOrgTreeEvent;
import com.nd.social.component.notice.events.NoticeLanguageChangeEvent;
import com.nd.social.component.notice.events.ShowFeedbackEvent;
import com.nd.social.component.notice.events.ShowNoticePreviewEvent;
import com.nd.social.component.notice.events.ShowOrgTreeEvent;
import com.nd.social.component.notice.views.TimePickerView;
import com.nd.social.nnv.lib.base.CordovaNewBaseActivity;
import com.nd.social.nnv.lib.event.IEvent;
import com.nd.social.nnv.lib.jscall.JsConfigTools;
import com.nd.social.nnv.lib.util.Utils;
import com.nd.social.notice.R;

import org.json.JSONObject;

import java.util.Calendar;

/**
 * 发公告
 */
public class PostNoticeAcitivity extends CordovaNewBaseActivity{
    /**
     * Set to this activity in onCreate; the anonymous runnables and dialog callbacks use it as
     * their context.
     */
    private Context mContext;
    private View mBtnBack;// 返回按钮
    private TextView mTvTitle;
    private ProgressBar mPb;
    private TimePickerView mTimePickerView;
    private MaterialDialog mMaterialDialog;
    /**
     * Global name under which page scripts reach WebViewCallback, as window.webView.
     */
    private final String WINDOW_OBJ = "webView";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Comes after super.onCreate; appView is dereferenced here, so it must be non-null by
        // then.
        appView.addJavascriptInterface(new WebViewCallback(), WINDOW_OBJ);
    }

    @Override
    protected void createViews() {

        // Root column: the header takes its natural height and the web view container takes all
        // remaining space through the weight sum of 1.
        LinearLayout mainLayout = new LinearLayout(this);
        // 设置布局方向
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mainLayout.setWeightSum(1.0f);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View topView = mInflater.inflate(R.layout.notice_common_head, null);
        topView.setId(new Integer(1000));
        mTvTitle = (TextView) topView.findViewById(R.id.header_text_title);
        mBtnBack = topView.findViewById(R.id.header_btn_left);
        setBackBtnStatus(mBtnBack);
        mPb = (ProgressBar) topView.findViewById(R.id.pb);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBack();
            }
        });
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        topView.setLayoutParams(topParams);

        // 将顶部View 添加到主布局内
        mainLayout.addView(topView);

        // Height 0 with weight 1 makes this container absorb whatever height the header leaves,
        // rather than sizing itself from the web content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);

        layoutParams.weight = 1.0f;

        LinearLayout webViewLL = new LinearLayout(this);
        webViewLL.setLayoutParams(layoutParams);

        // 定义WebView
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        appView.setId(R.id.webview);

        // Second bridge, built with this component's id and visible to page scripts as
        // jsConfigTools.
        appView.addJavascriptInterface(new JsConfigTools(NoticeComponent.getComponentId()), "jsConfigTools");

        appView.setLayoutParams(webViewParams);
        // A tap gives the web view focus if it lacks it; returning false leaves the touch
        // unconsumed, so the web view still scrolls and handles clicks normally.
        appView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!view.hasFocus()) {
                            view.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        webViewLL.addView(appView);

        // 将webView添加到主布局内
        mainLayout.addView(webViewLL);
        setContentView(mainLayout);
    }

    private void doBack(){
        finish();
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    @Override
    protected boolean isCreateViews() {
        return true;
    }

    /**
     * The back key closes this activity when the web view has history to go back to; otherwise the
     * base class handles the key as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (appView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            doBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * When the activity is reused for a new intent, the content is loaded again from that intent
     * through the base loadData.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadData(intent);
    }

    /**
     * The header progress bar is visible from the start of each page load until onPageFinished
     * hides it.
     */
    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        mPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        mPb.setVisibility(View.GONE);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    @Override
    protected void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Events may arrive on any thread, so all handling is posted to the UI thread before views are
     * touched or activities started. The three Show events open CommonWebAcitivity with the
     * event's url and params and a visible back button; FinishOrgTreeEvent returns the chosen
     * organisation params to this page.
     */
    @Override
    public void onEvent(final IEvent event) {
        super.onEvent(event);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event instanceof ShowOrgTreeEvent) {
                    ShowOrgTreeEvent e = (ShowOrgTreeEvent) event;
                    Intent intent = new Intent(mContext, CommonWebAcitivity.class);
                    intent.putExtra("url", e.url);
                    intent.putExtra("params", e.params);
                    intent.putExtra("is_back_gone", false);
                    startActivity(intent);
                }else if(event instanceof ShowNoticePreviewEvent){
                    ShowNoticePreviewEvent e = (ShowNoticePreviewEvent) event;
                    Intent intent = new Intent(mContext, CommonWebAcitivity.class);
                    intent.putExtra("url", e.url);
                    intent.putExtra("params", e.params);
                    intent.putExtra("is_back_gone", false);
                    startActivity(intent);
                }else if (event instanceof FinishOrgTreeEvent){
                    FinishOrgTreeEvent e = (FinishOrgTreeEvent) event;
                    // Registers the params as the ndplatform bridge, then calls the page's
                    // updateOrgParams with the same params as a quoted string literal.
                    appView.addJavascriptInterface(new NDPlatform(e.params), "ndplatform");
                    appView.loadUrl("javascript:updateOrgParams(" + toJsString(e.params) + ")");
                }else if (event instanceof ShowFeedbackEvent){
                    ShowFeedbackEvent e = (ShowFeedbackEvent) event;
                    Intent intent = new Intent(mContext, CommonWebAcitivity.class);
                    intent.putExtra("url", e.url);
                    intent.putExtra("params", e.params);
                    intent.putExtra("is_back_gone", false);
                    startActivity(intent);
                }
                // A separate check, not part of the chain above: a language change reloads the
                // current URL after Utils.addLanguage has adjusted it.
                if(event instanceof NoticeLanguageChangeEvent){
                    appView.loadUrl(Utils.addLanguage(appView.getUrl()));
                }
            }
        });

    }

    public final class WebViewCallback {
        /**
         * Guards the isTrue handshake between the UI-thread check and the waiting bridge thread.
         */
        final Object lock = new Object();
        /**
         * Set once the UI-thread runnable has finished, which ends the wait in isNetworkAvailable.
         */
        private boolean isTrue;
        private boolean result;
        /**
         * 是否有可用网络
         *
         * @return
         */
        @JavascriptInterface
        public boolean isNetworkAvailable() {
            // Both flags are reset before posting, so values from an earlier call cannot end this
            // wait early. The runnable checks for an active network on the UI thread, then sets
            // isTrue and notifies, while the caller blocks on lock until then. If the caller is
            // already on the UI thread, runOnUiThread runs the check at once and the wait loop
            // exits immediately.
            result = false;
            isTrue = false;
            runOnUiThread(new Runnable() {
                public void run() {
                    ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        result = true;
                    }
                    synchronized (lock) {
                        isTrue = true;
                        lock.notify();
                    }
                }
            });
            synchronized (lock) {
                try {
                    // Looping on isTrue covers spurious wakeups and a notify that came before wait
                    // started. On interruption the wait ends and whatever value result holds at
                    // that point is returned.
                    while (!isTrue) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }



        /**
         * Opens a date-time picker preset to time, in milliseconds, and reports the chosen value
         * back to the page through setTime.
         */
        @JavascriptInterface
        public void showDateDialog(final long time) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The picker view is created once and reused for every later dialog.
                    if ( null == mTimePickerView ) {
                        mTimePickerView = new TimePickerView(getContext());
                    }
                    mTimePickerView.setTime(time);

                    // autoDismiss(false) keeps the dialog open after a button press so the
                    // positive handler can reject a past time; each handler dismisses the dialog
                    // itself. Passing false to customView leaves the picker unwrapped by a scroll
                    // view.
                    mMaterialDialog = new MaterialDialog.Builder(mContext)
                            .customView(mTimePickerView, false)
                            .positiveText(R.string.notice_sure)
                            .negativeText(R.string.notice_cancle)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // This is the current time with milliseconds cleared. The
                                    // picked time must be strictly later; a time equal to or
                                    // before it shows a toast and leaves the dialog open.
                                    Calendar calendar = Calendar.getInstance();
                                    // 将毫秒 (MILLISECOND) 域清零
                                    calendar.set(Calendar.MILLISECOND, 0);

                                    long time = mTimePickerView.getTime();
                                    if(time <= calendar.getTimeInMillis()){
                                        Toast.makeText(mContext, R.string.notice_time_tip, Toast.LENGTH_SHORT).show();
                                    }else{
                                        // Passes the milliseconds value to the page as a quoted
                                        // string argument.
                                        appView.loadUrl("javascript:setTime('"+ time +"');");
                                        dialog.dismiss();
                                    }
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .autoDismiss(false)
                            .build();
                    mMaterialDialog.show();

                }
            });

        }


    }



}
