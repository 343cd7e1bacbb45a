/*
 * Runs the notice list page: a Cordova web view inside a pull-to-refresh container, under a header
 * with a title, a back button, a progress bar and a menu button. initComponent builds the whole
 * layout and passes the inner web view to the inherited init. Pull gestures and NoticeRefreshEvent
 * are forwarded to the page as JavaScript calls. A NoticeMenuEvent fills the popup menu and
 * reveals its button, and most other events are parsed into the refresh view. The organisation
 * menu item opens an org picker, looks up the virtual org id on a worker thread and passes both
 * ids back to the page.
 */
package com.nd.social.component.notice.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.mycontact.VOrgTreeManager;
import com.nd.android.mycontact.inter.OnVOrgSelListener;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.component.notice.NoticeComponent;
import com.nd.social.component.notice.events.DonePullUpEvent;
import com.nd.social.component.notice.events.NoticeLanguageChangeEvent;
import com.nd.social.component.notice.events.NoticeMenuEvent;
import com.nd.social.component.notice.events.NoticeRefreshEvent;
import com.nd.social.component.notice.views.NoticeCordovaWebView;
import com.nd.social.component.notice.views.NoticePopupMenu;
import com.nd.social.component.notice.views.NoticeRefreshWebView;
import com.nd.social.nnv.lib.base.CordovaNewBaseActivity;
import com.nd.social.nnv.lib.event.IEvent;
import com.nd.social.nnv.lib.jscall.JsConfigTools;
import com.nd.social.notice.R;

public class NoticeIndexActivity extends CordovaNewBaseActivity {

	/**
	 * Request code passed to the org picker that the menu opens.
	 */
	public static final int VORG_REQUEST_CODE = 21;

	private TextView mTvTitle;
	private View mBtnBack;
	private NoticeCordovaWebView mWebView;
	private ProgressBar mPb;
	private NoticePopupMenu mPopupMenu;
	private NoticeRefreshWebView refreshWebView;
	private ImageView noticeMenuBtn;
	private View rootView;
	private ProgressDialog progressDialog;

	@Override
	protected void initComponent() {
		// listener is a field set when the instance is built, so it is already non-null here.
		mPopupMenu = new NoticePopupMenu(this, listener);

		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// 初始化刷新部分
		rootView = LayoutInflater.from(this).inflate(R.layout.notice_activity_common, null);
		// A height of 0 with weight 1 lets the refresh area take all the height the header leaves.
		LinearLayout.LayoutParams lpNotice = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		lpNotice.weight = 1;
		rootView.setLayoutParams(lpNotice);

		refreshWebView = (NoticeRefreshWebView) rootView.findViewById(R.id.notice_webView);
		refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				// appView is inherited and may be unset, so the JavaScript call is skipped in that
				// case.
				if (appView != null) {
					appView.loadUrl("javascript:onPullDownToRefresh()");
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
				if (appView != null) {
					appView.loadUrl("javascript:onPullUpToRefresh()");
				}
			}
		});
		// The WebView inside the refresh container is the Cordova view for this screen, and its
		// clients are set before it goes to init.
		mWebView = (NoticeCordovaWebView) refreshWebView.getRefreshableView();
		mWebView.setWebChromeClient_override(mWebView.makeWebChromeClient(this));
		mWebView.setWebViewClient_override(mWebView.makeWebViewClient(this));
		mWebView.addJavascriptInterface(new JsConfigTools(NoticeComponent.getComponentId()), "jsConfigTools");

		View vParent = LayoutInflater.from(this).inflate(R.layout.notice_common_head, null);
		mTvTitle = (TextView) vParent.findViewById(R.id.header_text_title);
		mBtnBack = vParent.findViewById(R.id.header_btn_left);
		setBackBtnStatus(mBtnBack);

		mPb = (ProgressBar) vParent.findViewById(R.id.pb);

		noticeMenuBtn = (ImageView) vParent.findViewById(R.id.notice_menu_btn);
		// Stays hidden until a NoticeMenuEvent supplies the menu entries.
		noticeMenuBtn.setVisibility(View.GONE);
		noticeMenuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupMenu != null) {
					mPopupMenu.showPop(noticeMenuBtn);
				}
			}
		});
		rootLayout.addView(vParent);
		rootLayout.addView(rootView);

		setContentView(rootLayout);
		// Called after setContentView, with the inner web view, so the base class works on the
		// view that is on screen.
		super.init(mWebView, null, null);
	}

	private NoticePopupMenu.MenuClickListener listener = new NoticePopupMenu.MenuClickListener() {

		@Override
		public void doMenuJumpAction(String url,String type) {
			// Routing is by type: post_notice opens PostNoticeAcitivity, vorg_view opens the org
			// picker, and any other value, including null, opens NoticeWebCommonActivity with the
			// url.
			if ("post_notice".equals(type)) {
				Intent intent = new Intent(NoticeIndexActivity.this, PostNoticeAcitivity.class);
				intent.putExtra("url", url);
				intent.putExtra("is_back_gone", false);
				startActivity(intent);
			} else if ("vorg_view".equals(type)) {
				// The picker reports the chosen org through onSelect, which starts the id lookup
				// in dualChangeOrg.
				VOrgTreeManager.getInstance().startSelVOrg(NoticeIndexActivity.this, VORG_REQUEST_CODE, 0, new OnVOrgSelListener() {
					
					@Override
					public void onSelect(long orgId, String orgName) {
						dualChangeOrg(orgId);
					}
				});
			} else {
				Intent intent = new Intent(NoticeIndexActivity.this, NoticeWebCommonActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("is_back_gone", false);
				startActivity(intent);
			}
			// Runs after every branch, so the menu closes whichever item was picked.
			mPopupMenu.dismiss();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The dialog is built before super.onCreate, so it exists before any base-class setup
		// runs.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.notice_pull_loadding_label));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setTitle(String title) {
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

			@Override
			public void run() {
				try {
					// NoticeMenuEvent and NoticeRefreshEvent are handled on their own, and every
					// other event is parsed and applied to the refresh view.
					if (event instanceof NoticeMenuEvent) {
						mPopupMenu.apply(event.parse());
						noticeMenuBtn.setClickable(true);
						noticeMenuBtn.setVisibility(View.VISIBLE);
					} else if (event instanceof NoticeRefreshEvent) {
						if (appView != null) {
							appView.loadUrl("javascript:onWebviewWillUpdate()");
						}
					} else {
						refreshWebView.apply(event.parse());
						if (event instanceof DonePullUpEvent && ((DonePullUpEvent) event).size > 0 && appView != null) {
							// After a pull-up that returned items, the page moves 100 pixels down
							// to show them: a scroll of 400 becomes scrollTo(0, 500). A size of 0
							// leaves it in place.
							appView.scrollTo(0, appView.getScrollY() + 100);
						}
						if (event instanceof NoticeLanguageChangeEvent) {
							appView.reload();
						}
					}
				} catch (Exception e) {
					// A failure while parsing or applying an event is printed instead of being
					// thrown on the UI thread.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 监听back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the down action of Back, the web history is cleared and the screen finished, but the
		// key still goes to super.onKeyDown.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				mWebView.clearHistory();
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void dualChangeOrg(final long orgId) {
		// Skipped when the activity is closing, so no dialog is shown on a window that is going
		// away.
		if (!NoticeIndexActivity.this.isFinishing()) {
			progressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Stays 0 if the lookup throws DaoException, so the page then receives 0 as
					// the virtual org id.
					long vOrgId = 0;
					try {
						vOrgId = VORGManager.getInstance().getVOrganizationId();
					} catch (DaoException e) {
						e.printStackTrace();
					}

					// Runs on the worker thread; vOrgToJs moves the rest of the work back to the
					// UI thread.
					vOrgToJs(vOrgId, orgId);
				}
			}).start();
		}
	}

	private void vOrgToJs(final long vOrgId, final long orgId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Wrapped in its own try, so a failure to dismiss still lets the JavaScript
					// call below run.
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (appView != null) {
					// For a virtual org id of 5 and a picked org id of 12, this loads
					// javascript:afterVOrgToRefresh(5,12).
					appView.loadUrl("javascript:afterVOrgToRefresh(" + vOrgId + "," + orgId + ")");
				}
			}
		});
	}
}
