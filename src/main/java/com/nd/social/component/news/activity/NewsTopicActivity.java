/*
 * Hosts a topic web page with pull-to-refresh in a Cordova-based activity. It follows the same
 * flow as NewsPraisersActivity with fewer JavaScript bridges. initComponent builds the toolbar and
 * refreshable web view and connects the Cordova web view from the WebView tag. loadData keeps the
 * type extra. Gestures go to TopicRefreshListener and events to TopicEventRunnable on the UI
 * thread. Page loading toggles the progress menu item and image blocking, and the back key walks
 * web history before finishing.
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
import com.nd.social.component.news.views.BaseNewsWebView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.component.news.views.NewsRefreshWebView;
import com.nd.social.news.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.jscall.JsConfigTools;

public class NewsTopicActivity extends AnalysisCordovaBaseActivity {
    /**
     * Intent extra key for currentPage. The value "comment" makes a back-key finish report
     * RESULT_OK.
     */
    public static final String PARAM_TYPE = "type";
    NewsRefreshWebView mRefreshWebView;
    WebView mWebView;
    private MenuItem rightMenu;
    /**
     * Empty until loadData runs, then the extra's value or null when the extra is missing.
     */
    private String currentPage = "";

    public NewsTopicActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Package-private so TopicEventRunnable can call it. It calls the page's onWebviewWillUpdate
     * only when appView exists and prints any exception instead of throwing.
     */
    final void doRefreshReadStatus() {
        try {
            if(appView != null) {
                appView.loadUrl("javascript:onWebviewWillUpdate()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishActivity() {
        // A null or different type compares false and finishes with no result set here.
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

        View toolbarHeader = LayoutInflater.from(this).inflate(R.layout.common_toolbar, null);
        Toolbar toolbar = (Toolbar) toolbarHeader.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // mIsFirstGradePage comes from the base class. The up arrow shows only for pages below the
        // first grade.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        getSupportActionBar().setTitle("");

        RelativeLayout.LayoutParams lpHeader = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which keeps the header at the top.
        lpHeader.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

        // The cast requires news_refresh_webview's root to be a NewsPullRefreshView.
        mRefreshWebView = (NewsPullRefreshView) LayoutInflater.from(this).inflate(R.layout.news_refresh_webview, null);
        // Both directions are enabled. TopicRefreshListener maps each one to a JavaScript call in
        // the page.
        mRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshWebView.setOnRefreshListener(new TopicRefreshListener(this));
        mWebView = mRefreshWebView.getRefreshableView();
        // Images from the network are held back until onPageFinished turns blocking off.
        mWebView.getSettings().setBlockNetworkImage(true);

        RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lpContent.addRule(RelativeLayout.BELOW, toolbarHeader.getId());

        content.addView(toolbarHeader, lpHeader);
        content.addView(mRefreshWebView, lpContent);

        // Init runs only when the WebView's tag is a BaseNewsWebView, using its Cordova web view
        // and interface.
        if (null != mWebView.getTag() && mWebView.getTag() instanceof BaseNewsWebView) {
            BaseNewsWebView baseNewsWebView = (BaseNewsWebView) mWebView.getTag();
            this.init(baseNewsWebView.getCordovaWebView(), baseNewsWebView.getCordovaInterface());
        }
        setContentView(content);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);

        // Two bridges are registered under names the page scripts call, jsConfigTools and
        // JsCommonService.
        mWebView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
        mWebView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
    }

    @Override
    protected void loadData(Intent intent) {
        super.loadData(intent);
        Bundle bundle = intent.getExtras();
        // onNewIntent calls this again, so a later intent can change the back-key result.
        currentPage = bundle.getString(PARAM_TYPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST with order 100 and an empty title, displayed through the
        // news_common_progressbar action view.
        rightMenu = menu.add(Menu.NONE, Menu.FIRST, 100, "");
        rightMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        rightMenu.setActionView(R.layout.news_common_progressbar);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        // TopicEventRunnable touches views, so it is run on the UI thread, immediately if already
        // there.
        runOnUiThread(new TopicEventRunnable(this, event));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled;
        // BACK or MENU walks web history only when appView exists and there is history to go back
        // to.
        if (appView != null && mWebView.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            // Returns whatever the WebView's onKeyDown reports.
            isHandled = mWebView.onKeyDown(keyCode, event);
        } else {
            // The activity finishes once per press. Any key reaching this branch is consumed.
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
        // Refreshes currentPage from the new intent.
        this.loadData(intent);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // Removes the image block from initComponent when a page completes.
        mWebView.getSettings().setBlockNetworkImage(false);
        // Skipped while rightMenu is null, before onCreateOptionsMenu has run.
        if(null != rightMenu) {
            rightMenu.setVisible(false);
        }
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        if(null != rightMenu) {
            // The progress item is visible from page start until onPageFinished hides it.
            rightMenu.setVisible(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes without going through finishActivity, so no RESULT_OK is set, even when the
        // type is "comment".
        finish();
        return true;
    }
}
