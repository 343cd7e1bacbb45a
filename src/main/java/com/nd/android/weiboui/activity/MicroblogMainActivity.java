/*
 * Lets the user switch the square's microblog list between scopes from a drop-down under a custom
 * toolbar title. The current scope starts as the saved last scope, or else the square item, and
 * createFragment turns it into a hot list or a MainMicroblogListFragment. SquareMenuManager
 * delivers the menu scopes through onGetMenuList after refreshMenuList. Choosing one in the
 * CycleSelectionWindow swaps the fragment through showScope, saves it as the last scope and
 * redraws the title. The manager callback is registered in onCreate and cleared in onDestroy.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.dialog.CycleSelectionWindow;
import com.nd.android.weiboui.fragment.microblogList.HotMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.MainMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The microblog square: the list of the chosen scope (square, following, hot, hand-picked, circles ...). The
 * title opens the square menu's scopes when SquareMenuManager says the selector shows; the page reopens on the
 * last scope chosen.
 */
public class MicroblogMainActivity extends WeiboFragmentHostActivity implements SquareMenuManager.SquareMenuCallback,
        MainMicroblogListFragment.Callback, CycleSelectionWindow.OnCycleItemClickListener {

    /**
     * Never null once onCreate has begun; createFragment and showTitle read it without a check.
     */
    private MicroblogScope mCurrentScope;
    /**
     * Replaced whole by each onGetMenuList call; it is empty until the first delivery, so the
     * window lists no scopes before then.
     */
    private List<MicroblogScope> mMenuList = new ArrayList<MicroblogScope>();
    private View mTitle;
    private TextView mTvTitle;
    private View mSelector;
    /**
     * Built on the first title tap and reused after that.
     */
    private CycleSelectionWindow mCycleWindow;

    public MicroblogMainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Chosen before super.onCreate, so mCurrentScope is already set if the base class builds
        // the fragment during its own onCreate.
        mCurrentScope = SquareMenuManager.INSTANCE.getLastScope();
        if (mCurrentScope == null) {
            mCurrentScope = MicroblogScopeHelper.getSquareItem(this);
        }
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.weibo_main_title);
        // This inflated custom view acts as the tappable title and as the anchor for the selection
        // window.
        mTitle = getSupportActionBar().getCustomView();
        mTvTitle = (TextView) mTitle.findViewById(R.id.weibo_main_title_text);
        mSelector = mTitle.findViewById(R.id.weibo_main_title_selector);
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap, the same test showTitle uses to show or hide the selector
                // arrow.
                if (SquareMenuManager.INSTANCE.shouldShowCircleListSelector()) {
                    showCycleWindow();
                }
            }
        });
        showTitle();

        // Registered before the refresh so that the menu list it delivers reaches this activity.
        SquareMenuManager.INSTANCE.setSquareMenuCallback(this);
        SquareMenuManager.INSTANCE.refreshMenuList(true);
    }

    @Override
    protected void onDestroy() {
        // Cleared so the singleton manager stops calling back into a destroyed activity.
        SquareMenuManager.INSTANCE.setSquareMenuCallback(null);
        super.onDestroy();
    }

    @Override
    protected Fragment createFragment() {
        // the hot scope lists the first hot period the component names (the day's when none)
        if (MicroblogScopeHelper.SCOPE_TYPE_HOT.equals(mCurrentScope.scopeType)) {
            List<Integer> hotTypes = WeiboComponent.getHotTypeList();
            // With a hot type list such as [A, B] the fragment gets A; an empty list falls back to
            // HOT_TYPE_DAY.
            return HotMicroblogListFragment.getInstance(
                    hotTypes.isEmpty() ? HotWbTopInfo.HOT_TYPE_DAY : hotTypes.get(0), 0, true);
        }
        // Every scope that is not hot goes to the main list fragment, with this activity as its
        // Callback.
        return MainMicroblogListFragment.getInstance(mCurrentScope, this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_square_title;
    }

    private void showTitle() {
        mTvTitle.setText(MicroblogScopeHelper.getMultiLanguageScopeName(this, mCurrentScope));
        mSelector.setVisibility(SquareMenuManager.INSTANCE.shouldShowCircleListSelector() ? View.VISIBLE : View.GONE);
    }

    private void showScope(MicroblogScope scope) {
        // Set before createFragment, which builds the new fragment from it.
        mCurrentScope = scope;
        // replace discards the old list fragment, and no back stack entry is added, so back does
        // not return to the previous scope.
        getSupportFragmentManager().beginTransaction().replace(R.id.weibo_fragment_container, createFragment())
                .commit();
        showTitle();
    }

    private void showCycleWindow() {
        if (mCycleWindow == null) {
            mCycleWindow = new CycleSelectionWindow(mTitle);
            mCycleWindow.setOnCycleItemClickListener(this);
            // another component's page opens on its own; it never becomes the current scope
            mCycleWindow.setSelectFilter(new CycleSelectionWindow.SelectFilter() {
                @Override
                public boolean isCanBeSelected(MicroblogScope scope) {
                    return !MicroblogScopeHelper.SCOPE_TYPE_OTHER.equals(scope.scopeType);
                }
            });
        }
        // Marks each menu scope on the same branch as the current one as selected. This is redone
        // on every opening because the current scope or the menu may have changed since.
        for (MicroblogScope scope : mMenuList) {
            scope.isSelected = scope.isSameBranch(mCurrentScope);
        }
        mCycleWindow.setData(mMenuList);
        mCycleWindow.show();
    }

    @Override
    public void onGetMenuList(List<MicroblogScope> menuItemList, MicroblogScope lastScope,
                              MicroblogScope defaultScope) {
        mMenuList = menuItemList;
        // A saved scope is adopted as current without rebuilding the fragment; the default scope
        // replaces the list only when no scope has been saved.
        if (lastScope != null) {
            mCurrentScope = lastScope;
        } else if (defaultScope != null && SquareMenuManager.INSTANCE.getLastScope() == null) {
            showScope(defaultScope);
        }
        // Redrawn in every case, since the scope name or the selector arrow may differ with the
        // new menu.
        showTitle();
    }

    @Override
    public MicroblogScope getCurrentScope() {
        return mCurrentScope;
    }

    @Override
    public void onCycleItemClick(MicroblogScope scope) {
        // Scopes of type OTHER open their own page through AppFactory by URI; they are neither
        // shown here nor saved.
        if (MicroblogScopeHelper.SCOPE_TYPE_OTHER.equals(scope.scopeType)) {
            AppFactory.instance().goPage(this, scope.scopeUri);
            return;
        }
        // Picking a scope on the branch already shown keeps the current fragment, yet the picked
        // scope is still saved below as the last scope.
        if (!scope.isSameBranch(mCurrentScope)) {
            showScope(scope);
        }
        SquareMenuManager.INSTANCE.saveLastScope(scope);
    }

    @Override
    public void onEditGroupClick() {
        // the edit entry shows only with follow groups (weibo_follow_group_enable), which this app leaves off
    }

    @Override
    public void onListLoadFinish(MicroblogScope scope, boolean isRefresh) {
        if (isRefresh) {
            // Only a refreshing load re-fetches the menu list, and it passes false where onCreate
            // passes true.
            SquareMenuManager.INSTANCE.refreshMenuList(false);
        }
    }
}
