/*
 * Shows a generic notice web page in a Cordova web view inside a pull-to-refresh container, with a
 * header holding a title, a back button and a progress bar. initComponent builds the layout, sets
 * the web view clients and JsConfigTools, and hands the inner web view to the inherited init.
 * Pulling down or up calls the matching page function. onEvent feeds every event into the refresh
 * view. When the language changes, the current URL is loaded again with the language applied.
 */
package com.nd.social.component.notice.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.social.component.notice.NoticeComponent;
import com.nd.social.component.notice.events.DonePullUpEvent;
import com.nd.social.component.notice.events.NoticeLanguageChangeEvent;
import com.nd.social.component.notice.views.NoticeCordovaWebView;
import com.nd.social.component.notice.views.NoticeRefreshWebView;
import com.nd.social.nnv.lib.base.CordovaNewBaseActivity;
import com.nd.social.nnv.lib.event.IEvent;
import com.nd.social.nnv.lib.jscall.JsConfigTools;
import com.nd.social.nnv.lib.util.Utils;
import com.nd.social.notice.R;

public class NoticeWebCommonActivity extends CordovaNewBaseActivity {
	private TextView mTvTitle;
	private View		mBtnBack;
	private NoticeCordovaWebView mWebView;
	private ProgressBar mPb;
	private NoticeRefreshWebView refreshWebView;
	private View rootView;
	
	@Override
	protected void initComponent() {
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        
        //初始化刷新部分
        rootView = LayoutInflater.from(this).inflate(R.layout.notice_activity_common, null);
        LinearLayout.LayoutParams lpNotice = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lpNotice.weight = 1;
        rootView.setLayoutParams(lpNotice);
        
        refreshWebView = (NoticeRefreshWebView) rootView.findViewById(R.id.notice_webView);
        // BOTH turns on both the pull-down and the pull-up gesture.
        refreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
        // Taken before the listener is attached, because the listener calls mWebView directly,
        // with no null check.
        mWebView = (NoticeCordovaWebView)refreshWebView.getRefreshableView();
        refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				mWebView.loadUrl("javascript:onPullDownToRefresh()");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
				mWebView.loadUrl("javascript:onPullUpToRefresh()");
			}
        });
		// The clients are set before init so the page callbacks, including the progress bar ones
		// below, go to this activity.
		mWebView.setWebChromeClient_override(mWebView.makeWebChromeClient(this));
		mWebView.setWebViewClient_override(mWebView.makeWebViewClient(this));
		mWebView.addJavascriptInterface(
				new JsConfigTools(NoticeComponent
						.getComponentId()), "jsConfigTools");
 		
        View vParent = LayoutInflater.from(this).inflate(R.layout.notice_common_head, null);
        mTvTitle = (TextView) vParent.findViewById(R.id.header_text_title);
        mBtnBack = vParent.findViewById(R.id.header_btn_left);
        setBackBtnStatus(mBtnBack);
        
        mPb = (ProgressBar) vParent.findViewById(R.id.pb);
        View menuView = vParent.findViewById(R.id.notice_menu_btn);
        // The menu button from the shared header is not used on this screen, so it stays hidden.
        menuView.setVisibility(View.GONE);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doBack();
			}
		});
        rootLayout.addView(vParent);
        rootLayout.addView(rootView);
        
		setContentView(rootLayout);
        // Called after setContentView, with the web view that is inside the refresh container.
        super.init(mWebView, null, null);
	}
	
	private void doBack(){
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With web history, Back finishes the screen; without it the key is left to the base
		// class.
		if (mWebView.canGoBack()) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				doBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
    protected void setTitle(String title){
        mTvTitle.setText(title);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
        loadData(intent);
    }
    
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
    
    @Override
    public void onEvent(final IEvent event) {
    	super.onEvent(event);
    	runOnUiThread(new Runnable() {
			public void run() {
				// Every event, including a language change, is parsed and applied to the refresh
				// view before the checks below.
				refreshWebView.apply(event.parse());
				if (event instanceof DonePullUpEvent && ((DonePullUpEvent) event).size > 0 && appView != null) {
					// A pull-up that returned items moves the page 100 pixels down: a scroll of
					// 250 becomes scrollTo(0, 350).
					appView.scrollTo(0, appView.getScrollY() + 100);
				}
		    	if(event instanceof NoticeLanguageChangeEvent){
		    		// Instead of a plain reload, the current URL is passed through
		    		// Utils.addLanguage and loaded again.
		    		appView.loadUrl(Utils.addLanguage(appView.getUrl()));
		    	}
			}
		});
    }
}
