/*
 * Builds the news detail screen in code: a toolbar on top and a pull-to-refresh web view below it,
 * whose tag may carry the Cordova view that init needs. The page talks back through script
 * objects. newsBean hands the news item over as JSON to NewsBeanCallbackListener. shareBox opens
 * sharing on the UI thread while a new thread sends share statistics. The favourite menu item
 * starts hidden and acts only once a news item is known, adding or cancelling the favourite
 * through FavoriteManager. A pull-down refresh and onEvent both lead to work on the UI thread.
 */
package com.nd.social.component.news.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.activity.base.AnalysisCordovaBaseActivity;
import com.nd.social.component.news.bean.JsNewsBean;
import com.nd.social.component.news.favorite.FavoriteManager;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.component.news.views.BaseNewsWebView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.component.news.views.NewsRefreshWebView;
import com.nd.social.news.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.jscall.JsConfigTools;
import com.nd.social.nnv.library.jscall.JsHttpRequest;

import utils.CollectUtils;

/**
 * The news detail page (newsDetail): the page of the intent extra "url" in a pull-to-refresh web
 * view, with a favourite button and the page's share box ("shareBox" script object).
 */
public class NewsDetailActivity extends AnalysisCordovaBaseActivity {
    NewsRefreshWebView mRefreshWebView;
    /**
     * This is null until onCreateOptionsMenu has run.
     */
    MenuItem mCollectMenu;
    /**
     * Whether this is set decides what a tap on the favourite item does: if set, the favourite is
     * cancelled; if null, it is added.
     */
    CollectUtils.FavoriteInfo mFavoriteInfo;
    /**
     * While this is null, the favourite item falls through to the base class.
     */
    JsNewsBean mNewsBean;

    public NewsDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Script object through which the page opens the share box or reports its news item.
     */
    public class ShareBoxService {
        final NewsDetailActivity activity = NewsDetailActivity.this;

        @JavascriptInterface
        public void share(String newsId, String cateId, String title, String content, String imageUrl, String shareUrl) {
            // Sharing runs on the UI thread. cateId goes only to the statistics runnable, which
            // runs on its own thread so the script call is not held up.
            activity.runOnUiThread(new ShareRunnable(this, newsId, title, content, imageUrl, shareUrl));
            new Thread(new ShareStatRunnable(activity, cateId, newsId)).start();
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The screen is a RelativeLayout holding the inflated toolbar header and, below it, the
        // web view.
        RelativeLayout content = new RelativeLayout(this);
        View toolbarHeader = LayoutInflater.from(this).inflate(R.layout.common_toolbar, null);
        Toolbar toolbar = (Toolbar) toolbarHeader.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is shown only when this is not a first-grade page.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        getSupportActionBar().setTitle("");
        RelativeLayout.LayoutParams lpHeader = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpHeader.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        mRefreshWebView = (NewsPullRefreshView) LayoutInflater.from(this).inflate(R.layout.news_refresh_webview, null);
        // Only a pull down from the top refreshes, and it refreshes the read status rather than
        // reloading the page.
        mRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                doRefreshReadStatus();
            }
        });
        mWebView = mRefreshWebView.getRefreshableView();
        RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lpContent.addRule(RelativeLayout.BELOW, toolbarHeader.getId());
        content.addView(toolbarHeader, lpHeader);
        content.addView(mRefreshWebView, lpContent);

        if (mWebView.getTag() instanceof BaseNewsWebView) {
            BaseNewsWebView baseNewsWebView = (BaseNewsWebView) mWebView.getTag();
            init(baseNewsWebView.getCordovaWebView(), baseNewsWebView.getCordovaInterface());
        }
        // The content view is set only after the Cordova init has run.
        setContentView(content);
        mWebView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
        mWebView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
        mWebView.addJavascriptInterface(new ShareBoxService(), "shareBox");
        mWebView.addJavascriptInterface(new NewsBeanJsCallback(), "newsBean");
    }

    /**
     * The page hands over its news item as JSON once it is loaded.
     */
    class NewsBeanJsCallback {
        @JavascriptInterface
        public void setNews(String json) {
            new NewsBeanCallbackListener(NewsDetailActivity.this).onCallbackFinish(json);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST is the item id and 100 is its order. The item starts hidden.
        mCollectMenu = menu.add(Menu.NONE, Menu.FIRST, 100, R.string.news_collect);
        mCollectMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mCollectMenu.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item == mCollectMenu && mNewsBean != null) {
            // The item is disabled at once, so repeated taps do not send further requests.
            mCollectMenu.setEnabled(false);
            // A known favourite is cancelled by its favourite id. Otherwise the news is added with
            // its id, title, author, summary and cover image.
            if (mFavoriteInfo != null) {
                FavoriteManager.cancelFavorite(mFavoriteInfo.getFavId(), new CollectCancelCallback(this));
            } else {
                FavoriteManager.addFavorite(mNewsBean.id, mNewsBean.title, mNewsBean.author, mNewsBean.summary,
                        mNewsBean.cover_img, new CollectSuccessCallback(this));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks whether the shown news is a favourite; the answer sets the menu icon.
     */
    void getCollectionInfo() {
        // Nothing is asked until the page has handed over its news item.
        if (mNewsBean != null) {
            FavoriteManager.queryFavorite(mNewsBean.id, new FavoriteStateCallback(this));
        }
    }

    /**
     * Country, province and city of the user for the share statistics (empty when unknown).
     */
    String[] getCity() {
        return new String[]{"", "", ""};
    }

    final void doRefreshReadStatus() {
        // appView exists only after init. Posting to the web view's queue makes the task run on
        // the UI thread.
        if (appView != null) {
            mWebView.post(new RefreshReadStatusTask(this));
        }
    }

    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        // The anonymous Runnable needs a final reference to the event.
        final IEvent e = event;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The event's parsed value goes to the refresh view's apply. For example,
                // DonePullDownEvent gives DONE_PULL_DOWN, while most other events give null.
                mRefreshWebView.apply(e.parse());
            }
        });
    }
}
