/*
 * Shows the ranking tabs in a ViewPager. The tab list is fetched asynchronously by
 * RankingTitlePresenter, using the cmp query captured at construction, and the pager, tab
 * indicator, red dots, help links and initial tab are built only when that callback succeeds. Each
 * page is a FragmentRankList that the adapter fills with its tab, the current list/waterfall mode,
 * the query, a reward callback and its position. The adapter also keeps live fragments in a
 * position map so the menu can reach the visible page. The toolbar menu toggles list (0) and
 * waterfall (1) modes, and opens help for the current tab. MenuEvents from the bus mark pages
 * whose mode toggle must stay hidden.
 */
package com.nd.sdp.android.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.commonView.PageIndicator.CommonTabPageIndicator;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardResult;
import com.nd.sdp.android.ranking.entiy.RankingHelpConfig;
import com.nd.sdp.android.ranking.entiy.RankingTitleTab;
import com.nd.sdp.android.ranking.entiy.RankingTitles;
import com.nd.sdp.android.ranking.eventBus.MenuEvent;
import com.nd.sdp.android.ranking.fragment.FragmentRankList;
import com.nd.sdp.android.ranking.presenter.RankingListPresenter;
import com.nd.sdp.android.ranking.presenter.RankingTitlePresenter;
import com.nd.sdp.android.ranking.userInterface.IRankListEventCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankShowType;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.ui.StarActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 排行榜入口页面
 */
public class RankingMainActivity extends StarActivity implements EventReceiver<MenuEvent>, IRankShowType {

    private Toolbar mToolbar;
    private ViewPager mFragmentPager;
    private TabPageIndicatorAdapter mindicatorAdapter;
    private CommonTabPageIndicator mPageIndicator;
    /**
     * Holds only fragments that are currently instantiated: entries are added in instantiateItem
     * and removed in destroyItem. A lookup can therefore return null for pages off screen.
     */
    private SparseArray<FragmentRankList> mmapRankFragment = new SparseArray<>();
    private RankingTitlePresenter mPresenter;
    private List<RankingTitleTab> mListTab;
    /**
     * A copy of the static query taken when the activity object is created. A later launch that
     * overwrites RankingConstants.sCMP_PARAM does not change this instance.
     */
    private final String S_CMP_PARAM = new String(RankingConstants.sCMP_PARAM);
    /**
     * Pager positions whose list/waterfall toggle must stay hidden. Positions are added by onEvent
     * and never removed.
     */
    private HashSet<Integer> msetHideIconPos = new HashSet<>();
    private String mHelpText;//当前tab的帮助文案
    private String mHelpLink;//当前tab的帮助链接
    /**
     * 0 means list and 1 means waterfall. It starts from setCurShowStyle and is flipped by the
     * toolbar menu.
     */
    private int miCurrentShowType = 0;//0,1，转换状态（页面绑定）

    private MenuItem mMenuItem2ShowWaterFall;
    private MenuItem mMenuItem2ShowList;
    private MenuItem mMenuItemHelp;
    private String TAG = RankingMainActivity.class.getSimpleName();

    private StarCallBack<RankingTitles> mGetTitlesCallBack = new StarCallBack<RankingTitles>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSuccess(RankingTitles rankingTitles) {
            // A finished activity or an empty response leaves the screen without a pager.
            // Arrays.asList gives a fixed-size list backed by the tab array, so red-dot updates
            // later change the same tab objects.
            if (isFinishing() || rankingTitles == null) {
                return;
            }
            mListTab = Arrays.asList(rankingTitles.getTabs());
            initView(rankingTitles);
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mFragmentPager != null && mindicatorAdapter != null) {
                // Only a page that is still instantiated is asked to reconcile its mode with
                // miCurrentShowType.
                FragmentRankList fragment = mmapRankFragment.get(position);
                if (fragment != null) {
                    fragment.changeShowTypeIfNeed();
                }
            }
            // Help text and link come from the first tag of the selected tab. If that tab has no
            // tags or no help config, the previous tab's values stay in place.
            if (mListTab != null && mListTab.size() > 0
                    && mListTab.get(position).getTabTagArray() != null
                    && mListTab.get(position).getTabTagArray().length > 0) {
                RankingHelpConfig helpConfig = mListTab.get(position).getTabTagArray()[0].getHelpConfig();
                if (helpConfig != null) {
                    mHelpLink = helpConfig.getHelpUrl();
                    mHelpText = helpConfig.getHelpText();
                }
            }
            // Each page selection re-decides the visibility of the mode toggle from the
            // hidden-positions set.
            if (msetHideIconPos.contains(position)) {
                hideStyleMenuItem();
            } else {
                showStyleMenuItem();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private IRankListEventCallBack mRankListCallBack = new IRankListEventCallBack() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onRetrieveReward(RankRetrieveRewardResult rankRetrieveRewardResult) {
            if (rankRetrieveRewardResult == null) {
                return;
            }
            // This relies on mListTab having been filled by the titles callback.
            int size = mListTab.size();
            for (int i = 0; i < size; i++) {
                if (mListTab.get(i).getTabCode().equals(rankRetrieveRewardResult.getTabCode())) {
                    // When the matching tab already shows this red-dot state, the whole method
                    // returns, so no tab after it is examined. When the state differs, the model
                    // and the indicator are both updated and the scan continues.
                    if (mListTab.get(i).getShowRedDot() == rankRetrieveRewardResult.getNeedShowRedDot()) {
                        return;
                    }
                    mListTab.get(i).setShowRedDot(rankRetrieveRewardResult.getNeedShowRedDot());
                    mPageIndicator.setTabViewDot(i, rankRetrieveRewardResult.getNeedShowRedDot());
                }
            }
        }
    };

    public RankingMainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle bundle) {
        // The initial mode is set here, before the options menu is created, so onCreateOptionsMenu
        // can pick the right toggle icon.
        setContentView(R.layout.activity_rank_main);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.module_ranking_main_title);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                RankingMainActivity.this.finish();
            }
        });
        setCurShowStyle();

        // A restored bundle takes precedence over the launch extras. getParamFromBundle currently
        // reads nothing from either.
        if (bundle != null) {
            getParamFromBundle(bundle);
        } else {
            getParamFromBundle(this.getIntent().getExtras());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ranking_menu_main, menu);
        // 更换skin
        mSkin.enableMenuChangeable(this, menu, R.menu.ranking_menu_main);
        // The three menu fields are assigned only here. The show and hide helpers dereference
        // them, so they depend on this method having run.
        mMenuItem2ShowWaterFall = menu.findItem(R.id.ranking_menu_to_show_water_fall);
        mMenuItem2ShowWaterFall.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_waterfall));
        mMenuItem2ShowList = menu.findItem(R.id.ranking_menu_to_show_list);
        mMenuItem2ShowList.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_list));
        mMenuItemHelp = menu.findItem(R.id.ranking_menu_help);
        mMenuItemHelp.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_help));
        showMenuItem();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the receiver registered in afterCreate, and the presenter singleton is
        // torn down along with the screen.
        EventBus.unregisterReceiver(this);
        RankingListPresenter.destroyInstance();
    }

    @Override
    public void onEvent(String s, MenuEvent menuEvent) {
        // Only the "EVENT_BUS_SHOW_STYLE_MENU" event of position type is handled. The position is
        // remembered, so the toggle also hides when that page is selected later.
        if ("EVENT_BUS_SHOW_STYLE_MENU".equals(s) &&
                menuEvent.getEventType() == MenuEvent.TYPE_POSITION) {
            int position = menuEvent.getPosition();
            msetHideIconPos.add(position);
            // This assumes initView has already created the pager.
            if (mFragmentPager.getCurrentItem() == position) {
                hideStyleMenuItem();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Picking "waterfall" shows the "list" item in its place and the reverse, so exactly one
        // toggle is visible. Only the current page is updated at once; other pages catch up in
        // onPageSelected.
        if (item.getItemId() == R.id.ranking_menu_to_show_water_fall) {
            mMenuItem2ShowWaterFall.setVisible(false);
            mMenuItem2ShowList.setVisible(true);
            miCurrentShowType = 1;
            changeCurrentFragmentShowType();
        } else if (item.getItemId() == R.id.ranking_menu_to_show_list) {
            mMenuItem2ShowWaterFall.setVisible(true);
            mMenuItem2ShowList.setVisible(false);
            miCurrentShowType = 0;
            changeCurrentFragmentShowType();
        } else if (item.getItemId() == R.id.ranking_menu_help) {
            gotoSeeHelp();
        }
        // False is returned for every item, leaving the framework's normal handling to continue.
        return false;
    }

    /**
     * 改变页面的显示模式
     */
    private void changeCurrentFragmentShowType() {
        if (mFragmentPager == null || mindicatorAdapter == null) return;
        FragmentRankList fragment = mmapRankFragment.get(mFragmentPager.getCurrentItem());
        if (fragment != null) {
            fragment.changeShowTypeIfNeed();
        }
    }

    private void getParamFromBundle(Bundle bundle) {
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are not built here. They are created in initView once the titles arrive.
        mPresenter = new RankingTitlePresenter();
        mPresenter.getRankTitles(S_CMP_PARAM, mGetTitlesCallBack);
        //设置eventbus receiver
        EventBus.registerReceiver(this);
    }

    private void initView(RankingTitles rankingTitles) {
        // Because the adapter returns POSITION_NONE, notifyDataSetChanged discards existing pages
        // and instantiates them again with fresh data.
        mindicatorAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        mFragmentPager = (ViewPager) findViewById(R.id.rank_vp_data);
        mFragmentPager.setAdapter(mindicatorAdapter);
        mindicatorAdapter.notifyDataSetChanged();
        mPageIndicator = (CommonTabPageIndicator) findViewById(R.id.rank_title_pager_indicator);
        if (mListTab != null) {
            // The dot map is handed over before setViewPager so the tabs can be drawn with their
            // red dots.
            generateDotMap();
        }
        mPageIndicator.setViewPager(mFragmentPager);
        mPageIndicator.setOnPageChangeListener(mPageChangeListener);
        // The indicator strip is shown only for two or more tabs.
        if (mListTab != null && mListTab.size() > 1) {
            mPageIndicator.setVisibility(View.VISIBLE);
        } else {
            mPageIndicator.setVisibility(View.GONE);
            if (mListTab != null && 1 == mListTab.size()) {
                //如果只有一个标签，直接将标题设置为榜单名称
                mToolbar.setTitle(mListTab.get(0).getTabTitle());
            }
        }

        initHelpUrl(mListTab);
        initJumpTab();
    }

    /**
     * 初始化url中参数，要跳的tab
     */
    private void initJumpTab() {
        // With fewer than two tabs there is nothing to jump to.
        if (mListTab == null || mListTab.size() < 2) return;
        // For a query "table_code=b" and tabs with codes a, b, c, the loop finds index 1 and the
        // pager opens on the second tab. A missing or unmatched code leaves the pager on the first
        // tab.
        String sTabCode = RankingUtils.getKeyValueFromCmpUrl(S_CMP_PARAM, "table_code");
        int i = -1;
        if (!TextUtils.isEmpty(sTabCode)) {
            for (int j = 0; j < mListTab.size(); j++) {
                if (mListTab.get(j).getTabCode().equals(sTabCode)) {
                    i = j;
                    break;
                }
            }
        }
        if (-1 != i) {
            mFragmentPager.setCurrentItem(i);
        }
    }

    // 初始化第一个tab中帮助链接。剩余页面的帮助链接通过选择页面时动态加载
    private void initHelpUrl(List<RankingTitleTab> list) {
        if (list == null || list.size() < 1) {
            return;
        }
        if (list.get(0).getTabTagArray() != null &&
                list.get(0).getTabTagArray().length > 0) {
            RankingHelpConfig helpConfig = list.get(0).getTabTagArray()[0].getHelpConfig();
            if (helpConfig != null) {
                mHelpLink = helpConfig.getHelpUrl();
                mHelpText = helpConfig.getHelpText();
            }
        }
    }

    /**
     * 跳转到帮助页签
     */
    private void gotoSeeHelp() {
        // The visible fragment's help overrides the stored values, even when its values are empty.
        if (mFragmentPager != null && mindicatorAdapter != null) {
            FragmentRankList fragment = mmapRankFragment.get(mFragmentPager.getCurrentItem());
            if (fragment != null) {
                mHelpLink = fragment.getHelpUrl();
                mHelpText = fragment.getHelpText();
            }
        }
        // A non-empty link opens through the app framework with "?_maf_menu_ids=none" appended;
        // otherwise the text is shown in the native help screen.
        if (!TextUtils.isEmpty(mHelpLink)) {
            AppFactory.instance().goPage(this, mHelpLink + "?_maf_menu_ids=none");
        } else {
            Intent intent = new Intent(this, RankingNativeHelpActivity.class);
            intent.putExtra("KEY_RANK_HELP_TEXT", mHelpText);
            this.startActivity(intent);
        }
    }

    /**
     * 根据各tab生成对应的红点map
     */
    private void generateDotMap() {
        // Each key is a tab's position and each value is that tab's showRedDot flag.
        SparseBooleanArray booleanArray = new SparseBooleanArray();
        int size = mListTab.size();
        for (int i = 0; i < size; i++) {
            booleanArray.put(i, mListTab.get(i).getShowRedDot());
        }
        mPageIndicator.setDotMap(booleanArray);
    }

    private void showMenuItem() {
        showStyleMenuItem();
        // The help item is only ever hidden here; it is visible by default from the menu resource.
        if (!RankingConstants.RANKING_SHOW_HELP_BUTTON) {
            mMenuItemHelp.setVisible(false);
        }
    }

    private void showStyleMenuItem() {
        // Show types 0 and 1 fix the mode, so no toggle is offered. Types 2 and 3 let the user
        // switch, and the item shown is the one for the other mode.
        if (RankingConstants.RANKING_SHOW_TYPE == 0
                || RankingConstants.RANKING_SHOW_TYPE == 1) {
            hideStyleMenuItem();
            return;
        }
        if (1 == miCurrentShowType) {
            mMenuItem2ShowWaterFall.setVisible(false);
            mMenuItem2ShowList.setVisible(true);
        } else {
            mMenuItem2ShowWaterFall.setVisible(true);
            mMenuItem2ShowList.setVisible(false);
        }
    }

    private void hideStyleMenuItem() {
        mMenuItem2ShowWaterFall.setVisible(false);
        mMenuItem2ShowList.setVisible(false);
    }

    /**
     * 设置当前应该显示的状态
     */
    private void setCurShowStyle() {
        // Types 1 and 3 start in waterfall; 0 and 2 start in list. For example, type 3 gives
        // waterfall with the "list" toggle visible.
        if (RankingConstants.RANKING_SHOW_TYPE == 1 ||
                3 == RankingConstants.RANKING_SHOW_TYPE) {
            miCurrentShowType = 1;
        } else {
            miCurrentShowType = 0;
        }
    }

    /**
     * 获取当前页面显示的模式
     *
     * @return 0:列表 1:瀑布流
     */
    @Override
    public int getShowType() {
        // Reports miCurrentShowType: 0 for list, 1 for waterfall.
        return miCurrentShowType;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This keeps the position map limited to pages the adapter still holds.
            mmapRankFragment.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return (mListTab != null ? mListTab.size() : 0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mListTab != null && mListTab.size() > position) {
                return mListTab.get(position).getTabTitle();
            }
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a fragment with no data; instantiateItem supplies its content.
            return new FragmentRankList();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return an existing fragment from the FragmentManager instead of
            // calling getItem. Data is therefore set on every instantiation, which also passes the
            // current mode and position.
            final FragmentRankList fragment = (FragmentRankList) super.instantiateItem(container, position);
            if (fragment != null) {
                fragment.setData(mListTab.get(position), miCurrentShowType, S_CMP_PARAM, mRankListCallBack, position);
                mmapRankFragment.put(position, fragment);
            }
            return fragment;
        }
    }
}
