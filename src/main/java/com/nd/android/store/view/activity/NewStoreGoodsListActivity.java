/*
 * Shows a store screen with a toolbar, an advert banner, a wallet balance strip and a tabbed pager
 * of goods lists, one tab per tag returned by the goods-tags service. onCreate inflates the layout
 * and calls iniView, which binds views, wires listeners through iniEvent and starts loading
 * through iniData. The tag result then reaches setTagTitle, which builds the pager adapter and
 * custom tab titles. One SwipeRefreshLayout refreshes the advert, balances and current page, and
 * is switched off during horizontal swipes or while the app bar is not fully expanded. Guests
 * register for login broadcasts, and onLogin drops the adapter's fragments so the pager is rebuilt
 * from a fresh tag request.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.StringUtils;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.adapter.StoreGoodsPagerAdapter;
import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.android.store.view.menu.BuyRecordMenuProvider;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * Implements GoodsListFragment.OnRefreshListener so a goods fragment can stop the shared spinner
 * through refreshComplete, and ISocialLoginListener so a guest who signs in reaches onLogin.
 */
public class NewStoreGoodsListActivity extends WalletConfigActivity implements GoodsListFragment.OnRefreshListener, ISocialLoginListener {



    /**
     * Custom tab title views indexed by tab position. The list is reused across setTagTitle calls
     * and only ever grows, so a later tag list with more tabs appends views rather than replacing
     * them; onDestroy clears it.
     */
    private ArrayList<TextView> mTitles;

    private TabLayout mTlTagTitle;
    private ViewPager mVpGoodsPages;
    private AdvertView mAdvertView;
    private TextView mTvGold;
    private TextView mTvNDGolden;
    private TextView mTvGoldName;
    private TextView mTvNDGoldenName;
    private LinearLayout mLlGoldLayout;
    private LinearLayout mLlTokenLayout;
    private LinearLayout mLlScoreLayout;
    private View mViewSeparate;
    private View mScoreMoneyBreakView;
    private Toolbar mToolbar;
    private SwipeRefreshLayout mSrLayout;

    private StoreGoodsPagerAdapter mPagerAdapter;
    /**
     * Last tag list received; the tab click handler looks up the tag id by tab position in its
     * items, so it must be set before tabs exist, which the success callback does before calling
     * setTagTitle.
     */
    private TagsInfoList mTagsInfoList;

    /**
     * Kept as a field so onLogin can trigger the same refresh path directly without a pull
     * gesture.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
    /**
     * Assigned in onCreateOptionsMenu and null until then, so unpaid-order results arriving before
     * the menu exists are dropped.
     */
    private BuyRecordMenuProvider mBuyRecordMenuProvider;

    /**
     * Filter expression passed to the orders service so only unpaid orders are listed.
     */
    final String FILTER_UN_PAID = "status eq 0";
    /**
     * Id of the newest unpaid order already signalled. Starting empty means the first unpaid order
     * found shows the hint, and the same order seen again on a later resume does not raise it a
     * second time.
     */
    private String mLastUnpaidOrderId = "";



    /**
     * Requests balances only for a signed-in user whose score strip is not hidden. The callback
     * writes both formatted amounts and re-reads both unit labels, since the wallet config may
     * have changed since iniView set them.
     */
    private void getPblInfo() {

        if (!UCManager.getInstance().isGuest() && mLlScoreLayout.getVisibility() != View.GONE) {

            BalanceManager.getInstance().getBalanceInfo(new BalanceManager.BalanceCallBack() {
                @Override
                public void onGetbalance(int emoney, int gold) {
                    mTvNDGolden.setText(StringUtils.formatVirtualPrice(emoney));
                    mTvGold.setText(StringUtils.formatVirtualPrice(gold));
                    mTvGoldName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_GOLD"));
                    mTvNDGoldenName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_EMONEY"));
                }
            });



        }
    }

    /**
     * Posts a command that fetches the tag list. On success the list is stored and the pager
     * rebuilt. On failure the spinner is stopped here, because no fragment gets built to call
     * refreshComplete, and the error is shown as a toast.
     */
    private void getTagsList() {
        this.postCommand(new CmdRequest<TagsInfoList>(this) {
            @Override
            public TagsInfoList executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getGoodsTagsService().getTagsList();
            }
        }, new CmdCallback<TagsInfoList>(this) {
            @Override
            public void success(TagsInfoList tagsInfoList) {
                mTagsInfoList = tagsInfoList;
                setTagTitle(tagsInfoList);
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
                mSrLayout.setRefreshing(false);
                ToastUtil.show(e);
            }
        });

    }

    /**
     * Asks the orders service for unpaid orders and inspects only the first item returned to
     * decide whether to light the unpaid hint on the buy-record menu.
     */
    private void getUnPaidOrderCount() {
        this.postCommand(new CmdRequest<OrderSummaryList>(this) {
            @Override
            public OrderSummaryList executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().getOrdersList(0, 1, FILTER_UN_PAID);
            }
        }, new CmdCallback<OrderSummaryList>(this) {
            @Override
            public void success(OrderSummaryList orders) {
                if (mBuyRecordMenuProvider == null) {
                    return;
                }
                // A null or empty result leaves the hint as it is; nothing here ever hides it.
                if (orders.getItems() == null || orders.getItems().size() <= 0) {
                    return;
                }
                // Example: ids "A" then "A" on the next resume show the hint once; a later "B"
                // differs from the stored "A", so it is stored and the hint is shown again.
                String orderId = orders.getItems().get(0).getOrderId();
                if (!mLastUnpaidOrderId.equals(orderId)) {
                    mLastUnpaidOrderId = orderId;
                    mBuyRecordMenuProvider.setUnPaidHintVisibility(true);
                }
            }

            @Override
            public void fail(Exception e) {
                ToastUtil.show(e);
            }
        });
    }

    /**
     * Starts the advert load and the tag request; the pager is only built once the tags arrive.
     */
    private void iniData() {

        this.mAdvertView.refreshAsync("SHOP", "shop");
        getTagsList();
    }

    private void iniEvent() {
        // Sends an analytics event with the selected tag's id, taken from mTagsInfoList at the
        // tab's position.
        mTlTagTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Map<String, Object> map = new HashMap<>();
                map.put("tagId", "" + mTagsInfoList.getItems().get(tab.getPosition()).getId());
                EventManager.getInstance().sendCustomEvent(NewStoreGoodsListActivity.this,
                        "social_shop_goodsList_tag_click", map);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        mVpGoodsPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The newly shown page's fragment is asked to load its first data lazily. The
                // fragment is looked up by the pager's current item, which matches position once
                // selection has happened.
                GoodsListFragment fragment = mPagerAdapter.getGoodsListFragment(mVpGoodsPages.getCurrentItem());
                if (fragment != null) {
                    fragment.initGetData();
                }


                int color = CommonSkinUtils.getColor(NewStoreGoodsListActivity.this, R.color.navigation_title_second_color);
                // Resets every title to the normal colour before highlighting the selected one;
                // the bound is the tab count, and mTitles holds at least that many views after
                // setTagTitle.
                for (int i = 0; i < mTlTagTitle.getTabCount(); i++) {
                    mTitles.get(i).setTextColor(color);

                }
                int colorBlue = CommonSkinUtils.getColor(NewStoreGoodsListActivity.this, R.color.navigation_title_second_pressed_color);
                mTitles.get(position).setTextColor(colorBlue);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Returns false so the pager still receives every event; the listener only toggles
        // pull-to-refresh around the swipe.
        mVpGoodsPages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    // A press alone leaves refresh enabled; only movement disables it.
                    case MotionEvent.ACTION_DOWN:

                        break;

                    case MotionEvent.ACTION_UP:

                    // Up and cancel both fall through to re-enable refresh, so an interrupted
                    // swipe does not leave refresh disabled.
                    case MotionEvent.ACTION_CANCEL:
                        mSrLayout.setEnabled(true);

                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Disable pull-to-refresh while the pager is being swiped
                        mSrLayout.setEnabled(false);

                        break;

                }

                return false;
            }
        });


        // For a signed-in user, the uid and display name are handed to the advert view as URL
        // macro values; guests get these later in onLogin.
        if (UCManager.getInstance().isGuest()) {
        } else {
            if (UCManager.getInstance().getCurrentUser() != null) {
                User user = UCManager.getInstance().getCurrentUser().getUser();
                if (user != null) {
                    UrlMacroparameterUtils.UrlParamValue value = new UrlMacroparameterUtils.UrlParamValue();
                    value.toUid = user.getUid();
                    value.displayName = UserHelper.getUserDisplayName(user);
                    this.mAdvertView.setUrlParamValue(value);
                }
            }
        }
        // Same rule as the pager: dragging the advert banner disables pull-to-refresh until the
        // touch ends or is cancelled.
        this.mAdvertView.setOnViewPagerScroll(new AdvertView.OnViewPagerTouchListener() {
            @Override
            public void OnTouchDown(View v, MotionEvent event) {

            }

            @Override
            public void OnTouchMove(View v, MotionEvent event) {
                mSrLayout.setEnabled(false);
            }

            @Override
            public void OnTouchUp(View v, MotionEvent event) {
                mSrLayout.setEnabled(true);
            }

            @Override
            public void OnTouchCancel(View v, MotionEvent event) {
                mSrLayout.setEnabled(true);
            }
        });
        this.mAdvertView.setOnAdvertItemDefaultClickedListener(new AdvertView.OnAdvertItemDefaultClickedListener() {
            @Override
            public void onBeforeClicked(AdItem adItem, String s) {

            }

            @Override
            public void onAfterClicked(AdItem adItem, String s) {
                EventManager.getInstance().sendCustomEvent(NewStoreGoodsListActivity.this,
                        "social_shop_goodsList_ad_click");
            }
        });
        // Refreshes advert and balances, then the current page's newest goods. If no adapter
        // exists, because tags never loaded or onLogin discarded it, the tags are requested again,
        // which rebuilds the pager instead.
        mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdvertView.refreshAsync("SHOP", "shop");
                getPblInfo();
                if (mPagerAdapter != null) {
                    GoodsListFragment fragment = mPagerAdapter.getGoodsListFragment(mVpGoodsPages.getCurrentItem());
                    if (fragment != null) {
                        fragment.getLatestGoodsList();
                    }
                } else {
                    getTagsList();
                }

            }
        };
        mSrLayout.setOnRefreshListener(mOnRefreshListener);
    }

    private void iniView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_mall);
        // The extra is compared as the string "true"; when set, the up arrow is hidden because
        // there is no parent screen to return to.
        if ("true".equals(getIntent().getStringExtra("TAG_IS_ACTIVITY_ROOT_LEVER"))) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        mSrLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        mSrLayout.setColorSchemeColors(getResources().getColor(R.color.store_swiperefresh_circle));
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Pull-to-refresh is allowed only when the app bar is fully expanded, offset 0, so a
        // downward drag on a collapsed header scrolls it instead of refreshing.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    mSrLayout.setEnabled(true);
                } else {
                    mSrLayout.setEnabled(false);
                }
            }
        });
        mTvGold = (TextView) findViewById(R.id.tv_goods_list_score);
        mTvGoldName = (TextView) findViewById(R.id.tv_gold);
        // Unit labels are set from the current wallet config now and again in
        // onWalletConfigLoadComplete once the config finishes loading.
        mTvGoldName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_GOLD"));
        mTvNDGolden = (TextView) findViewById(R.id.tv_goods_list_ndgolden);
        mTvNDGoldenName = (TextView) findViewById(R.id.tv_net_dragon_money);
        mTvNDGoldenName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_EMONEY"));
        this.mTlTagTitle = (TabLayout) findViewById(R.id.tl_store_category_title);
        this.mVpGoodsPages = (ViewPager) findViewById(R.id.vp_store_goods_page);
        this.mAdvertView = (AdvertView) findViewById(R.id.ad_store_goods_list);
        mLlGoldLayout = (LinearLayout) findViewById(R.id.ll_goods_list_gold);
        mLlTokenLayout = (LinearLayout) findViewById(R.id.ll_goods_list_tokenmoney);
        mLlScoreLayout = (LinearLayout) findViewById(R.id.ll_goods_list_score_layout);
        mViewSeparate = findViewById(R.id.view_goods_list_score_separate);
        mScoreMoneyBreakView = findViewById(R.id.view_score_money_break);
        mTlTagTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The score strip is configured only for signed-in users; a guest gets it through onLogin.
        if (!UCManager.getInstance().isGuest()) {
            initScoreComponent();

        }

        // Listeners are attached before loading starts so the tag result and refresh callbacks
        // find them in place.
        iniEvent();
        iniData();
    }

    /**
     * Chooses which balance rows show from the USE_GOLD and USE_TOKENMONEY flags. Example: gold
     * only gives a visible strip, a visible gold row and a hidden token row; neither flag hides
     * the whole strip.
     */
    private void initScoreComponent() {
        if (!StoreComponent.USE_TOKENMONEY && !StoreComponent.USE_GOLD) {
            mLlScoreLayout.setVisibility(View.GONE);
            mScoreMoneyBreakView.setVisibility(View.GONE);
        } else {
            if (StoreComponent.USE_GOLD) {
                mLlGoldLayout.setVisibility(View.VISIBLE);
            } else {
                mLlGoldLayout.setVisibility(View.GONE);
            }
            if (StoreComponent.USE_TOKENMONEY) {
                mLlTokenLayout.setVisibility(View.VISIBLE);
            } else {
                mLlTokenLayout.setVisibility(View.GONE);
            }

            mLlScoreLayout.setVisibility(View.VISIBLE);
        }
        // The separator between the two rows appears only when both rows are shown.
        if (StoreComponent.USE_TOKENMONEY && StoreComponent.USE_GOLD) {
            mViewSeparate.setVisibility(View.VISIBLE);
        } else {
            mViewSeparate.setVisibility(View.GONE);
        }
        mScoreMoneyBreakView.setVisibility(View.VISIBLE);

    }

    /**
     * Builds the pager and tabs from a tag list. A null list or null items become an empty list,
     * giving an adapter with zero pages and no tabs.
     */
    private void setTagTitle(TagsInfoList tagsInfoList) {

        if (mTitles == null) {
            mTitles = new ArrayList<TextView>();
        }
        List<GoodsTagInfo> goodslist = null;
        if (tagsInfoList != null) {
            goodslist = tagsInfoList.getItems();
        }
        if (goodslist == null) {
            goodslist = new ArrayList<GoodsTagInfo>(0);
        }

        // In right-to-left languages the order is reversed so the first tag sits at the right
        // edge; the last page is selected at the end so that tag is shown first.
        if (AppUtils.isRtlLanguage()) {
            Collections.reverse(goodslist);
        }

        mPagerAdapter = new StoreGoodsPagerAdapter(getSupportFragmentManager(), goodslist, this);
        mVpGoodsPages.setAdapter(mPagerAdapter);
        mTlTagTitle.setupWithViewPager(mVpGoodsPages);
        // Adds only the missing title views. Example: 3 existing views and 5 tabs create 2 new
        // views from the adapter.
        if (mTlTagTitle.getTabCount() > mTitles.size()) {
            int count = mTlTagTitle.getTabCount() - mTitles.size();
            for (int i = 0; i < count; i++) {
                TextView tv = (TextView) mPagerAdapter.getTabView(this);
                mTitles.add(tv);
            }
        }
        int tabCount = mTlTagTitle.getTabCount();
        // Text comes from goodslist by the same index; the adapter was built from that list, so
        // tab i corresponds to item i.
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = mTlTagTitle.getTabAt(i);
            mTitles.get(i).setText(goodslist.get(i).getName());
            tab.setCustomView(mTitles.get(i));
        }
        // Highlights the first title after a rebuild, since no page-selected event has fired yet.
        if (mTitles.size() > 0) {
            int colorBlue = CommonSkinUtils.getColor(this, R.color.navigation_title_second_pressed_color);
            mTitles.get(0).setTextColor(colorBlue);
        }



        if (AppUtils.isRtlLanguage()) {
            if (mPagerAdapter.getCount() > 0) {
                mVpGoodsPages.setCurrentItem(mPagerAdapter.getCount() - 1);
            }
        }
    }

    /**
     * Logs the view event, then builds the screen. Only guests register for login broadcasts;
     * onDestroy unregisters under the same key either way.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.store_goods_list_new_activity);
        EventManager.getInstance().sendCustomEvent(this, "social_shop_goodsList_view");
        iniView();

        if (UCManager.getInstance().isGuest()) {
            SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
        }
    }

    /**
     * The search icon is taken from the current skin. The buy-record action provider is kept so
     * the unpaid-order check can toggle its hint.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.store_search_group, menu);
        MenuItem item = menu.findItem(R.id.store_menu_search);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_search_android);

        mBuyRecordMenuProvider = (BuyRecordMenuProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.store_menu_buyrecord));
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
        if (mTitles != null) {
            mTitles.clear();
        }
    }

    /**
     * Called after a guest signs in. Passes the user to the advert view, shows the score strip and
     * discards the guest-built pages.
     */
    @Override
    public void onLogin() {
        User user = UCManager.getInstance().getCurrentUser().getUser();
        if (user != null) {
            UrlMacroparameterUtils.UrlParamValue value = new UrlMacroparameterUtils.UrlParamValue();
            value.toUid = user.getUid();
            value.displayName = UserHelper.getUserDisplayName(user);
            this.mAdvertView.setUrlParamValue(value);
        }
        initScoreComponent();
        // Removes every fragment whose tag the adapter reports, in one transaction.
        // commitAllowingStateLoss lets this run even after state has been saved. Nulling the
        // adapter makes onRefresh take its tag-reload branch and build fresh fragments.
        if (mPagerAdapter != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            List<String> mStrings = mPagerAdapter.getStringFragmentMap();
            int size = mStrings.size();

            for (int i = 0; i < size; i++) {
                ft.remove(getSupportFragmentManager().findFragmentByTag(mStrings.get(i)));

            }
            ft.commitAllowingStateLoss();
            mPagerAdapter = null;

            mOnRefreshListener.onRefresh();
        }
    }

    @Override
    public void onLoginCancel() {

    }

    /**
     * Only the search item is handled here; it opens the search screen, and any other item returns
     * false.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.store_menu_search) {
            Intent intent = new Intent(this, NewStoreSearchActivity.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Balances are reloaded on every resume so they reflect purchases made on other screens, and
     * signed-in users also get the unpaid-order check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPblInfo();
        if (!UCManager.getInstance().isGuest()) {
            getUnPaidOrderCount();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * When the wallet config arrives, the unit labels are rewritten and each existing goods
     * fragment is asked to refresh its list data.
     */
    @Override
    public void onWalletConfigLoadComplete() {
        mTvGoldName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_GOLD"));
        mTvNDGoldenName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_EMONEY"));
        // The adapter is only created once the tag list has loaded
        if (mPagerAdapter == null) {
            return;
        }
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            GoodsListFragment fragment = mPagerAdapter.getGoodsListFragment(i);
            if (fragment != null) {
                fragment.refreshListData();
            }
        }
    }

    /**
     * Called by a goods fragment when its load ends, to stop the shared spinner.
     */
    @Override
    public void refreshComplete() {
        mSrLayout.setRefreshing(false);
    }
}
