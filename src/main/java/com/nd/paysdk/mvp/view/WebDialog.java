/*
 * Shows a payment web page inside a non-cancelable dialog and reports the outcome to a PayCallBack
 * when the dialog closes. Instances come from newIntance, which stores the charge data and
 * callback. setTitle must run before the dialog is first shown, because onCreate copies mTitle
 * into the title view once. Every page-start URL goes to the WebPresenter, which can swap in a
 * different URL. notifyPayResult only records the state, message and trade result. The close
 * button, a script-closed window and the confirmation alert all end in closeDialog, which is where
 * the callback fires.
 */
package com.nd.paysdk.mvp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.model.ChargeData;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.mvp.ivew.IWebView;
import com.nd.paysdk.mvp.presenter.WebPresenter;
import com.nd.paysdk.r.R;
import com.nd.paysdk.utils.TelephoneUtil;
import com.nd.sdp.imapp.fix.Hack;

public class WebDialog extends BaseDialog implements View.OnClickListener, IWebView {

    final static String TAG = WebDialog.class.getSimpleName();

    private TextView mDialogTitle;

    private ChargeData mChargeData;

    private View mDialogClose;

    private WebView mWebView;

    private View mLayoutWebViewError;

    private TextView mTvWebViewError;

    private View mBtnWebViewReload;

    private ProgressBar mDialogLoading;

    private WebPresenter mWebPresenter;

    private PayCallBack mPayCallBack;

    /**
     * These defaults describe a cancel, so if notifyPayResult is never called, closeDialog reports
     * Cancel with this message.
     */
    private PayState mPayState = PayState.Cancel;

    private String mErrorMsg = "取消支付";

    private String mTitle;

    /**
     * Empty means there is no trade result, and closeDialog then leaves the charge info's pay
     * params untouched.
     */
    private String mTradeResult = "";

    static {
        // Never runs; only keeps a reference to Hack in this class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private WebDialog(Context context) {
        super(context);

        // The presenter gets this dialog as its IWebView, so it can call back into loadUrl,
        // setTitle and notifyPayResult.
        mWebPresenter = new WebPresenter(this);
    }

    private void hideFailed() {
        mLayoutWebViewError.setVisibility(View.GONE);
    }

    /**
     * Runs from onCreate after setContentView, since findViewById finds nothing before a layout is
     * set. The view fields stay null until this runs.
     */
    private void initView() {
        mDialogClose = findViewById(R.id.nd_dialog_close);
        mDialogTitle = (TextView) findViewById(R.id.nd_dialog_title);
        mWebView = (WebView) findViewById(R.id.nd_webview);
        mDialogLoading = (ProgressBar) findViewById(R.id.nd_dialog_loading);
        mLayoutWebViewError = findViewById(R.id.nd_layout_webview_error);
        mTvWebViewError = (TextView) findViewById(R.id.nd_tv_webview_error);
        mBtnWebViewReload = findViewById(R.id.nd_btn_webview_reload);

        setWebSettings();
        setWebViewClient();

        mDialogClose.setOnClickListener(this);
        mBtnWebViewReload.setOnClickListener(this);

        mDialogTitle.setText(mTitle);
    }

    /**
     * The constructor is private, so this factory is the only way in. It wires up the charge data
     * and callback that closeDialog reads later.
     */
    public static WebDialog newIntance(Context context, ChargeData chargeData, PayCallBack payCallBack) {
        WebDialog dialog = new WebDialog(context);
        dialog.setChargeData(chargeData);
        dialog.setPayCallBack(payCallBack);
        return dialog;
    }

    /**
     * Hides the error panel first, so it does not cover the page being reloaded.
     */
    private void reloadWebView() {
        hideFailed();
        mWebView.reload();
    }

    private void setChargeData(ChargeData chargeData) {
        mChargeData = chargeData;
    }

    private void setPayCallBack(PayCallBack payCallBack) {
        mPayCallBack = payCallBack;
    }

    private void setWebSettings() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.requestFocusFromTouch();
    }

    private void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Sending dontResend tells the WebView not to post the form data again, so a
                // resubmission request never repeats the POST.
                Log.d(TAG, "dontResend:" + dontResend.obj);
                Log.d(TAG, "resend:" + resend.obj);
                dontResend.sendToTarget();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, "onPageStarted:" + url);
                // If the presenter returns the same URL, the load goes on. Otherwise the current
                // load stops and the returned URL is loaded instead. The spinner is shown in both
                // cases.
                String intercept = mWebPresenter.intercept(url);
                if (intercept.equals(url)) {
                    super.onPageStarted(view, url, favicon);
                } else {
                    view.stopLoading();
                    view.loadUrl(intercept);
                }
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error panel stays up until the reload button hides it.
                showFailed(errorCode, description);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate fails validation
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading:" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // A page that closes its window ends the dialog with whatever result has been recorded.
        // Progress reaching 100 is the only place the spinner is hidden.
        mWebView.setWebChromeClient(new WebChromeClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                closeDialog();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * The web view is stopped and destroyed before the dismiss. The callback comes last, after a
     * non-empty trade result has been copied into the charge info. With no callback set, the
     * dialog is only dismissed.
     */
    @Override
    public void closeDialog() {

        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }

        dismiss();

        if (mPayCallBack != null) {
            ChargeInfo chargeInfo = mChargeData.getmChargeInfo();
            if (!TextUtils.isEmpty(mTradeResult)) {
                chargeInfo.setPayParams(mTradeResult);
            }
            mPayCallBack.onComplete(mChargeData.getmChargeInfo(), mPayState, mChargeData.getErrorCode(), mErrorMsg);
        }
    }

    @Override
    public void hideLoading() {
        mDialogLoading.setVisibility(View.GONE);
    }

    @Override
    public void loadUrl(String url) {
        // The URL is saved in the presenter before loading. Before onCreate, mWebView is null, so
        // the URL is only saved and not loaded.
        mWebPresenter.saveUrlParams(url);
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void notifyPayResult(PayState state, String error, String tradeResult) {
        // Nothing is shown or dismissed here. The values wait until closeDialog passes them to the
        // callback.
        mPayState = state;
        mErrorMsg = error;
        mTradeResult = tradeResult;
    }

    @Override
    public void onClick(View v) {
        // In the Success state the dialog closes at once. In any other state a confirmation alert
        // appears first, and its negative button only dismisses the alert, so the web dialog stays
        // open.
        if (v.getId() == R.id.nd_dialog_close) {
            if (mPayState == PayState.Success) {
                closeDialog();
            } else
                new AlertDialog.Builder(getContext()).setMessage(R.string.nd_cancel_pay_tips)
                        .setPositiveButton(R.string.nd_ok, new DialogInterface.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                closeDialog();
                            }
                        })
                        .setNegativeButton(R.string.nd_cancel, null)
                        .show();
        } else if (v.getId() == R.id.nd_btn_webview_reload) {
            reloadWebView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_web_dialog);
        // The keyboard starts hidden, and the window resizes when the keyboard appears so the
        // page's inputs stay in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    @Override
    public void setTitle(String title) {
        // The title is only stored. initView reads it once, so calling this after onCreate does
        // not change the shown title.
        mTitle = title;
    }

    @Override
    public void showFailed(int errorCode, String description) {
        mLayoutWebViewError.setVisibility(View.VISIBLE);

        // With no network, a fixed message replaces the raw error. Otherwise, for example,
        // errorCode -2 with description "host lookup failed" shows "-2#host lookup failed".
        if (!TelephoneUtil.isNetworkAvailable(getContext())) {
            mTvWebViewError.setText(R.string.nd_network_disabled);
        } else {
            mTvWebViewError.setText(errorCode + "#" + description);
        }
    }

    @Override
    public void showLoading() {
        mDialogLoading.setVisibility(View.VISIBLE);
    }
}
