/*
 * Shows a news item's comments in a pull-to-refresh web view that loads from both ends, with a
 * reply box under it. initComponent builds the layout, attaches the listeners and registers three
 * script objects on the web view. The page then calls commentService to show, hide or clear the
 * reply box, and each call is posted to the main looper. Touches on the page close the keyboard,
 * and events passed to onEvent are handed on to the UI thread through CommentEventRunnable.
 */
package com.nd.social.component.news.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.activity.base.AnalysisCordovaBaseActivity;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.component.news.views.BaseNewsWebView;
import com.nd.social.component.news.views.NewsRefreshWebView;
import com.nd.social.news.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.jscall.JsConfigTools;

/**
 * The comments of a news item: the page's comment list plus a reply box at the bottom whose text
 * is posted through the page (window.postCommentFromOutside).
 */
public class NewsCommentActivity extends AnalysisCordovaBaseActivity {
    final int LIMIT = 140;
    NewsRefreshWebView mRefreshWebView;
    WebView mWebView;
    View bottomView;
    EditText mEeditReply;
    TextView mTvLimit;
    String mReplyTitle;
    long lastToastTime;

    public NewsCommentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Script object "commentService": the page shows or hides the reply box and clears it after
     * a post.
     */
    public class CommentService {
        /**
         * The runnables are given this service object, and they can reach the activity through
         * this field.
         */
        final NewsCommentActivity activity = NewsCommentActivity.this;
        /**
         * JavascriptInterface methods run on the web view's own background thread, and views may
         * only be touched on the UI thread, so every script call is posted through this
         * main-looper handler.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * The work is queued rather than done here, so it runs after the script call has returned.
         */
        @JavascriptInterface
        public void showBottomView() {
            handler.post(new ShowBottomViewRunnable(this));
        }

        @JavascriptInterface
        public void hideBottomView() {
            handler.post(new HideBottomViewRunnable(this));
        }

        @JavascriptInterface
        public void clearReply() {
            handler.post(new ClearReplyRunnable(this));
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The content view must be set before any of the findViewById calls below, or they find
        // nothing.
        setContentView(R.layout.news_activity_comment);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.news_comment_title);
        mRefreshWebView = (NewsRefreshWebView) findViewById(R.id.news_comment_webview);
        // BOTH means a pull from the top and a pull from the bottom both reach
        // CommentRefreshListener.
        mRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshWebView.setOnRefreshListener(new CommentRefreshListener(this));
        // The script objects and the touch listener go on the inner WebView, not on the
        // pull-to-refresh container.
        mWebView = mRefreshWebView.getRefreshableView();
        mWebView.setOnTouchListener(new SoftInputTouchListener(this));
        bottomView = findViewById(R.id.news_comment_bottom);
        mEeditReply = (EditText) findViewById(R.id.news_comment_edit);
        mTvLimit = (TextView) findViewById(R.id.news_comment_limit);
        mEeditReply.addTextChangedListener(new ReplyTextWatcher(this));
        findViewById(R.id.news_comment_send).setOnClickListener(new CommentSendClickListener(this));
        // Cordova set-up runs only when the web view's tag holds a BaseNewsWebView; with any other
        // tag, init is skipped.
        if (mWebView.getTag() instanceof BaseNewsWebView) {
            BaseNewsWebView baseNewsWebView = (BaseNewsWebView) mWebView.getTag();
            init(baseNewsWebView.getCordovaWebView(), baseNewsWebView.getCordovaInterface());
        }
        // Objects added with addJavascriptInterface become visible to the page from its next load
        // onward.
        mWebView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
        mWebView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
        mWebView.addJavascriptInterface(new CommentService(), "commentService");
    }

    /**
     * Uses the reply box's window token; if the input method service is unavailable, nothing
     * happens.
     */
    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEeditReply.getWindowToken(), 0);
        }
    }

    /**
     * A touch on the page closes the keyboard; the touch itself goes on to the page.
     */
    boolean dealWithSoftInput() {
        hideKeyboard();
        return false;
    }

    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        // The base class handles the event first; the view work is then done on the UI thread,
        // because onEvent may be called from another thread.
        runOnUiThread(new CommentEventRunnable(this, event));
    }
}
