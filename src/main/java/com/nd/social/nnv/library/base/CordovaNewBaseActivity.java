package com.nd.social.nnv.library.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.util.Utils;

import de.greenrobot.event.EventBus;

/**
 * Base of the news web pages: subclasses build their views in initComponent and hand their Cordova
 * web view to init; the page given in the intent extra "url" is then loaded, and page events come
 * to onEvent over the EventBus.
 */
public abstract class CordovaNewBaseActivity extends SocialBaseCompatActivity {
    public static final String PARAM_URL = "url";
    public static final String PARAM_IS_FIRST_GRADE_PAGE = "is_first_grade_page";

    public CordovaWebView appView;
    protected CordovaInterface cordovaInterface;
    protected WebView mWebView;
    protected boolean mIsFirstGradePage;
    protected boolean isNeedAnalysis;

    public CordovaNewBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFirstGradePage = getIntent().hasExtra(PARAM_IS_FIRST_GRADE_PAGE);
        EventBus.getDefault().register(this);
        initComponent();
        loadData(getIntent());
    }

    protected void initComponent() {
    }

    protected void init(CordovaWebView webView, CordovaInterface cordova) {
        appView = webView;
        cordovaInterface = cordova;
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadData(intent);
    }

    public void onEvent(IEvent event) {
    }

    /**
     * Page load hooks for subclasses (e.g. a loading indicator); both do nothing here.
     */
    public void onPageStarted(String url) {
    }

    public void onPageFinished(String url) {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
