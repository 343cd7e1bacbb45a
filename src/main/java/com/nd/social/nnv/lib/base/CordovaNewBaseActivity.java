package com.nd.social.nnv.lib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.lib.event.IEvent;
import com.nd.social.nnv.lib.util.Utils;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebViewClient;

import de.greenrobot.event.EventBus;

/**
 * Base of the notice web pages (Cordova 3). A page either lets Cordova build its views
 * (isCreateViews true: createViews, with appView made first) or builds them in initComponent and
 * calls init with its own web view. The page of the intent extra "url" is then loaded; page events
 * come to onEvent over the EventBus.
 */
public abstract class CordovaNewBaseActivity extends CordovaActivity implements CordovaWebViewClient.CordovaWebViewClientCallback {
    public static final String PARAM_URL = "url";
    public static final String PARAM_IS_BACK_GONE = "is_back_gone";

    public CordovaNewBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (isCreateViews()) {
            init();
        } else {
            initComponent();
        }
        if (appView != null && appView.getViewClent() != null) {
            appView.getViewClent().setWebViewClientCallback(this);
        }
        loadData(getIntent());
    }

    /**
     * This page as a Context, for code that runs in its inner classes.
     */
    public Context getContext() {
        return this;
    }

    protected boolean isCreateViews() {
        return false;
    }

    protected void initComponent() {
    }

    @Override
    protected void createViews() {
        if (isCreateViews()) {
            super.createViews();
        }
    }

    protected void loadData(Intent intent) {
        String url = intent.getStringExtra(PARAM_URL);
        if (appView != null && !TextUtils.isEmpty(url)) {
            appView.loadUrl(Utils.addLanguage(url));
        }
    }

    protected void setTitle(String title) {
        super.setTitle(title);
    }

    protected void setBackBtnStatus(View backBtn) {
        if (backBtn != null) {
            backBtn.setVisibility(getIntent().getBooleanExtra(PARAM_IS_BACK_GONE, false) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    public void onEvent(IEvent event) {
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
        if (appView != null && !TextUtils.isEmpty(appView.getTitle())) {
            setTitle(appView.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
