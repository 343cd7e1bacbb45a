/*
 * Runs a news screen. onCreate reads the title and a base URL pattern from the intent, builds the
 * toolbar and an index web view backed by a Cordova view, and loads the category page into that
 * view. When an event arrives, onEvent hands it to the UI thread. setData then swaps the index
 * view for a pager holding one pull-to-refresh web view per category, and loadNewsList fills a
 * page with an external link or the list page. The categories list, the theme flag and the pager
 * are shared state for the listener objects, each of which is built with this activity. onDestroy
 * tears down every web view, unregisters from EventBus and resets analytics.
 */
package com.nd.social.component.news.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.sdp.cordova.lib.NDPlatform;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.adapter.NewsMenuGridAdapter;
import com.nd.social.component.news.util.AnalyticsTracker;
import com.nd.social.component.news.util.UrlParamParser;
import com.nd.social.component.news.events.CategoryEvent.CategoryEntity;
import com.nd.social.component.news.events.CategoryEvent.NewsCategory;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.component.news.views.BaseNewsWebView;
import com.nd.social.component.news.views.NewsLineLightBar;
import com.nd.social.component.news.views.NewsPagerView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.news.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.event.IEventListener;
import com.nd.social.nnv.library.jscall.AnlysisTools;
import com.nd.social.nnv.library.jscall.JsConfigTools;
import com.nd.social.nnv.library.jscall.JsHttpRequest;
import com.nd.social.nnv.library.jscall.JsSaveSp;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.PropertySp;
import com.nd.social.nnv.library.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.StackManager;

public class NewsActivity extends SocialBaseCompatActivity implements IEventListener<IEvent> {
	static final String TAG = NewsActivity.class.getSimpleName();
	/**
	 * Set true only when the intent carries a positive title_res_id; in that mode refreshEtra
	 * leaves the title and line bar alone.
	 */
	private boolean mIsInHonorMode;
	private View titleContainer;//头部布局
	private View titleDivider;
	TextView titleView;
	/**
	 * Lets onResume skip trackCurrentPage(true) on the resume that directly follows onCreate.
	 */
	private boolean isFirstOnResume = true;

	// status
	boolean mbShowDelete;
	/**
	 * Taken from the index web view's tag when that tag is a BaseNewsWebView; initWebView and
	 * loadCategory use it without a null check, so the layout must supply such a tag.
	 */
	protected CordovaWebView appView;
	// 外部传过来的地址
	String newsBaseUrl;
	Context context;
	String newsTitle;
	//是否显示默认主题
	boolean isDefTheme;
	private ImageView menuBtn;
	private ImageView mImgDelete;
	private NewsLineLightBar lineBar;
	NewsPagerView pagerView;
	private GridView menuGridView;
	PopupWindow popupWindow;
	/**
	 * Filled from categories on the first menu open and reused on every later open.
	 */
	private String[] dentryIds;
	private List<CategoryEntity> categories;
	//默认频道首页webview
	NewsPullRefreshView indexView;
	private static final String LIST_HTML = "newsList.html";
	private static final String CATEGORY_HTML = "index.html";

	Handler handler = new Handler();

	public NewsActivity() {
		// 仅保留对 Hack 类的引用，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    /**
     * A positive title_res_id wins and turns on honor mode; otherwise the component title is used,
     * falling back to the "title" extra when it is empty. Both "title" and "url" are read through
     * getExtras(), so the intent is expected to carry extras.
     */
    private void initFirst() {//初始化页面数据
        context = this;
        isDefTheme = true;
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);//注册发布事件
        int title_res_id = getIntent().getIntExtra("title_res_id", 0);
        if (title_res_id > 0) {
            mIsInHonorMode = true;
            newsTitle = getString(title_res_id);
        } else {
            mIsInHonorMode = false;
            newsTitle = NewsComponent.PROPERTY_TITLE;
            if (TextUtils.isEmpty(newsTitle)) {
                newsTitle = getIntent().getExtras().getString("title");
            }
        }
        newsBaseUrl = getIntent().getExtras().getString("url");
        Logger.d(TAG, "old url: " + newsBaseUrl);
        //替换多语言
        newsBaseUrl = Utils.replaceUrlByLanguage(newsBaseUrl);
        Logger.d(TAG, "new url: " + newsBaseUrl);
        // Paired with StackManager.pullFragmentActivity in onDestroy.
        StackManager.putFragmentActivity(this);
    }

    private void initComponent() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.news_page_activity, null);
        // True only when the extra equals this exact literal; such a first-level page hides the up
        // arrow.
        boolean parseQueryParams = "is_first_grade_page".equals(getIntent().getStringExtra("is_first_grade_page"));
        Toolbar toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!parseQueryParams);
        titleContainer = contentView.findViewById(R.id.title_container);
		//分割线
		titleDivider = contentView.findViewById(R.id.toolbar_divider);
		titleView = (TextView) contentView.findViewById(R.id.title_text_view);
		if (!TextUtils.isEmpty(newsTitle)) {
			titleView.setText(newsTitle);
		}
		ImageView publishBtn = (ImageView) contentView
				.findViewById(R.id.news_issue_news);
		publishBtn.setImageDrawable(CommonSkinUtils.getDrawable(this,
				R.drawable.general_top_icon_publish));
		publishBtn.setOnClickListener(new PublishClickListener(this));
		// Publish and delete stay hidden unless the URL query below asks for grade 2 or 3.
		publishBtn.setVisibility(View.GONE);
		mImgDelete = (ImageView) contentView.findViewById(R.id.news_delete);
		updateDeleteButton();
		mImgDelete.setOnClickListener(new DeleteClickListener(this));
		mImgDelete.setVisibility(View.GONE);
        
        // 用于第一或第二层级页面的区分
        Map<String, String> queryMap = UrlParamParser.parseQueryParams(newsBaseUrl);
        if (queryMap != null) {
        	// A missing or non-numeric grade parses to -1, so the buttons stay hidden.
        	int grade = StringUtils.parseStringToInt(queryMap.get("grade"), -1);
        	if (grade == 2 || grade == 3) {// 第二层级增加新闻管理和发布
        		publishBtn.setVisibility(View.VISIBLE);
        		mImgDelete.setVisibility(View.VISIBLE);
        	}
        }
        
		menuBtn = (ImageView) contentView.findViewById(R.id.news_menu_btn);
		menuBtn.setImageDrawable(CommonSkinUtils.getDrawable(this,
				R.drawable.news_title_menu_icon));
		lineBar = (NewsLineLightBar) contentView.findViewById(R.id.news_line_bar);
		pagerView = (NewsPagerView) contentView.findViewById(R.id.news_page_view);
		pagerView.setFragmentManager(getSupportFragmentManager());
		pagerView.setOnViewPagerChangeListener(new PagerChangeListener(this));
		indexView = (NewsPullRefreshView) contentView.findViewById(R.id.news_webView);
		WebView newsDefWebView = indexView.getRefreshableView();

        // The instanceof test also fails on a null tag, leaving appView unset.
        if (newsDefWebView.getTag() != null && newsDefWebView.getTag() instanceof BaseNewsWebView) {
            appView = ((BaseNewsWebView) newsDefWebView.getTag()).getCordovaWebView();
		}
		
		// These six bridge names must match the list that loadNewsList removes for external pages.
		newsDefWebView.addJavascriptInterface(new JsHttpRequest(newsDefWebView), "JsHttpRequest");
		newsDefWebView.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
		String paramEncoder = getIntent().getStringExtra("params");
		newsDefWebView.addJavascriptInterface(new NDPlatform(paramEncoder), "ndplatform");
		newsDefWebView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
		newsDefWebView.addJavascriptInterface(AnlysisTools.getInstance(getApplicationContext()), "AnlysisTools");
		newsDefWebView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
        
        // Runs before setContentView but after appView is taken from the tag, which it needs.
        initWebView();
        
		setContentView(contentView);
		// The index view refreshes only by pulling down from the top, through TopRefreshListener.
		indexView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		indexView.setNormal(true);
		indexView.setOnRefreshListener(new TopRefreshListener(this));
	}

    /**
     * Replaces the Cordova engine's WebView client with EngineWebViewClient; onDestroy sets it
     * back to null before the view is destroyed.
     */
    private void initWebView() {
        SystemWebViewEngine systemWebViewEngine = (SystemWebViewEngine) appView.getEngine();
        WebView cordovaEngineWebView = (WebView) systemWebViewEngine.getView();
        Logger.d(TAG, "webView id: " + cordovaEngineWebView);
        Logger.d(TAG, "last engine id: " + systemWebViewEngine);
        Logger.d(TAG, "old engine url: " + systemWebViewEngine.getUrl());
        cordovaEngineWebView.setWebViewClient(new EngineWebViewClient(this, systemWebViewEngine, systemWebViewEngine, cordovaEngineWebView));
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(TAG, "onCreate");
		// The order matters: initFirst sets context, the title and the URL that initComponent
		// reads, and loadCategory needs appView and the views built by initComponent.
		initFirst();
		initComponent();
		loadCategory();
		AnalyticsTracker.sendEvent(this, "social_news_newsList_view");
	}

	// 加载首页url
	private void loadCategory() {
		// With an empty URL nothing is loaded and the index view keeps its initial visibility.
		// Otherwise the index view is shown, the pager is hidden, and index.html is loaded, with
		// any load exception only printed.
		if (!TextUtils.isEmpty(newsBaseUrl)) {
			goneDefWebView(false);
			String indexUrl = String.format(newsBaseUrl, CATEGORY_HTML);
			try {
                appView.loadUrl(indexUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void loadNewsList(int position) {
		String url = "";
		boolean isEtra = false;
		CategoryEntity category = getCategoryEntity(position);
		if (category != null) {
			if (!TextUtils.isEmpty(category.etraUrl)) {
				// 如果外链存在,使用外链地址
				url = category.etraUrl;
				if (!url.toLowerCase().startsWith("http:") && !url.toLowerCase().startsWith("https:")) {
					url = "http://" + url;
				}
				isEtra = true;
			} else {
				url = String.format(newsBaseUrl, LIST_HTML);
				url += "&categoryId=" + category.categoryId;
				Map<String, String> params = new HashMap<String, String>();
				params.put("categoryId", category.categoryId);
				AnalyticsTracker.sendEvent(this, "social_news_newsList_category_select",params);
			}
		}
		NewsPullRefreshView pullRefreshView = getCurrentWebView();
		if (pullRefreshView == null || pullRefreshView.getRefreshableView() == null) {
			return;
		}
		// External pages get ListRefreshListener bound to their URL, and all six JS bridges are
		// removed before loading, so they cannot reach the native interfaces.
		if (isEtra) {
			// 如果是外链新闻,重新绑定刷新监听
			resetRefreshListner(pullRefreshView, url);
			for (String name : new String[]{"JsHttpRequest", "JsSaveSp", "ndplatform", "jsConfigTools", "AnlysisTools", "JsCommonService"}) {
				pullRefreshView.getRefreshableView().removeJavascriptInterface(name);
			}
		}
		pullRefreshView.getRefreshableView().loadUrl(url);
	}

	/**
	 * Only in the image theme outside honor mode: sets the title to the category name and moves
	 * the line bar highlight to the position.
	 */
	final void refreshEtra(int position) {
		if (isDefTheme || mIsInHonorMode) {
			return;
		}
		CategoryEntity category = getCategoryEntity(position);
		if (category != null) {
			titleView.setText(category.category);
		}
		lineBar.setSelectedIndex(position);
	}

	/**
	 * Returns null when categories is unset or the position is outside 0..size-1.
	 */
	private CategoryEntity getCategoryEntity(int position) {
		return categories != null && position >= 0 && position < categories.size() ? categories.get(position) : null;
	}

	/**
	 * Each category page refreshes from both ends, is tied to the pager, and gets the same six JS
	 * bridges as the index view; the "params" extra is read again for each page.
	 */
	public NewsPullRefreshView createNewWebView() {
		NewsPullRefreshView pullRefreshView = (NewsPullRefreshView) LayoutInflater.from(context).inflate(R.layout.news_refresh_webview, null);
		pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshView.setOnRefreshListener(new PullRefreshListener(this, pullRefreshView));
		pullRefreshView.setPagerView(pagerView);
		WebView pullWebView = pullRefreshView.getRefreshableView();
		pullWebView.addJavascriptInterface(new JsHttpRequest(pullWebView), "JsHttpRequest");
		pullWebView.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
		String paramEncoder = getIntent().getStringExtra("params");
		pullWebView.addJavascriptInterface(new NDPlatform(paramEncoder), "ndplatform");
		pullWebView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
		pullWebView.addJavascriptInterface(AnlysisTools.getInstance(getApplicationContext()), "AnlysisTools");
		pullWebView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
		return pullRefreshView;
	}

	/**
	 * The engine client is cleared before handleDestroy, and each web view is detached from its
	 * parent before destroy. The pager's page views get the same treatment after recycle.
	 */
	@Override
	public void onDestroy() {
		Logger.d(TAG, "NewsActivity onDestroy");
		super.onDestroy();
		if (appView != null) {
			SystemWebViewEngine webViewEngine = (SystemWebViewEngine) appView.getEngine();
			WebView cordovaEngineWebView = (WebView) webViewEngine.getView();
			cordovaEngineWebView.setWebViewClient(null);
			appView.handleDestroy();
			destroyWebView(cordovaEngineWebView);
			Logger.d(TAG, "index onDestroy");
		}
		if (pagerView != null) {
			pagerView.recycle();
			// The instanceof test is also false when getFreshViews returns null, so the loop then
			// does not run.
			if (pagerView.getFreshViews() instanceof NewsPullRefreshView[]) {
				NewsPullRefreshView[] views = (NewsPullRefreshView[]) pagerView.getFreshViews();
				if (views != null) {
					for (int i = 0; i < views.length; i++) {
						NewsPullRefreshView pullView = views[i];
						WebView webView = pullView.getRefreshableView();
						webView.setWebViewClient(null);
						destroyWebView(webView);
					}
				}
			}
		}
		Logger.d(TAG, "categories onDestroy");
		EventBus.getDefault().unregister(this);
		
		AnalyticsTracker.getInstance(context).reset();
		
		StackManager.pullFragmentActivity(this);
	}

	/**
	 * Removing the view from its parent before destroy() keeps a destroyed WebView out of the view
	 * tree.
	 */
	private void destroyWebView(WebView webView) {
		if (webView != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
	}

	/**
	 * Returns null for a size of zero or less; otherwise it loads a separate drawable for each
	 * slot.
	 */
	private Drawable[] getLineBarDrawable(int size) {
		Drawable[] drawables = null;
		if (size > 0) {
			drawables = new Drawable[size];
			for (int i = 0; i < size; i++) {
				drawables[i] = getResources().getDrawable(R.drawable.news_line_bar);
			}
		}
		return drawables;
	}

	/**
	 * Passing true shows the category pager and hides the index view; passing false does the
	 * reverse.
	 */
	private void goneDefWebView(boolean gone) {
		int gone1 = gone ? View.VISIBLE : View.GONE;
		int gone2 = gone ? View.GONE : View.VISIBLE;
		pagerView.setVisibility(gone1);
		indexView.setVisibility(gone2);
	}

	/**
	 * Turns a category page into a plain page for an external link: pull from the top only, white
	 * background, and a listener that holds the link URL.
	 */
	private void resetRefreshListner(NewsPullRefreshView pullRefreshView, String url) {
		if (pullRefreshView != null) {
			pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			pullRefreshView.setNormal(true);
			pullRefreshView.getRefreshableView().setBackgroundColor(Color.WHITE);
			pullRefreshView.setOnRefreshListener(new ListRefreshListener(this, pullRefreshView, url));
		}
	}

	/**
	 * The image theme hides the tab strip and shows the line bar and menu button; the default
	 * theme shows tabs only. A single category hides the tabs, line bar and menu in either theme.
	 * setData calls this only after checking that categories is not empty, which the size() call
	 * on categories needs.
	 */
	private void resetTheme() {
		if (!isDefTheme) {
			pagerView.getTabView().setVisibility(View.GONE);
			lineBar.setVisibility(View.VISIBLE);
			lineBar.setDrawables(getLineBarDrawable(categories.size()), getResources().getDrawable(
					R.drawable.news_line_bar_selected));
			menuBtn.setVisibility(View.VISIBLE);
			menuBtn.setOnClickListener(new MenuClickListener(this));
			if (categories != null && categories.size() == 1) {
				lineBar.setVisibility(View.GONE);
				menuBtn.setVisibility(View.GONE);
			}
		} else {
			pagerView.getTabView().setVisibility(View.VISIBLE);
			lineBar.setVisibility(View.GONE);
			menuBtn.setVisibility(View.GONE);
			if (categories != null && categories.size() == 1) {
				pagerView.getTabView().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The categories field is replaced before the emptiness check, so a null or empty list still
	 * overwrites the old one. A null event or no categories shows a toast and stops.
	 */
	final void setData(NewsCategory event) {
		if (event == null) {
			DisplayUtil.showToast(context, R.string.news_main_no_category);
			return;
		}
		categories = event.categories;
		if (event.colunms > 0) {
			// Stored only when positive; showOrDisPopWindow reads it with a default of 3 columns.
			PropertySp.getInstance(context).putInt("news_menu_colunm", event.colunms);
		}
		if (categories == null || categories.size() <= 0) {
			DisplayUtil.showToast(context, R.string.news_main_no_category);
			return;
		}
		// "image" in any case selects the image theme; any other or empty style keeps the default
		// theme.
		if (!TextUtils.isEmpty(event.style) && event.style.equalsIgnoreCase("image")) {
			isDefTheme = false;
		} else {
			isDefTheme = true;
		}
		goneDefWebView(true);
		resetTheme();
		// Titles and pages are built index by index so that tab i matches category i, and the
		// pager then starts on page 0.
		String[] strs = new String[categories.size()];
		NewsPullRefreshView[] views = new NewsPullRefreshView[categories.size()];
		for (int i = 0; i < categories.size(); i++) {
			strs[i] = categories.get(i).category;
			views[i] = createNewWebView();
		}
		pagerView.setTabTitle(strs);
		pagerView.setPagerView(views);
		pagerView.setCurrentItem(0);
	}
	
	@Deprecated
	private void setTitleBg(View view, String navigationBgColor, int defBgResId) {
		if (view != null) {
			try {
				if (!TextUtils.isEmpty(navigationBgColor)) {
					view.setBackgroundColor(Color.parseColor(navigationBgColor));
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			view.setBackgroundResource(defBgResId);
		}
	}

	/**
	 * Toggles the category menu. The popup is built once; later calls only give the grid a fresh
	 * adapter. It opens anchored under the title divider, and the view event is sent only on
	 * opening.
	 */
	final void showOrDisPopWindow() {
		if (categories == null || categories.size() <= 0) {
			return;
		}
		if (dentryIds == null) {
			dentryIds = new String[categories.size()];
			for (int i = 0; i < categories.size(); i++) {
				dentryIds[i] = categories.get(i).iconDentryId;
			}
		}
		if (popupWindow != null) {
			menuGridView.setAdapter(new NewsMenuGridAdapter(context, dentryIds, false));
		} else {
			View popView = LayoutInflater.from(context).inflate(R.layout.news_tab_more_layout, null);
			popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			menuGridView = (GridView) popView.findViewById(R.id.news_tab_more_grid);
			menuGridView.setAdapter(new NewsMenuGridAdapter(context, dentryIds, false));
			menuGridView.setOnItemClickListener(new MenuItemClickListener(this));
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
			popView.findViewById(R.id.news_menu_blank_layout).setOnClickListener(new BlankClickListener(this));
			menuGridView.setSelector(R.drawable.news_title_menu_item_selected);
			menuGridView.setDrawSelectorOnTop(true);
			int num = PropertySp.getInstance(context).getInt("news_menu_colunm", 3);
			menuGridView.setNumColumns(num);
			// 需要设置一下此参数，点击外边可消失
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置点击menu以外其他地方以及返回键退出
			popupWindow.setAnimationStyle(R.style.News_PopupAnimation);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(titleDivider, 0, 0);
			AnalyticsTracker.sendEvent(this, "social_news_newsList_categoryChoose_Image_view");
		}
	}

	@Override
	public void onEvent(final IEvent event) {
		// Events may arrive off the main thread, so handling is posted to the UI thread.
		runOnUiThread(new EventUiRunnable(this, event));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops timing the current category and the "HomePage" page; onResume restarts both except
		// on the first resume.
		AnalyticsTracker.getInstance(context).trackCurrentPage(false);
		AnalyticsTracker.endPage(this, "HomePage");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.beginPage(this, "HomePage");
		if (isFirstOnResume) {
			isFirstOnResume = false;
		} else {
			AnalyticsTracker.getInstance(context).trackCurrentPage(true);
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/**
	 * The pressed trash icon marks delete mode (mbShowDelete true); the normal icon marks the
	 * default state.
	 */
	final void updateDeleteButton() {
		if (mbShowDelete) {
			mImgDelete
					.setImageDrawable(CommonSkinUtils
							.getDrawable(this,
									R.drawable.general_top_icon_trash_pressed));
		} else {
			mImgDelete
					.setImageDrawable(CommonSkinUtils
							.getDrawable(this,
									R.drawable.general_top_icon_trash_normal));
		}
	}

    /**
     * Calls the page's onWebviewWillUpdate JavaScript function in the current category page, if
     * there is one; a missing function or any exception is ignored.
     */
    final void doRefreshReadStatus() {
        try {
            if (getCurrentWebView() != null) {
                getCurrentWebView().getRefreshableView().loadUrl("javascript:onWebviewWillUpdate();");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches analytics tracking only when the category differs from the tracked page. If "A" is
     * current and "B" is chosen, tracking of A stops, B starts, and B becomes current; choosing B
     * again does nothing. Categories with an empty id are skipped.
     */
    final void analysisData(int position) {
        CategoryEntity category = getCategoryEntity(position);
        if (category != null && !TextUtils.isEmpty(category.categoryId)) {
            String currentPage = AnalyticsTracker.getInstance(context).getCurrentPage();
            if (currentPage == null || !currentPage.equals(category.categoryId)) {
                AnalyticsTracker.getInstance(context).trackCurrentPage(false);
                AnalyticsTracker.getInstance(context).trackCategory(category.categoryId, true);
                AnalyticsTracker.getInstance(context).setCurrentPage(category.categoryId);
            }
        }
    }

    // 当前item webview
    final NewsPullRefreshView getCurrentWebView() {
        // Returns null when there is no pager, no current page, or a current page of another type.
        if (pagerView != null && pagerView.getCurentPageView() != null && pagerView.getCurentPageView() instanceof NewsPullRefreshView) {
            return (NewsPullRefreshView) pagerView.getCurentPageView();
        }
        return null;
    }

}
