/*
 * Takes an order from the intent and shows two pages in a tabbed ViewPager: exchange first, then
 * return-and-refund. The commit button asks the page on screen for its request. If that page gives
 * one, the screen is locked and the request is posted as a command. On success an order-list
 * update event is posted, a toast is shown and the screen closes; on failure the screen unlocks
 * and shows the error. Whether the request is an exchange or a refund is fixed when commit is
 * pressed.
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
import android.widget.Button;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.base.BaseFragmentPageAdapter;
import com.nd.android.store.view.fragment.ChangeFragment;
import com.nd.android.store.view.fragment.RefundFragment;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.aftersale.StoreAfterSaleInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.sdp.imapp.fix.Hack;

/**
 * After-sale request for a received order: an exchange page and a return-and-refund page. The
 * page shown builds the request; once it is accepted the order pages are told and this closes.
 */
public class ChangingOrRefundingActivity extends NewStoreBaseActivity {

    /**
     * The extra key used both by the start helper and by onCreate; the order arrives only because
     * both sides use the same key.
     */
    private static final String KEY_ORDER_DETAIL = "orderdetail";
    /**
     * Index of the exchange page. It must match the order in which fragments are added to the
     * adapter, where the exchange page goes first.
     */
    private static final int PAGE_CHANGE = 0;

    private OrderDetail mOrderDetail;
    private ViewPager mViewPager;
    private ChangeFragment mChangeFragment;
    private RefundFragment mRefundFragment;

    public ChangingOrRefundingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The order travels as a Serializable extra and is read back under the same key in onCreate.
     */
    public static void skiptoChangingOrRefundingActivity(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, ChangingOrRefundingActivity.class);
        intent.putExtra(KEY_ORDER_DETAIL, orderDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_changing_or_refunding);
        // This is null when the activity is started without the extra. Both pages receive it, and
        // the success path calls getOrderId on it.
        mOrderDetail = (OrderDetail) getIntent().getSerializableExtra(KEY_ORDER_DETAIL);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_apply_for_aftersale);

        // Both pages get the same order and are kept in fields so that commit can ask either one
        // for its request.
        mChangeFragment = ChangeFragment.getInstance(mOrderDetail);
        mRefundFragment = RefundFragment.getInstance(mOrderDetail);
        BaseFragmentPageAdapter<Fragment> adapter = new BaseFragmentPageAdapter<Fragment>(this);
        adapter.addFragment(mChangeFragment);
        adapter.addFragment(mRefundFragment);
        mViewPager = (ViewPager) findViewById(R.id.vp_after_sale_type);
        mViewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_after_sale_type);
        // setupWithViewPager makes one tab per adapter page. The two getTabAt calls below
        // therefore rely on exactly two pages having been added; with fewer, getTabAt returns
        // null.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.getTabAt(0).setText(R.string.store_request_exchange_goods);
        tabLayout.getTabAt(1).setText(R.string.store_request_return_goods);

        Button btnCommit = (Button) findViewById(R.id.btn_after_sale_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        // The page choice is read once here and captured. The callbacks use this value, not
        // whatever page is showing when the reply arrives.
        final boolean isChange = mViewPager.getCurrentItem() == PAGE_CHANGE;
        // Each page checks its own input and shows why it refuses.
        final AfterSaleRequsetInfo requestInfo = isChange ? mChangeFragment.getRequestInfo()
                : mRefundFragment.getRequestInfo();
        // A null request means the page refused its input. Nothing is sent and the screen is never
        // locked.
        if (requestInfo == null) {
            return;
        }
        // The screen is locked before the request is posted. Each callback that does not return
        // early unlocks it again.
        lockLoadDataByBlock();
        postCommand(new CmdRequest<StoreAfterSaleInfo>(this) {
            @Override
            public StoreAfterSaleInfo executeRequest() throws Exception {
                // The request built by the page is sent as it is. The returned info is used only
                // as the sign of success.
                return ServiceFactory.INSTANCE.getAfterSaleService().afterSales(requestInfo);
            }
        }, new CmdCallback<StoreAfterSaleInfo>(this) {
            @Override
            public void success(StoreAfterSaleInfo result) {
                // If the activity is already finishing, the reply is dropped: no unlock, no event
                // and no toast.
                if (isFinishing()) {
                    return;
                }
                unLockLoadDataByBlock();
                // The event type tells listeners which after-sale kind was filed for this order
                // id.
                int eventType = isChange ? OrderListUpdateEvent.EVENT_TYPE.ORDER_CHANGE
                        : OrderListUpdateEvent.EVENT_TYPE.ORDER_REFUND;
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(),
                        new OrderListUpdateEvent(eventType, mOrderDetail.getOrderId()));
                ToastUtil.show(isChange ? R.string.store_after_sale_exchanging : R.string.store_after_sale_returning);
                finish();
            }

            @Override
            public void fail(Exception e) {
                if (isFinishing()) {
                    return;
                }
                // Unlocking before the toast lets the user correct the input and commit again.
                unLockLoadDataByBlock();
                ToastUtil.show(e);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
