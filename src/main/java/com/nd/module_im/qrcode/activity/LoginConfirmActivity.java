/*
 * Drives the screen that confirms a login started by scanning a QR code. onCreate inflates the
 * layout, binds the views, turns the scanned URL into a login token for the presenter, and then
 * attaches the click listeners. initViews must run first because initData sets the toolbar title.
 * The presenter reports back only through the LoginView callbacks. These keep at most one loading
 * dialog, show the confirm and cancel controls once app info arrives, switch to a failure state
 * with a rescan button, or leave the page.
 */
package com.nd.module_im.qrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.dialog.LoadingDialog2;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.module_im.qrcode.login.LoginPresenter;
import com.nd.module_im.qrcode.login.impl.LoginPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * 通用登录界面
 */
public class LoginConfirmActivity extends BaseIMCompatActivity implements LoginPresenter.LoginView{

    /**
     * Bound in initViews; every later method assumes these are non-null, so initViews must run
     * before initData and bindListeners.
     */
    private Toolbar toolbar;
    private TextView loginText;
    private Button confirmButton;
    private TextView cancelView;
    private TextView failView;
    private Button rescanButton;
    private LoadingDialog2 loadingDialog;

    /**
     * Holds the raw scanned URL; loginToken is what is actually sent to the presenter.
     */
    private String scanUrl;
    String loginToken;

    @Inject
    LoginPresenter presenter;

    public LoginConfirmActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Callers pass the scanned URL under the same extra key that initData reads; without it the
     * activity finishes right away.
     */
    public static void start(Context context, String scanUrl) {
        Intent intent = new Intent(context, LoginConfirmActivity.class);
        intent.putExtra("bundlekey_scanurl", scanUrl);
        context.startActivity(intent);
    }

    private void initViews() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        loginText = (TextView) this.findViewById(R.id.tv_qrcode_login);
        confirmButton = (Button) this.findViewById(R.id.btn_qrcode_login_confirm);
        cancelView = (TextView) this.findViewById(R.id.tv_qrcode_login_cancel);
        failView = (TextView) this.findViewById(R.id.tv_qrcode_login_fail);
        rescanButton = (Button) this.findViewById(R.id.btn_qrcode_login_rescan);
    }

    private void initData() {
        toolbar.setTitle(R.string.im_chat_qrcode_login_title);
        // The presenter is assigned here directly, so whatever the injected field held is replaced
        // before login starts.
        presenter = new LoginPresenterImpl(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("bundlekey_scanurl")) {
            scanUrl = extras.getString("bundlekey_scanurl");
            loginToken = scanUrl.replace("http://im.example/s/login/", "");
            presenter.login(loginToken);
        } else {
            // bindListeners still runs after this, but the activity is already closing.
            finish();
        }
    }

    private void bindListeners() {
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelView.setOnClickListener(new CancelClickListener(this));
        rescanButton.setOnClickListener(new RescanClickListener(this));
    }

    /**
     * It cancels, dismisses and clears the dialog, so repeated calls are harmless no-ops. Every
     * view callback below calls it before changing the UI.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showLoading() {
        // Dropping any existing dialog first means only one dialog is held at a time.
        dismissLoading();
        loadingDialog = new LoadingDialog2(this, getString(R.string.im_chat_loading_detail_please_waiting));
        loadingDialog.setCancelable(true);
    }

    @Override
    public void showAppInfo(ResultGetApps appInfo) {
        // Nothing changes when appInfo is null or reports an error, so the confirm controls stay
        // hidden.
        if (appInfo != null) {
            if (!appInfo.isErrno()) {
                // 显示登录界面
                toolbar.setTitle(String.format(getResources().getString(R.string.im_chat_qrcode_login_confirm), appInfo.getApp_name()));
                // The title and the label use the same format string, filled with the app name.
                loginText.setText(String.format(getResources().getString(R.string.im_chat_qrcode_login_confirm), appInfo.getApp_name()));
                loginText.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showError(String errorInfo) {
        dismissLoading();
        // A null or empty message falls back to the generic failure text, which is how the
        // subscribers' showError(null) calls get a readable message.
        if (TextUtils.isEmpty(errorInfo)) {
            failView.setText(R.string.im_chat_qrcode_login_fail);
        } else {
            failView.setText(errorInfo);
        }
        failView.setVisibility(View.VISIBLE);
        rescanButton.setVisibility(View.VISIBLE);
        // The confirm and cancel controls are hidden so only the rescan path stays open after a
        // failure.
        confirmButton.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showToast(String toastMsg) {
        dismissLoading();
        // An empty message still dismisses the loading dialog but shows no toast.
        if (!TextUtils.isEmpty(toastMsg)) {
            ToastUtils.display(this, toastMsg);
        }
    }

    @Override
    public void closePage() {
        dismissLoading();
        // The page is left through the normal back handling, not by calling finish directly.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_qrcode_login);
        initViews();
        initData();
        bindListeners();
    }
}
