/*
 * Hosts the publish page in a Cordova web view under a toolbar, in a vertical LinearLayout where
 * the web view fills the height that is left. This screen creates its own web container, so init
 * always runs here. Both the back key and the up arrow open a confirm dialog: OK goes to
 * DialogFinishCallback, and cancel keeps the screen open. doRefreshReadStatus tells the page
 * through window.onWebviewWillUpdate, and events are handed to the UI thread.
 */
package com.nd.social.component.news.activity;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.activity.base.AnalysisCordovaBaseActivity;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.component.news.views.BaseNewsWebView;
import com.nd.social.news.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.jscall.JsConfigTools;

/**
 * The page that publishes a news item (honorPublish.html); leaving it asks for confirmation.
 */
public class NewsIssueActivity extends AnalysisCordovaBaseActivity {
    WebView mWebView;

    public NewsIssueActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        View toolbarHeader = LayoutInflater.from(this).inflate(R.layout.common_toolbar, null);
        setSupportActionBar((Toolbar) toolbarHeader.findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        content.addView(toolbarHeader);
        BaseNewsWebView webContainer = new BaseNewsWebView(this);
        mWebView = webContainer.getWebView();
        // A height of 0 with a weight of 1 gives the web view all the space under the toolbar.
        content.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        init(webContainer.getCordovaWebView(), webContainer.getCordovaInterface());
        setContentView(content);
        mWebView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
        mWebView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; only the dialog's positive button leads on.
        new MaterialDialog.Builder(this)
                .content(R.string.news_issue_quit_tip)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new DialogFinishCallback(this))
                .show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns true because the dialog handles the navigation.
        onBackPressed();
        return true;
    }

    final void doRefreshReadStatus() {
        // Before init has run, appView is null and the script call is skipped.
        if (appView != null) {
            appView.loadUrl("javascript:window.onWebviewWillUpdate();");
        }
    }

    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        runOnUiThread(new IssueEventRunnable(this, event));
    }
}
