/*
 * Hosts a pull-to-refresh web page in a Cordova-based activity with a toolbar and a progress menu
 * item. initComponent builds the layout, connects the Cordova web view taken from the WebView tag,
 * and registers the JavaScript bridges. loadData records the page type from the intent extras.
 * Page start and finish toggle the menu item and network image loading. Pulls and events are
 * forwarded to the page's JavaScript through PraisersRefreshListener and PraisersEventRunnable.
 * The back key either walks web history or finishes, setting RESULT_OK when the type is "comment".
 */
package com.nd.social.component.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.activity.base.AnalysisCordovaBaseActivity;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.component.news.jscall.JsCallUserIcon;
import com.nd.social.component.news.views.BaseNewsWebView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.component.news.views.NewsRefreshWebView;
import com.nd.social.news.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.jscall.JsConfigTools;

public class NewsPraisersActivity extends AnalysisCordovaBaseActivity {
    /**
     * Intent extra key whose string value becomes currentPage. Only the value "comment" makes
     * finishActivity report RESULT_OK.
     */
    public static final String PARAM_TYPE = "type";
    NewsRefreshWebView mRefreshWebView;
    WebView mWebView;
    private MenuItem rightMenu;
    /**
     * Starts empty and is replaced by loadData, with null when the extra is absent.
     */
    private String currentPage = "";

    public NewsPraisersActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Package-private so PraisersEventRunnable can call it. It asks the page to run
     * onWebviewWillUpdate and does nothing when appView is null. Exceptions are printed, not
     * thrown, so event handling carries on.
     */
    final void doRefreshReadStatus() {
        try {
            if(appView != null) {
                appView.loadUrl("javascript:onWebviewWillUpdate();");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishActivity() {
        // The literal comes first, so a null currentPage compares false instead of throwing. Other
        // types finish without setting a result here.
        if ("comment".equals(currentPage)) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        RelativeLayout content = new RelativeLayout(this);
        content.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Inflated with no parent, so its placement comes from lpHeader when it is added to
        // content.
        View toolbarHeader = LayoutInflater.from(this).inflate(R.layout.common_toolbar, null);
        Toolbar toolbar = (Toolbar) toolbarHeader.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is shown only when mIsFirstGradePage, from the base class, is false.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        getSupportActionBar().setTitle("");

        RelativeLayout.LayoutParams lpHeader = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which pins the toolbar to the top of content.
        lpHeader.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

        // The inflated root is cast to NewsPullRefreshView, so news_refresh_webview must have that
        // view as its root.
        mRefreshWebView = (NewsPullRefreshView) LayoutInflater.from(this).inflate(R.layout.news_refresh_webview, null);
        // BOTH enables pull-down and pull-up. PraisersRefreshListener routes each gesture to its
        // own JavaScript function.
        mRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshWebView.setOnRefreshListener(new PraisersRefreshListener(this));
        mWebView = mRefreshWebView.getRefreshableView();
        // Network images stay blocked until onPageFinished lifts the block.
        mWebView.getSettings().setBlockNetworkImage(true);

        RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the web view below the header by the header's view id.
        lpContent.addRule(RelativeLayout.BELOW, toolbarHeader.getId());

        content.addView(toolbarHeader, lpHeader);
        content.addView(mRefreshWebView, lpContent);

        // The refreshable WebView carries its BaseNewsWebView as a tag. Only when that tag is
        // present are its Cordova web view and interface passed to init; otherwise init is
        // skipped.
        if (null != mWebView.getTag() && mWebView.getTag() instanceof BaseNewsWebView) {
            BaseNewsWebView baseNewsWebView = (BaseNewsWebView) mWebView.getTag();
            this.init(baseNewsWebView.getCordovaWebView(), baseNewsWebView.getCordovaInterface());
        }
        setContentView(content);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);

        // Bridges are exposed to page scripts under these exact names, such as
        // window.JsCommonService, so the page must use the same names.
        mWebView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
        mWebView.addJavascriptInterface(new JsCallUserIcon(), "jscallusericon");
        mWebView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
    }

    @Override
    protected void loadData(Intent intent) {
        super.loadData(intent);
        Bundle bundle = intent.getExtras();
        // Also called from onNewIntent, so the newest intent decides whether back reports a
        // result.
        currentPage = bundle.getString(PARAM_TYPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id Menu.FIRST, order 100 and no title. Its action view from news_common_progressbar
        // replaces the title.
        rightMenu = menu.add(Menu.NONE, Menu.FIRST, 100, "");
        rightMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        rightMenu.setActionView(R.layout.news_common_progressbar);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        // Events may arrive off the UI thread, and the runnable touches views. runOnUiThread runs
        // it immediately when already on the UI thread and posts it otherwise.
        runOnUiThread(new PraisersEventRunnable(this, event));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled;
        // Web history is used only when appView exists and the web view can go back. Otherwise
        // BACK and MENU fall to the else branch.
        if (appView != null && mWebView.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            // The return value is whatever the WebView's own onKeyDown reports.
            isHandled = mWebView.onKeyDown(keyCode, event);
        } else {
            // Finishing happens once per press. Every key that reaches this branch is reported as
            // handled, whether or not it finished the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                finishActivity();
            }
            isHandled = true;
        }

        return isHandled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the type extra so currentPage follows the latest intent.
        this.loadData(intent);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // Lifts the image block set in initComponent once any page finishes loading.
        mWebView.getSettings().setBlockNetworkImage(false);
        // rightMenu stays null until onCreateOptionsMenu runs, so page events before the menu
        // exists leave it untouched.
        if(null != rightMenu) {
            rightMenu.setVisible(false);
        }
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        // Shows the progress item while a page loads. onPageFinished hides it again.
        if(null != rightMenu) {
            rightMenu.setVisible(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes directly, bypassing finishActivity, so the up arrow never sets RESULT_OK, even
        // for type "comment".
        finish();
        return true;
    }
}
