/*
 * Shows an order's trace entries as a timeline and, when the order is received but not yet
 * reviewed, a footer button that opens the review screen. onCreate reads the order id, order
 * status, review status and goods info from the intent built by start. It then binds the list,
 * sets up the footer, registers an EventBus receiver and asks PreviewFlowPresenter to load the
 * flow. The presenter answers through the PreviewFlowView methods here: showFlow fills the list,
 * and the lock, unlock and fail methods drive progress and errors. A review-finished event marks
 * the order as reviewed and hides the footer; the receiver is unregistered in onDestroy.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.activity.presenter.PreviewFlowPresenter;
import com.nd.android.store.view.activity.view.PreviewFlowView;
import com.nd.android.store.view.adapter.PreviewFlowAdapter;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderFlow;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PreviewFlowActivity extends NewStoreBaseActivity implements PreviewFlowView{
    private static final String KEY_ORDER_STATUS = "KEY_ORDER_STATUS";
    private static final String KEY_COMMENT_STATUS = "KEY_COMMENT_STATUS";
    private static final String KEY_ORDER_GOODS_INFO = "KEY_ORDER_GOODS_INFO";
    /**
     * Review status meaning the order has been reviewed; the footer shows only while
     * mCommentStatus differs from it.
     */
    private static final int HAS_BEEN_COMMENT = 1;

    private Toolbar mToolbar;
    private ListView mListView;

    private PreviewFlowPresenter mPresenter;
    private PreviewFlowAdapter mAdapter;
    protected EventReceiver mReceiver;
    private String mOrderId;
    private int mOrderStatus;
    private View mFooterView;
    private Button mBtnComment;
    private int mCommentStatus;
    private OrderGoodsInfo mOrderGoodsInfo;

    public PreviewFlowActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The order id uses the literal key "ORDER_ID", which onCreate reads back with the same
     * literal.
     */
    public static void start(Context context, String orderId, int orderStatus, int commentStatus, OrderGoodsInfo goodsInfo) {
        Intent starter = new Intent(context, PreviewFlowActivity.class);
        starter.putExtra("ORDER_ID", orderId);
        starter.putExtra(KEY_ORDER_STATUS, orderStatus);
        starter.putExtra(KEY_COMMENT_STATUS, commentStatus);
        starter.putExtra(KEY_ORDER_GOODS_INFO, goodsInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_preview_flow_activity);

        mOrderId = getIntent().getStringExtra("ORDER_ID");
        // A missing order status defaults to 0, which ServiceConstants.getOrderStatus turns into
        // an order state in updateControlView.
        mOrderStatus = getIntent().getIntExtra(KEY_ORDER_STATUS, 0);
        // A missing comment status defaults to HAS_BEEN_COMMENT, so the review button stays
        // hidden unless a caller sends another value.
        mCommentStatus = getIntent().getIntExtra(KEY_COMMENT_STATUS, HAS_BEEN_COMMENT);
        // May be null; the review button then does nothing when clicked.
        mOrderGoodsInfo = (OrderGoodsInfo) getIntent().getSerializableExtra(KEY_ORDER_GOODS_INFO);
        // initView creates the presenter, so it must run before loadFlow below, and the receiver
        // is in place before any flow arrives.
        initView();
        updateControlView();
        initReceiver();
        mPresenter.loadFlow(mOrderId);
    }

    private void initReceiver() {
        // An existing receiver is reused, but registration runs on every call, keyed by the event
        // class's simple name.
        if (mReceiver == null) {
            mReceiver = new EventReceiver() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onEvent(String s, Object o) {
                    // Other payloads and event types are ignored; a review-finished event sets the
                    // status and reruns updateControlView, which then hides the footer.
                    if (o instanceof OrderListUpdateEvent) {
                        // 事件类型 6：评价完成
                        if (((OrderListUpdateEvent) o).getEventType() == OrderListUpdateEvent.EVENT_TYPE.ORDER_COMMENTED) {
                            mCommentStatus = HAS_BEEN_COMMENT;
                            updateControlView();
                        }
                    }
                }
            };
        }

        EventBus.registerReceiver(mReceiver, OrderListUpdateEvent.class.getSimpleName());
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_preview_flow_activity_title);

        // The presenter is attached to this view before any load, so its callbacks have a target.
        mPresenter = new PreviewFlowPresenter();
        mPresenter.onViewAttach(this);

        mListView = (ListView) findViewById(R.id.list_view);

        mAdapter = new PreviewFlowAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void showFlow(OrderFlowList flow) {
        // A null flow or an empty trace list returns early and leaves whatever the adapter showed
        // before.
        if (flow == null) {
            return;
        }
        List<OrderFlow> traces = flow.getTraces();
        if (traces == null || traces.isEmpty()) {
            return;
        }
        List<PreviewFlowAdapter.Param> list = new ArrayList<>();
        for (OrderFlow order : traces) {
            String time = TimeUtil.convertTimeToDate(order.getCreateTime());
            // Trace status 1 gives the creation-time row with an empty message, 2 the arrival row
            // with a coloured code message, and 3 the taken row with a null message; any other
            // status adds no row.
            if (order.getTraceStatus() == 1) {
                list.add(new PreviewFlowAdapter.Param(getString(R.string.store_order_create_time), time, new SpannableStringBuilder()));
            } else if (order.getTraceStatus() == 2) {
                SpannableStringBuilder message = new SpannableStringBuilder();
                // The code from the flow fills the string's placeholder; the span covers only this
                // text, so the description appended after it keeps the default colour.
                String mOrderCode = getString(R.string.store_goods_take_id, flow.getCode());
                SpannableString sp = new SpannableString(mOrderCode);
                sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_preview_flow_take_code)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.append(sp);
                String mGoodsTakeDescribe = getString(R.string.store_goods_take_describe);
                message.append(mGoodsTakeDescribe);

                list.add(new PreviewFlowAdapter.Param(getString(R.string.store_goods_has_reached), time, message));
            } else if (order.getTraceStatus() == 3) {
                list.add(new PreviewFlowAdapter.Param(getString(R.string.store_goods_has_been_take), time, null));
            }
        }
        // Replaces the adapter's rows with the rows built here, in trace order.
        mAdapter.setData(list);
    }

    /**
     * Looks the views up on every call, so it can be rerun after the review status changes; each
     * run that shows the footer sets a fresh click listener.
     */
    private void updateControlView() {
        mFooterView = findViewById(R.id.footer_layout);
        mBtnComment = (Button) findViewById(R.id.btn_comment);
        if (ServiceConstants.getOrderStatus(mOrderStatus) == ServiceConstants.ORDER_STATUS.FINISH_RECEIVE && mCommentStatus != HAS_BEEN_COMMENT) {
            mFooterView.setVisibility(View.VISIBLE);
            mBtnComment.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Opens the review screen with the goods details taken from the intent;
                    // without goods info the click is ignored.
                    if (mOrderGoodsInfo != null) {
                        CommentActivity.start(PreviewFlowActivity.this, mOrderGoodsInfo.getGoodsId(),
                                mOrderId, mOrderGoodsInfo.getGoodsName(), mOrderGoodsInfo.getThumbnail(),
                                mOrderGoodsInfo.getGoodsAttribute(), (ArrayList) mOrderGoodsInfo.getPrice());
                    }
                }
            });
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void lockProgress() {
        // Progress changes are skipped once the activity is finishing.
        if (isFinishing()) {
        } else {
            lockLoadData();
        }
    }

    @Override
    public void unLockProgress() {
        if (isFinishing()) {
        } else {
            unLockLoadData();
        }
    }


    @Override
    public void onFail(Exception e) {
        if (isFinishing()) {
        } else {
            // The exception and a fallback string resource are both handed to ToastUtil, which
            // picks the message shown.
            ToastUtil.showToast(e, R.string.store_network_unavailable);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters and clears the receiver so a later initReceiver call builds a new one.
        if (mReceiver != null) {
            EventBus.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen whatever the superclass returns.
        finish();
        return super.onSupportNavigateUp();
    }

}
