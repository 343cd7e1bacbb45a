/*
 * Shows the app box screen: a four-column grid of app categories, a local keyword search, and a
 * tip panel for load errors, empty data or no search hits. Loading runs through a small state
 * machine in mRefreshState. requestAppData moves it from NORMAL to LOADING_CACHE,
 * onGetCacheAppListFinish moves it to LOADING_NET, and onLoadAppListFinish sets it back to NORMAL.
 * Any request made while the state is not NORMAL is refused with a toast. A login listener,
 * registered in initEvent and unregistered in onDestroy, reloads the list and passes the user's id
 * and display name to the advert view.
 */
package com.nd.android.sdp.extend.appbox_ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.AppboxConfig;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.adapter.AppListAdapter;
import com.nd.android.sdp.extend.appbox_ui.business.AppActivityController;
import com.nd.android.sdp.extend.appbox_ui.impl.ExternalAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.EventAspect;
import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * Acts as the listener for its own toolbar menu, the search button, grid item taps, upgrade dialog
 * dismissal, external app launch callbacks and login events.
 */
public class AppboxActivity extends SocialBaseCompatActivity implements DialogInterface.OnDismissListener,
                    Toolbar.OnMenuItemClickListener, View.OnClickListener, AppListAdapter.OnItemClickLitener,
                    ExternalAppLaunch.Callback, ISocialLoginListener {

    /**
     * 是否需要显示返回按钮
     */
    public static final String PARAM_SHOW_BACK_BUTTON = "show_back_button";

    /**
     * Refresh state 枚举类
     */
    private enum RefreshState { NORMAL, LOADING_CACHE, LOADING_NET, FINISH };

    /**
     * AppList 控制器
     */
    private AppActivityController mController = new AppActivityController(this);

    /**
     * AppList 拉取的App数据
     */
    private List<AppCategory> mApps;

    /**
     * UI 类视图
     */
    private UpgradeDialog mUpgradeDialog;
    private Toolbar mToolbar;
    private RecyclerView mLvApps;
    private RecyclerView mLvAppSearch;
    private View mSearchLayout;
    private EditText mSearchText;
    private AdvertView mAdvertView;
    private LinearLayout mNoDataLayout;
    private TextView mTipView;
    private TextView mTvToAddApp;
    private ImageView mIvNoResult;
    private View mFlLoading;

    /**
     * Adapter
     */
    private AppListAdapter mAppsAdapter;
    /**
     * Created lazily on the first search that finds something, then reused for later searches.
     */
    private AppListAdapter mAppSearchAdapter;

    /**
     * 内部的handler (主线程)
     */
    private InternalHandler mInternalHandler = new InternalHandler();

    /**
     * 是否处于搜索模式
     */
    private boolean mInSearchMode = false;

    /**
     * 是否需要返回按钮
     */
    private boolean mNeedBackBtn = true;

    /**
     * 是否需要刷新按钮
     */
    private boolean mNeedShowRefreshMenu = false;

    /**
     * 刷新状态 (默认为Normal状态)
     */
    private volatile RefreshState mRefreshState = RefreshState.NORMAL;

    /**
     * 导航栏监听器 - 私有
     */
    private View.OnClickListener mNavigationOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Routed through performBackPressed so the toolbar arrow leaves search mode first,
            // exactly like the hardware back key.
            performBackPressed();
        }
    };

    //--------------------------------------------- override方法 -------------------------------------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the window's own background drawable, so only the inflated layout is drawn behind
        // the content.
        getWindow().setBackgroundDrawable(null);
        EventAspect.statisticsEvent(this, "social_appbox_appList", null);
        // Inflated with a context wrapped in CommonBase_Theme, so the layout resolves that theme's
        // attributes whatever the activity theme is; the decor view only supplies layout params
        // because attachToRoot is false.
        View v = LayoutInflater.from(StyleUtils.getThemeContext(this, R.style.CommonBase_Theme)).inflate(R.layout.appbox_activity_app_list, (ViewGroup) getWindow().getDecorView(), false);
        setContentView(v);

        // initView must run first: initData calls requestAppData, which uses mNoDataLayout,
        // mFlLoading, mToolbar and mAdvertView.
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        //注销登录监听
        SocialLoginListenerUtils.getInstance().unregister("appbox_login_listener", this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session and page tracking are opened here and closed in onPause, so each visible period
        // is counted once.
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_appbox_applist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_appbox_applist");
    }

    @Override
    public void onBackPressed() {
        performBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST is the id that onMenuItemClick switches on and that updateRefreshMenu looks
        // up, so all three places must agree.
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST, 100, R.string.appbox_menu_refresh);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_refresh);
        mToolbar.setOnMenuItemClickListener(this);
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof UpgradeDialog) {
            UpgradeDialog tempDialog = (UpgradeDialog) dialog;
            // Clears the field only when the dismissed dialog carries the same tag as the stored
            // one, so closing an older dialog does not drop a newer one.
            if (tempDialog.getTag().equals(mUpgradeDialog.getTag())) {
                mUpgradeDialog = null;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case Menu.FIRST:
                EventAspect.statisticsEvent(AppboxActivity.this, "social_appbox_force_refresh", null);
                // A manual refresh is refused when offline and asks the controller to skip the
                // cache and go to the network.
                requestAppData(false,true);
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean bOK = false;
        // On a finger-down, the soft keyboard is hidden whenever AppUtil decides the touch falls
        // outside the focused input view, and the event is then dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (AppUtil.isShouldHideInput(v, event)) {
                InputMethodManager mInputMethodManager = (InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            bOK = super.dispatchTouchEvent(event);
        } else {
            // Other actions go straight to the window, and fall back to onTouchEvent only when no
            // view consumed them.
            Window window = getWindow();
            bOK = window.superDispatchTouchEvent(event) ? true : onTouchEvent(event);
        }

        return bOK;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appbox_search_btn) {
            // 执行搜索操作
            requestAppSearch(mSearchText.getText().toString().trim());
            // 统计搜索
            EventAspect.statisticsEvent(this, "social_appbox_search", null);
        }
    }

    @Override
    public void onItemClick(AppCategoryItem itemData) {
        // Launching is delegated to the controller; the statistics event below records the tapped
        // app's name.
        mController.executeApp(itemData);

            /*
             * 统计开始应用
             */
        Map<String, String> attr = new HashMap<String, String>();
        attr.put("app_name", itemData.getName());
        EventAspect.statisticsEvent(this, "social_appbox_goto_application", attr);
    }

    /**
     * The returned handler adds nothing beyond Handler's default handling; it is bound to the
     * thread that built this activity.
     */
    public Handler getUiHandler() {
        return mInternalHandler;
    }

    public void notifyDataChanged(AppCategoryItem object) {
        // The item argument is not used; the whole main grid is rebound.
        mAppsAdapter.notifyDataSetChanged();
    }

    /**
     * App版本的异步加载
     */
    @Override
    public void onAsyncLoadVersionNote(AppCategoryItem info, UpgradeDialog dialog) {
        // Kept so onLoadVersionNoteFinish can match the incoming notes to this dialog by tag, and
        // so onDismiss can release it.
        mUpgradeDialog = dialog;
        mController.getAppVersionNote(info);
    }

    @Override
    public void onLogin() {
        // Reloads even without network so cached data can still be shown, then updates the advert
        // URL parameters for the newly logged-in user.
        requestAppData(true, false);

        //进行登录UrlParamValue数据配置
        User user = UCManager.getInstance().getCurrentUser().getUser();
        if (user != null){

            UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
            urlParamValue.toUid = user.getUid();
            urlParamValue.displayName = UserHelper.getUserDisplayName(user);
            mAdvertView.setUrlParamValue(urlParamValue);
        }
    }

    @Override
    public void onLoginCancel() {

    }

    /**
     * 获取应用列表失败回调
     */
    public void onGetAppListFail(Throwable e) {
        AppUtil.showToast(this, AppUtil.getErrorMsg(this,e));
    }

    public void onGetAppListFinish(AppList categories) {
        // A null result leaves the list from the cache in place; the spinner and the refresh state
        // are settled later by onLoadAppListFinish.
        if (categories != null) {
            mLvApps.setVisibility(View.VISIBLE);
            mApps = categories.getCategoryList();
            //设置已经加载到的数据
            mAppsAdapter.setDates(mApps,false);
            mAppsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 缓存数据加载完成
     *
     * @param categories 缓存数据
     */
    public void onGetCacheAppListFinish(AppList categories) {
        // Cached data replaces the grid and hides the spinner, while the network load continues in
        // the background.
        if (categories != null) {
            mLvApps.setVisibility(View.VISIBLE);
            mApps = categories.getCategoryList();
            mAppsAdapter.setDates(mApps, false);
            mAppsAdapter.notifyDataSetChanged();
            mFlLoading.setVisibility(View.GONE);
        }

        synchronized (this) {
            // The state advances even when the cache is null, so further refreshes stay blocked
            // until onLoadAppListFinish resets it.
            mRefreshState = RefreshState.LOADING_NET;
        }
    }

    public void onLoadAppListFinish() {
        mFlLoading.setVisibility(View.GONE);
        updateRefreshMenu(true);

        // mApps is null only if neither the cache nor the network delivered a list; the error tip
        // passes empty button text, while the empty-list tip offers the add-app text.
        if (mApps == null) { // 加载出错
            mSearchLayout.setVisibility(View.GONE);
            showTipView(getString(R.string.appbox_get_err_retry), R.drawable.general_not_icon_social, "");
        } else if (mApps.isEmpty()) { // 没有数据
            mSearchLayout.setVisibility(View.GONE);
            showTipView(getString(R.string.appbox_get_no_result), R.drawable.general_not_icon_social, getString(R.string.appbox_add_app));
        } else if (AppboxComponent.sShowSearchBar) {
            mSearchLayout.setVisibility(View.VISIBLE);
        }

        synchronized (this) {
            // Returning to NORMAL is what lets requestAppData run again.
            mRefreshState = RefreshState.NORMAL;
        }

    }

    public void onLoadVersionNoteFinish(AppCategoryItem info, String fullChangeNotes) {
        // The dialog's tag is compared with the item id, so notes arriving for an app whose dialog
        // was replaced or dismissed are dropped; null notes are shown as an empty string.
        if (mUpgradeDialog != null && mUpgradeDialog.getTag().equals(info.getId())) {
            String versionNote = fullChangeNotes;
            if (versionNote == null) {
                versionNote = "";
            }
            mUpgradeDialog.updateVersionHistory(versionNote);
        }
    }

    //--------------------------------------------- private方法 ---------------------------------------------------//

    private void initData() {
        // Config is set up before the first request; allowWithoutNetwork is true so cached data
        // can load while offline.
        AppboxConfig.initConfig(getApplicationContext());
        requestAppData(true, false);
    }

    private void initEvent() {
        findViewById(R.id.appbox_search_btn).setOnClickListener(this);

        //进行登录监听注册
        SocialLoginListenerUtils.getInstance().register("appbox_login_listener", this);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.appbox_name);

        //注册导航栏监听器
        mToolbar.setNavigationOnClickListener(mNavigationOnClickListener);

        //初始化是否需要显示返回键的数据
        mNeedBackBtn = getIntent().getBooleanExtra(PARAM_SHOW_BACK_BUTTON, false);
        updateBackView(mNeedBackBtn);

        mAdvertView = (AdvertView)findViewById(R.id.appbox_advert_view);
        //进行登录UrlParamValue数据配置
        if (!UCManager.getInstance().isGuest() && UCManager.getInstance().getCurrentUser()!=null){
            User user = UCManager.getInstance().getCurrentUser().getUser();
            if (user != null) {
                UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
                urlParamValue.toUid = user.getUid();
                urlParamValue.displayName = UserHelper.getUserDisplayName(user);
                mAdvertView.setUrlParamValue(urlParamValue);
            }
        }

        mTipView = (TextView) findViewById(R.id.app_search_tip_view);
        mFlLoading = findViewById(R.id.flLoading);

        //      初始化列表视图
        mLvApps = (RecyclerView) findViewById(R.id.app_list);
        mAppsAdapter = new AppListAdapter(this, this);
        // Four columns, scrolling vertically; the search grid below uses the same shape.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false);
        mLvApps.setLayoutManager(layoutManager);
        mLvApps.setAdapter(mAppsAdapter);

        //      初始化搜索视图
        mSearchLayout = findViewById(R.id.appbox_search_layout);
        mSearchText = (EditText) findViewById(R.id.appbox_search_edit);

        // No adapter is attached here; requestAppSearch attaches one the first time a search finds
        // something.
        mLvAppSearch = (RecyclerView) findViewById(R.id.app_search_list);
        RecyclerView.LayoutManager layoutManagerSearch = new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false);
        mLvAppSearch.setLayoutManager(layoutManagerSearch);

        // 初始化没有结果视图
        mNoDataLayout = (LinearLayout) findViewById(R.id.layout_app_no_data);
        mTvToAddApp = (TextView) findViewById(R.id.app_add_app);
        mIvNoResult = (ImageView) findViewById(R.id.app_noresule_img);

        if (AppboxComponent.sShowSearchBar) {
            mSearchLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 执行回退操作
     */
    private void performBackPressed() {
        // Leaving search mode restores the main grid and the refresh item; the arrow is hidden
        // again only if the intent did not ask to keep it.
        if (mInSearchMode) {
            mInSearchMode = false;
            mLvAppSearch.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.GONE);
            mLvApps.setVisibility(View.VISIBLE);
            updateRefreshMenu(true);
            if (!mNeedBackBtn) {
                updateBackView(false);
            }
        } else {
            // Outside search mode, back behaves as normal for the activity.
            super.onBackPressed();
        }
    }

    //--------------------------------------------- 网络设置相关方法 --------------------------------------------------//

    /**
     * 加载应用数据
     *
     * @param  allowWithoutNetwork 是否在没有网络的情况下继续执行
     */
    private void requestAppData(boolean allowWithoutNetwork , boolean forceNetwork) {
        // The check and the state change happen in one synchronized block, so two quick taps
        // cannot both start a load. For example, when the state is LOADING_NET the call only shows
        // the refreshing toast.
        synchronized (this) {
            if (mRefreshState != RefreshState.NORMAL) {
                AppUtil.showToast(this, R.string.appbox_refreshing_text);
                return;
            }
            // With no network the toast is always shown, but the load still goes ahead when
            // allowWithoutNetwork is true, so it can use the cache.
            if (!Tools.isNetworkAvailable(this)) {
                AppUtil.showToast(this, R.string.appbox_network_error_to_set_network);
                if (allowWithoutNetwork == false) {
                    return;
                }
            }
            mRefreshState = RefreshState.LOADING_CACHE;
        }

        mNoDataLayout.setVisibility(View.GONE);
        mFlLoading.setVisibility(View.VISIBLE);
        // The refresh item is hidden for the whole load and shown again by onLoadAppListFinish.
        updateRefreshMenu(false);
        mController.getAppList(forceNetwork);

        mAdvertView.refreshAsync("APPLIST", "applist");
    }

    /**
     * 显示搜索视图
     *
     * @param keyword
     */
    private void requestAppSearch(String keyword) {
        // onClick trims the text first, so a keyword made only of spaces also ends up here.
        if (TextUtils.isEmpty(keyword)) {
            AppUtil.showToast(this, R.string.appbox_search_keyword_empty);
            return;
        }

        mInSearchMode = true;
        updateRefreshMenu(false);
        mLvApps.setVisibility(View.GONE);
        updateBackView(true);
        mFlLoading.setVisibility(View.VISIBLE);
        // Matches against the list already loaded in mApps; no network request is made.
        List<AppCategory> search = AppUtil.searchFromLocal(mApps, keyword);
        if (search.isEmpty()) {
            // For the keyword mail, the argument becomes a space, "mail" in double quotes, then a
            // space. The span runs from the first quote to one past the last quote, because the
            // end index is exclusive, and enlarges the quoted keyword to 1.5 times its size.
            String tip = String.format(getString(R.string.appbox_search_noresult_tip1), (" \"" + keyword + "\" "));

            SpannableString spannableString = new SpannableString(tip);

            int indexStart = tip.indexOf("\"");
            int indexEnd = tip.lastIndexOf("\"");
            if (indexStart != -1 && indexEnd != -1) {
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan((float) 1.5);
                spannableString.setSpan(relativeSizeSpan, indexStart, indexEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            showTipView(spannableString, R.drawable.general_not_icon_seach, getString(R.string.appbox_search_noresult_tip2));
        } else {
            // A hit hides the spinner and the tip panel, which the no-hit branch leaves to
            // showTipView.
            mFlLoading.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.GONE);
            mLvAppSearch.setVisibility(View.VISIBLE);
            if (mAppSearchAdapter == null) {
                mAppSearchAdapter = new AppListAdapter(this, this);
                mLvAppSearch.setAdapter(mAppSearchAdapter);
            }
            mAppSearchAdapter.setDates(search,true);
            mAppSearchAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 显示提示视图
     *
     * @param content 视图内容
     * @param iconId 图标的ID
     * @param btnContent 点击按钮的内容
     */
    private void showTipView(CharSequence content, int iconId, String btnContent) {
        // Hides both grids and the spinner, so the tip panel is the only content shown.
        mNoDataLayout.setVisibility(View.VISIBLE);
        mTipView.setText(content);
        mIvNoResult.setImageResource(iconId);
        mTvToAddApp.setText(btnContent);
        mLvAppSearch.setVisibility(View.GONE);
        mLvApps.setVisibility(View.GONE);
        mFlLoading.setVisibility(View.GONE);
    }


    /**
     * 更改Title上是否存在返回键
     *
     */
    private void updateBackView(boolean needBack) {
        if (needBack) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * 更新刷新菜单的图标状态
     */
    private void updateRefreshMenu(boolean isShow) {
        // The flag is stored even when the item cannot be found, for example before
        // onCreateOptionsMenu has built the menu.
        mNeedShowRefreshMenu = isShow;
        MenuItem item = mToolbar.getMenu().findItem(Menu.FIRST);
        if (item != null) {
            item.setVisible(mNeedShowRefreshMenu);
        }
    }



//------------------------------- 内部类定义 --------------------------------------//

    /**
     * 内部类，只能由Activity生成
     *
     */
    private static class InternalHandler extends Handler {

        /**
         * Adds no handling of its own, so any message sent to getUiHandler gets only Handler's
         * default behaviour.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    }

}
