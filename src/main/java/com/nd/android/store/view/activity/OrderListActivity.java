/*
 * Shows the user's orders in four swipeable tabs: all, awaiting payment, awaiting receipt and
 * received. Each tab is backed by an OrdersFragment that is given mActivityCallBack. In
 * right-to-left languages the fragments, tab titles and analytics labels are all added in reverse,
 * so the callback must map the visible page back to an order type. onCreate builds the pager and
 * registers for the login broadcast, which onDestroy undoes. Fragments can switch pay-result
 * handling off through the shared flag, and onResume turns it back on. A login reloads lists that
 * already had data, and a finished wallet config refreshes every list.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.view.base.BaseFragmentPageAdapter;
import com.nd.android.store.view.fragment.OrdersFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

public class OrderListActivity extends WalletConfigActivity implements View.OnClickListener, ISocialLoginListener {
    /**
     * Handed to every OrdersFragment so it can ask which order type is on screen and read or
     * change the activity-wide pay-result flag.
     */
    public interface ActivityCallBack {
        /**
         * 获取当前加载数据的frament
         */
        int getCurrentFragmentType();

        /**
         * 设置处理支付结果是否有效
         *
         * @param isEnable true表示处理结果有效。反之无效
         */
        void setShouldHandlePayResult(boolean isEnable);

        /**
         * 获取支付结果是否需要处理
         *
         * @return true 需要处理
         */
        boolean shouldHandlePayResult();
    }

    private TabLayout mTlTagTitle;
    private ViewPager mMainViewPager;
    private BaseFragmentPageAdapter<Fragment> mAdapter;
    /**
     * Shared by all four fragments through the callback; it starts true and onResume sets it back
     * to true, so a false set by a fragment lasts only until the activity resumes again.
     */
    private boolean mShouldHandlePayResult = true;

    private ActivityCallBack mActivityCallBack = new ActivityCallBack() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCurrentFragmentType() {
            if (AppUtils.isRtlLanguage()) {
                // In right-to-left mode the pages are reversed, so page p holds type count-1-p;
                // e.g. with 4 pages, page 0 (the received fragment) gives 4-0-1=3, the type it was
                // created with in onCreate.
                return mAdapter.getCount() - mMainViewPager.getCurrentItem() - 1;
            }
            // Left-to-right page order equals the order type 0..3, so the position is returned
            // unchanged.
            return mMainViewPager.getCurrentItem();
        }

        @Override
        public void setShouldHandlePayResult(boolean isEnable) {
            mShouldHandlePayResult = isEnable;
        }

        @Override
        public boolean shouldHandlePayResult() {
            return mShouldHandlePayResult;
        }
    };

    public OrderListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Title for a tab position, mirrored in right-to-left mode to match the order in which
     * onCreate adds the fragments; any position outside 0..3 falls back to the "all" title.
     */
    private String getTabTitle(int position) {
        String title = "";
        if (AppUtils.isRtlLanguage()) {
            switch (position) {
                case 0:
                    title = getString(R.string.store_has_been_receive);
                    break;
                case 1:
                    title = getString(R.string.store_wait_receive);
                    break;
                case 2:
                    title = getString(R.string.store_wait_pay);
                    break;
                case 3:
                    title = getString(R.string.store_all);
                    break;
                default:
                    title = getString(R.string.store_all);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    title = getString(R.string.store_all);
                    break;
                case 1:
                    title = getString(R.string.store_wait_pay);
                    break;
                case 2:
                    title = getString(R.string.store_wait_receive);
                    break;
                case 3:
                    title = getString(R.string.store_has_been_receive);
                    break;
                default:
                    title = getString(R.string.store_all);
                    break;
            }
        }
        return title;
    }

    /**
     * Starts the screen with a bare intent; nothing is read from extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OrderListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_order_list);
        // Analytics event sent on every creation, including recreation after a configuration
        // change.
        EventManager.getInstance().sendCustomEvent(this, "social_shop_myOrder_view");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_order_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTlTagTitle = (TabLayout) findViewById(R.id.tl_store_category_title);
        mTlTagTitle.setTabMode(TabLayout.MODE_FIXED);
        // The key used here must match the one in onDestroy, or this activity would stay
        // registered after it is destroyed.
        SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);

        mMainViewPager = (ViewPager) findViewById(R.id.vp_content);
        mAdapter = new BaseFragmentPageAdapter<>(this);
        // 订单类型：0 全部，1 待付款，2 待收货，3 已收货
        OrdersFragment allOrdersFragment = OrdersFragment.getInstance(0, mActivityCallBack);
        OrdersFragment waitPayFragment = OrdersFragment.getInstance(1, mActivityCallBack);
        OrdersFragment waitReceiveFragment = OrdersFragment.getInstance(2, mActivityCallBack);
        OrdersFragment hasReceiveFragment = OrdersFragment.getInstance(3, mActivityCallBack);

        // Only the "all" and "awaiting payment" fragments subscribe to pay-result events, so the
        // other two never react to a payment.
        allOrdersFragment.registerPayresultEvent();
        waitPayFragment.registerPayresultEvent();

        // Reversed add order puts received at adapter index 0 and all at index 3; getTabTitle, the
        // callback and the analytics mapping below all assume exactly this layout.
        if (AppUtils.isRtlLanguage()) {
            mAdapter.addFragment(hasReceiveFragment);
            mAdapter.addFragment(waitReceiveFragment);
            mAdapter.addFragment(waitPayFragment);
            mAdapter.addFragment(allOrdersFragment);
        } else {
            mAdapter.addFragment(allOrdersFragment);
            mAdapter.addFragment(waitPayFragment);
            mAdapter.addFragment(waitReceiveFragment);
            mAdapter.addFragment(hasReceiveFragment);
        }
        mMainViewPager.setAdapter(mAdapter);
        mTlTagTitle.setupWithViewPager(mMainViewPager);
        // setupWithViewPager creates one tab per page; their text is then overwritten from
        // getTabTitle, which must stay in step with the add order above.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = mTlTagTitle.getTabAt(i);
            if (tabAt != null) {
                tabAt.setText(getTabTitle(i));
            }
        }

        // Opens on the "all" list: index count-1 (3) in right-to-left mode, index 0 otherwise.
        if (AppUtils.isRtlLanguage()) {
            mMainViewPager.setCurrentItem(mAdapter.getCount() - 1);
        } else {
            mMainViewPager.setCurrentItem(0);
        }

        // Besides turning the page, each selection sends an analytics event whose orderStatus
        // label is worked out from the tab position; unselect and reselect do nothing.
        mTlTagTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // this listener replaces the one setupWithViewPager set, so it turns the pages itself
                mMainViewPager.setCurrentItem(tab.getPosition());
                String orderStatus;
                if (AppUtils.isRtlLanguage()) {
                    // Mirror of the left-to-right mapping; e.g. position 1 here is the
                    // awaiting-receipt fragment, so it gets "delivered", the same label it gets at
                    // position 2 below.
                    switch (tab.getPosition()) {
                        case 0:
                            orderStatus = "received";
                            break;
                        case 1:
                            orderStatus = "delivered";
                            break;
                        case 2:
                            orderStatus = "waitPay";
                            break;
                        case 3:
                            orderStatus = "all";
                            break;
                        default:
                            orderStatus = "all";
                            break;
                    }
                } else {
                    switch (tab.getPosition()) {
                        case 0:
                            orderStatus = "all";
                            break;
                        case 1:
                            orderStatus = "waitPay";
                            break;
                        case 2:
                            orderStatus = "delivered";
                            break;
                        case 3:
                            orderStatus = "received";
                            break;
                        default:
                            orderStatus = "all";
                            break;
                    }
                }
                Map<String, Object> labels = new HashMap<>();
                labels.put("orderStatus", orderStatus);
                EventManager.getInstance().sendCustomEvent(OrderListActivity.this, "social_shop_myOrder_tag_click", labels);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same key as the registration in onCreate.
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen whatever the superclass returns.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLogin() {
        //登录后重新加载已获取过数据的列表
        int count = mAdapter.getCount();
        OrdersFragment ordersFragment;
        for (int i = 0; i < count; i++) {
            // The cast holds because onCreate adds only OrdersFragment pages; lists that never
            // loaded are skipped and will load when first shown.
            ordersFragment = (OrdersFragment) mAdapter.getItem(i);
            if(ordersFragment.isGotData()){
                ordersFragment.loadMoreData(true);
            }
        }
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables pay-result handling each time the screen comes back to the foreground.
        mShouldHandlePayResult = true;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onWalletConfigLoadComplete() {
        //刷新所有订单列表
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mAdapter.getItem(i);
            // Every page is refreshed, not just the visible one; pages that are null or not an
            // OrdersFragment are skipped.
            if(fragment != null && fragment instanceof OrdersFragment) {
               ((OrdersFragment)fragment).refreshListData();
            }
        }
    }
}
