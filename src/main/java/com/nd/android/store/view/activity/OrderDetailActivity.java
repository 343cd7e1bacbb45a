/*
 * Shows one store order: the order id comes from the "ORDER_ID" intent extra, the order detail is
 * fetched by a background command, and the result fills the id, time, goods, delivery or
 * self-pickup, payment, shipping, discount and gift sections. After the detail loads, the comment
 * state of the first goods item and the default customer-service contact are fetched. The loading
 * lock taken before the detail request is released only once the comment fetch settles, or at once
 * when there are no goods. mOrderDetail, mCommentMap and mUserMap are shared by every callback,
 * and updateStatus rebuilds the status text and the OrderControlView buttons from them.
 * Control-view actions post OrderListUpdateEvent so order lists elsewhere can refresh, and payment
 * results return through an event-bus receiver into PayUtil.
 */
package com.nd.android.store.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.ComponentUtil;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.util.UserUtil;
import com.nd.android.store.util.pay.PayUtil;
import com.nd.android.store.view.itemview.DetailSelfTakeView;
import com.nd.android.store.view.itemview.OrderControlView;
import com.nd.android.store.view.itemview.ReceiverView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SysIntent;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.AfWebViewUtils;
import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends NewStoreBaseActivity implements View.OnClickListener, UserUtil.UserListener, ISocialLoginListener {
    /**
     * Request code for OrderCancelActivity; onActivityResult acts only when it comes back with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_CANCEL_ORDER = 1;
    /**
     * Also the key for this order's entry in mCommentMap, because getCommentInfo sets the object
     * reference id of its query to this value.
     */
    private String mOrderId;
    /**
     * Null until getOrderDetailInfo succeeds; most control-view and pay callbacks read it without
     * a null check, so they rely on the detail having loaded.
     */
    private OrderDetail mOrderDetail;
    private PayUtil mPayUtil;
    private ContactInfo mContactInfo;
    /**
     * Comment info keyed by object reference id; null means comments were never fetched, which
     * getCommentStatus treats the same as no entry.
     */
    private Map<String, CmtIrtCommentedInfo> mCommentMap;
    /**
     * Users looked up for the gift receiver; passed to the status text builder and filled in
     * getUser.
     */
    private Map<Long, User> mUserMap;
    private TextView mTxtStatusDescribe;
    private View mFooterView;
    private OrderControlView mControlView;
    /**
     * Listens for OrderListUpdateEvent under that class's simple name; created lazily in
     * initReceiver and unregistered in onDestroy.
     */
    protected EventReceiver mReceiver;
    private MaterialDialog mPhoneDlg;
    private MaterialDialog mCancelDlg;
    private UserUtil mUserUtil;
    /**
     * Registered in onCreate before the order id is checked; only events named
     * "eventbus_key_payresult" are handled.
     */
    private EventReceiver mEventReceiver = new EventReceiver<MapScriptable>() {
        @Override
        public void onEvent(String eventName, MapScriptable mapScriptable) {
            if (eventName.equals("eventbus_key_payresult")) {
                // PayUtil turns the payload into a call on the PayListener set in initPay.
                mPayUtil.handlePayResult(mapScriptable);
            }
        }
    };

    /**
     * Names sent to EventManager.sendCustomEvent to track screen views and clicks.
     */
    private static final String EVENT_ORDER_DETAIL_VIEW = "social_shop_orderDetail_view";
    private static final String EVENT_ORDER_DETAIL_PHONE_CONTACT_CLICK = "social_shop_orderDetail_phoneContact_click";
    private static final String EVENT_ORDER_DETAIL_IM_CONTACT_CLICK = "social_shop_orderDetail_IMContact_click";
    private static final String EVENT_ORDER_DETAIL_WAITING_PAYING_CLICK = "social_shop_orderDetail_waitPaying_click";
    private static final String EVENT_SOCIAL_EXPRESS_LOGISTICS_VIEW = "social_shop_expressLogistics_view";
    private static final String EVENT_SOCIAL_SELF_TAKE_LOGISTICS_VIEW = "social_shop_selfTakeLogistics_view";

    /**
     * The order id goes into the "ORDER_ID" extra that onCreate reads back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before the order id is validated, so an open with an empty id is also tracked.
        EventManager.getInstance().sendCustomEvent(this, EVENT_ORDER_DETAIL_VIEW);
        EventBus.registerReceiver(mEventReceiver);
        setContentView(R.layout.store_activity_order_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle(R.string.store_order_detail_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing or empty id shows a toast and finishes; init and the detail request run only
        // for a non-empty id.
        mOrderId = getIntent().getStringExtra("ORDER_ID");
        if (TextUtils.isEmpty(mOrderId)) {
            ToastUtil.show(R.string.store_invalid_order_id);
            Logger.e(OrderDetailActivity.class.getSimpleName(), "order id is empty");
            finish();
        } else {
            init();
            getOrderDetailInfo();
        }
    }

    /**
     * The call and contact rows start disabled with grey icons and colours; getContactInfo enables
     * each one only after the contact turns out to have the matching phone or IM value.
     */
    private void init() {
        initPay();
        initReceiver();
        // onLogin is called on this broadcast and reloads the order detail.
        SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
        mUserUtil = new UserUtil();
        mTxtStatusDescribe = (TextView) findViewById(R.id.txt_status_describe);
        mFooterView = findViewById(R.id.footer_layout);
        findViewById(R.id.call_layout).setEnabled(false);
        findViewById(R.id.contact_layout).setEnabled(false);
        ((TextView) findViewById(R.id.btn_contact_customer)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_mall_icon_message_grey), null, null, null);
        ((TextView) findViewById(R.id.btn_contact_customer)).setTextColor(getResources().getColor(R.color.store_common_bottom_btn_disabled));
        ((TextView) findViewById(R.id.btn_phone)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_mall_icon_call_grey), null, null, null);
        ((TextView) findViewById(R.id.btn_phone)).setTextColor(getResources().getColor(R.color.store_common_bottom_btn_disabled));
        mControlView = (OrderControlView) findViewById(R.id.order_control_view);
        mControlView.setOrderListener(new OrderControlView.OrderControlListener() {
            @Override
            public void onCancelOrder(String title) {
                // Kept in a field so the button callbacks can dismiss the same dialog they belong
                // to.
                mCancelDlg = AppUtils.createDialog(OrderDetailActivity.this,
                        getString(R.string.store_cancel_order_tip),
                        R.string.store_cancel_order_cancel,
                        R.string.store_cancel_order_confirm,
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // This button only closes the dialog and leaves the order
                                // untouched.
                                mCancelDlg.dismiss();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                // The cancellation screen opens only when the order has at least
                                // one total entry and pay info; it gets the currency of the first
                                // total entry and the paid amount, and reports back to
                                // onActivityResult.
                                mCancelDlg.dismiss();
                                if (mOrderDetail.getTotal() != null && !mOrderDetail.getTotal().isEmpty()
                                        && mOrderDetail.getPayInfo() != null) {
                                    OrderCancelActivity.startForResult(OrderDetailActivity.this, REQUEST_CODE_CANCEL_ORDER, mOrderId,
                                            mOrderDetail.getTotal().get(0).getCurrency(), mOrderDetail.getPayInfo().getAmount());
                                }
                            }
                        });
                mCancelDlg.show();
            }

            @Override
            public void onComment() {
                // Comments cover only the first goods item; its price list is cast to ArrayList
                // for the intent extra.
                if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
                    OrderGoodsInfo orderGoodsInfo = mOrderDetail.getGoodsList().get(0);
                    CommentActivity.start(OrderDetailActivity.this,
                            orderGoodsInfo.getGoodsId(),
                            mOrderDetail.getOrderId(),
                            orderGoodsInfo.getGoodsName(),
                            orderGoodsInfo.getThumbnail(),
                            orderGoodsInfo.getGoodsAttribute(),
                            (ArrayList) orderGoodsInfo.getPrice());
                }
            }

            @Override
            public void onRefund() {
            }

            @Override
            public void onAfterSale() {
                // The whole order detail is handed to the after-sale screen.
                ChangingOrRefundingActivity.skiptoChangingOrRefundingActivity(OrderDetailActivity.this, mOrderDetail);
            }

            @Override
            public void onGoPay() {
                // Payment starts only when pay info exists; the tracking map reads the first goods
                // id, so this path also needs a non-empty goods list.
                if (mOrderDetail.getPayInfo() != null) {
                    Map map = new HashMap<>();
                    map.put("goodsId", mOrderDetail.getGoodsList().get(0).getGoodsId());
                    EventManager.getInstance().sendCustomEvent(OrderDetailActivity.this, EVENT_ORDER_DETAIL_WAITING_PAYING_CLICK, map);
                    // PayUtil keeps the order id it paid for; toPayResultActivity reads it back
                    // with getOrderId.
                    mPayUtil.payOrder(mOrderDetail.getOrderId(), mOrderDetail.getPayInfo().getPayChannel());
                }
            }

            @Override
            public void onReceive() {
                // Other order lists are told the order was received, and this screen updates its
                // status locally instead of reloading the detail.
                OrderListUpdateEvent orderListUpdateEvent = new OrderListUpdateEvent(OrderListUpdateEvent.EVENT_TYPE.ORDER_FINISH_RECEIVE, mOrderDetail.getOrderId());
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), orderListUpdateEvent);
                updateStatus(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE);
                // Comment info is fetched only if none is held yet and goods exist; that fetch
                // ends by calling updateStatus again with the real comment status.
                if ((mCommentMap == null || mCommentMap.isEmpty())
                        && mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
                    getCommentInfo();
                }
            }

            @Override
            public void onPreviewFlow() {
                // Express orders with delivery info open the delivery trace URL in a web view;
                // self-pickup orders open PreviewFlowActivity with the status, comment status and
                // first goods item, which is null when there are no goods. Any other pickup type
                // does nothing.
                if (mOrderDetail.getPickupType() == AppUtils.DELEIVE_TYPE && mOrderDetail.getDelivery() != null) {
                    EventManager.getInstance().sendCustomEvent(OrderDetailActivity.this, EVENT_SOCIAL_EXPRESS_LOGISTICS_VIEW);
                    AfWebViewUtils.startAfWebView(OrderDetailActivity.this, mOrderDetail.getDelivery().getDeliveryTrace(), getString(R.string.store_logistics_info));
                } else if (mOrderDetail.getPickupType() == AppUtils.SELF_TAKE_TYPE) {
                    EventManager.getInstance().sendCustomEvent(OrderDetailActivity.this, EVENT_SOCIAL_SELF_TAKE_LOGISTICS_VIEW);
                    OrderGoodsInfo orderGoodsInfo = null;
                    if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
                        orderGoodsInfo = mOrderDetail.getGoodsList().get(0);
                    }
                    PreviewFlowActivity.start(OrderDetailActivity.this, mOrderDetail.getOrderId(), mOrderDetail.getStatus(),
                            getCommentStatus(), orderGoodsInfo);
                }
            }

            @Override
            public void onDelete(OrderSummary orderSummary) {
                // Lists elsewhere are told to drop this order before the screen closes.
                OrderListUpdateEvent orderListUpdateEvent
                        = new OrderListUpdateEvent(OrderListUpdateEvent.EVENT_TYPE.ORDER_DELETE, mOrderId);
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), orderListUpdateEvent);
                finish();
            }
        });
    }

    /**
     * Only success, failure and cancel lead to an action; the order-creation and waiting callbacks
     * do nothing.
     */
    private void initPay() {
        mPayUtil = new PayUtil(this);
        mPayUtil.setPayListener(new PayUtil.PayListener() {
            @Override
            public void onCreateOrderSuccess() {

            }

            @Override
            public void onCreateOrderFailed() {

            }

            @Override
            public void onPayWaiting() {

            }

            @Override
            public void onPaySuccess() {
                // The goods type picks the new status: real goods post ORDER_PAY and move to
                // WAIT_SEND, virtual goods post ORDER_FINISH_RECEIVE and move straight to
                // FINISH_RECEIVE. Any other type posts nothing and keeps the status, yet still
                // shows the success toast and the success result screen.
                ServiceConstants.GOODS_TYPE type = ServiceConstants.getGoodsType(mOrderDetail.getType());
                OrderListUpdateEvent orderListUpdateEvent = new OrderListUpdateEvent();
                orderListUpdateEvent.setOrderId(mOrderDetail.getOrderId());
                if (type == ServiceConstants.GOODS_TYPE.REAL) {
                    orderListUpdateEvent.setEventType(OrderListUpdateEvent.EVENT_TYPE.ORDER_PAY);
                    EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), orderListUpdateEvent);
                    updateStatus(ServiceConstants.ORDER_STATUS.WAIT_SEND);
                } else if (type == ServiceConstants.GOODS_TYPE.VIRTUAL) {
                    orderListUpdateEvent.setEventType(OrderListUpdateEvent.EVENT_TYPE.ORDER_FINISH_RECEIVE);
                    EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), orderListUpdateEvent);
                    updateStatus(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE);
                }
                ToastUtil.show(R.string.store_pay_success);
                toPayResultActivity(true);
            }

            // Failure and cancel both open the result screen in its failure form.
            @Override
            public void onPayFail(String message) {
                toPayResultActivity(false);
            }

            @Override
            public void onPayCancel() {
                toPayResultActivity(false);
            }
        });
    }

    /**
     * An existing receiver is reused, so the field always holds one instance, which onDestroy
     * unregisters.
     */
    private void initReceiver() {
        if (mReceiver == null) {
            mReceiver = new EventReceiver<Object>() {
                @Override
                public void onEvent(String eventName, Object objectEvent) {
                    if (objectEvent instanceof OrderListUpdateEvent) {
                        OrderListUpdateEvent orderListUpdateEvent = ((OrderListUpdateEvent) objectEvent);
                        if (orderListUpdateEvent.getEventType() == OrderListUpdateEvent.EVENT_TYPE.ORDER_COMMENTED) {
                            // The map is keyed by this activity's order id, so only an event for
                            // this order finds an entry; its oper becomes 1, the value
                            // getCommentStatus then returns, and updateStatus makes the control
                            // view re-read it. Refund and change events only update the after-sale
                            // state.
                            CmtIrtCommentedInfo cmtIrtCommentedInfo = mCommentMap == null ? null : mCommentMap.get(orderListUpdateEvent.getOrderId());
                            if (cmtIrtCommentedInfo != null) {
                                cmtIrtCommentedInfo.setOper(1);
                            }
                            updateStatus(ServiceConstants.getOrderStatus(mOrderDetail.getStatus()));
                        } else if (orderListUpdateEvent.getEventType() == OrderListUpdateEvent.EVENT_TYPE.ORDER_REFUND || orderListUpdateEvent.getEventType() == OrderListUpdateEvent.EVENT_TYPE.ORDER_CHANGE) mControlView.updateAfterSaleStatus(orderListUpdateEvent.getEventType());
                    }
                }
            };
        }
        EventBus.registerReceiver(mReceiver, OrderListUpdateEvent.class.getSimpleName());
    }

    /**
     * On success the rebate flag is true as soon as any goods item has a non-empty rebate type,
     * and it goes to the result screen with the order totals; on failure only the order id is
     * passed.
     */
    private void toPayResultActivity(boolean isSuccess) {
        if (isSuccess) {
            boolean type = false;
            if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
                for (OrderGoodsInfo orderGoodsInfo : mOrderDetail.getGoodsList()) {
                    if (!TextUtils.isEmpty(orderGoodsInfo.getRebateType())) {
                        type = true;
                        break;
                    }
                }
            }
            PayResultActivity.startWhenSuc(this, mPayUtil.getOrderId(), type, (ArrayList) mOrderDetail.getTotal());
        } else {
            PayResultActivity.startWhenFail(this, mPayUtil.getOrderId());
        }
    }

    /**
     * The new status is written into mOrderDetail first, because updateStatusDescribe reads it
     * from there.
     */
    private void updateStatus(ServiceConstants.ORDER_STATUS orderStatus) {
        mOrderDetail.setStatus(ServiceConstants.getOrderStatusValue(orderStatus));
        updateStatusDescribe();
        // The delivery trace goes to the control view as its URL parameter; it stays empty when
        // there is no delivery info.
        String urlParam = "";
        if (mOrderDetail.getDelivery() != null) {
            urlParam = mOrderDetail.getDelivery().getDeliveryTrace();
        }
        mControlView.setData(mOrderDetail.getOrderId(), mOrderDetail.getType(), ServiceConstants.getOrderStatusValue(orderStatus),
                urlParam, getCommentStatus(), mOrderDetail.getPickupType(), mOrderDetail.getSelfTake(), true);
        mControlView.setAfterSaleStatus(mOrderDetail.getAftersaleFlag());
        // The footer follows the control view, so it is hidden whenever the control view reports
        // nothing to show for this status.
        if (mControlView.isVisibility()) {
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取评论状态
     *
     * @return 评论状态
     */
    private int getCommentStatus() {
        // Returns 1 when comments were never fetched, the map is empty, or it has no entry for
        // this order; otherwise the entry's oper. Example: a fetch whose result has no item with
        // this order id as reference id also yields 1.
        if (mCommentMap == null || mCommentMap.isEmpty()) {
            return 1;
        }
        CmtIrtCommentedInfo info = mCommentMap.get(mOrderId);
        if (info != null) {
            return info.getOper();
        }
        return 1;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The screen is finished before the support library's own up handling runs.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * The lock taken here is released on failure, on a null detail, or when there are no goods;
     * otherwise getCommentInfo's callbacks release it. onLogin runs this again.
     */
    private void getOrderDetailInfo() {
        lockLoadData();
        postCommand(new CmdRequest<OrderDetail>(this) {

            @Override
            public OrderDetail executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().getOrderDetail(mOrderId);
            }
        }, new CmdCallback<OrderDetail>(this) {
            @Override
            public void success(OrderDetail data) {
                // Results arriving after the user has left are dropped, so no views of a finishing
                // activity are touched.
                if (!isFinishing()) {
                    mOrderDetail = data;
                    if (mOrderDetail != null) {
                        initOrderInfo();
                        List<OrderGoodsInfo> orderGoodsInfos = mOrderDetail.getGoodsList();
                        if (orderGoodsInfos != null && !orderGoodsInfos.isEmpty()) {
                            String giftReceiver = orderGoodsInfos.get(0).getGiftReceiver();
                            if (!TextUtils.isEmpty(giftReceiver)) {
                                // The gift receiver id string is converted to a long and a single
                                // user is requested; the answer arrives in getUser.
                                long[] uids = new long[1];
                                uids[0] = AppUtils.converStringToLong(orderGoodsInfos.get(0).getGiftReceiver());
                                mUserUtil.getUser(uids, OrderDetailActivity.this);
                            }
                        }
                        // The contact is fetched once per activity; a reload after login skips it
                        // when one is already held.
                        if (mContactInfo == null) {
                            getContactInfo();
                        }
                        ServiceConstants.getOrderStatus(mOrderDetail.getStatus());
                        // With goods, rendering the status and unlocking wait for the comment
                        // fetch, so the buttons know the comment state; without goods both happen
                        // now.
                        if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
                            getCommentInfo();
                        } else {
                            updateStatus(ServiceConstants.getOrderStatus(mOrderDetail.getStatus()));
                            unLockLoadData();
                        }
                    } else {
                        unLockLoadData();
                        ToastUtil.show(R.string.store_network_unavailable);
                    }
                }
            }

            @Override
            public void fail(Exception e) {
                if (!isFinishing()) {
                    unLockLoadData();
                    ToastUtil.showToast(e, R.string.store_network_unavailable);
                }
            }
        });
    }

    /**
     * Fills the static sections from mOrderDetail; the status text and control view are left to
     * updateStatus.
     */
    private void initOrderInfo() {
        if (mOrderDetail == null) {
            return;
        }
        TextView txtOrderId = (TextView) findViewById(R.id.txt_order_id);
        // In a right-to-left UI an order id that contains a Latin letter is aligned to the end,
        // for example "AB123"; a right-to-left id without letters keeps the layout gravity, and a
        // left-to-right UI always aligns to the start.
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        if (AppUtils.isRtlLanguage() && !TextUtils.isEmpty(mOrderDetail.getOrderId())) {
            Matcher matcher = pattern.matcher(mOrderDetail.getOrderId());
            if (matcher.find()) {
                txtOrderId.setGravity(Gravity.END);
            }
        } else {
            txtOrderId.setGravity(Gravity.START);
        }
        txtOrderId.setText(mOrderDetail.getOrderId());
        //订单创建时间
        ((TextView) findViewById(R.id.txt_create_time)).setText(TimeUtil.convertTimeToDate(mOrderDetail.getCreateTime()));
        //商品总价
        ((TextView) findViewById(R.id.txt_total_amount)).setText(
                AppUtils.getTotalPrice(this, mOrderDetail.getTotal(), getString(R.string.store_price_separate)));

        //收货信息
        int pickType = mOrderDetail.getPickupType();
        FrameLayout frame = (FrameLayout) findViewById(R.id.receiver_layout);
        // The pickup type picks the view added to the receiver frame: the delivery address for
        // express orders, the pickup point for self-pickup, none for other types.
        if (pickType == AppUtils.DELEIVE_TYPE) {
            ReceiverView receiverView = new ReceiverView(this);
            receiverView.setData(mOrderDetail.getDelivery());
            frame.addView(receiverView);
        } else if (pickType == AppUtils.SELF_TAKE_TYPE) {
            DetailSelfTakeView selfTakeView = new DetailSelfTakeView(this);
            selfTakeView.setData(mOrderDetail.getSelfTake());
            frame.addView(selfTakeView);
        }
        ServiceConstants.ORDER_STATUS orderStatus = ServiceConstants.getOrderStatus(mOrderDetail.getStatus());
        // The status text is set here except for received orders that are not self-pickup;
        // updateStatus sets it for every order later anyway.
        if (mOrderDetail.getPickupType() == AppUtils.SELF_TAKE_TYPE
                || orderStatus != ServiceConstants.ORDER_STATUS.FINISH_RECEIVE) {
            updateStatusDescribe();
        }
        // Goods details show only the first item; the quantity uses the plural string above 1, and
        // the VIP discount is cast to int, so 8.5 shows as 8.
        if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
            OrderGoodsInfo orderGoodsInfo = mOrderDetail.getGoodsList().get(0);
            ImageView ivGoods = (ImageView) findViewById(R.id.iv_goods);
            AppUtils.displayImage(this, orderGoodsInfo.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, ivGoods);
            //商品标题
            ((TextView) findViewById(R.id.tv_title)).setText(orderGoodsInfo.getGoodsName());
            //商品价格
            ((TextView) findViewById(R.id.tv_price)).setText(
                    AppUtils.getNewPrice(this, orderGoodsInfo.getPrice(), getString(R.string.store_price_separate)));
            //商品属性
            TextView tvDescribe = (TextView) findViewById(R.id.tv_describe);
            if (TextUtils.isEmpty(orderGoodsInfo.getGoodsAttribute())) {
                tvDescribe.setVisibility(View.GONE);
            } else {
                tvDescribe.setVisibility(View.VISIBLE);
                tvDescribe.setText(orderGoodsInfo.getGoodsAttribute());
            }
            //商品数量
            if (orderGoodsInfo.getQuantity() > 1) {
                ((TextView) findViewById(R.id.txt_goods_count)).setText(
                        getString(R.string.store_goods_prices, orderGoodsInfo.getQuantity()));
            } else {
                ((TextView) findViewById(R.id.txt_goods_count)).setText(
                        getString(R.string.store_goods_price, orderGoodsInfo.getQuantity()));
            }
            //商品折扣
            ((TextView) findViewById(R.id.txt_discount)).setText(
                    getString(R.string.store_price_discount, (int) orderGoodsInfo.getVipDiscount()));
        }
        //支付方式
        ((TextView) findViewById(R.id.tv_pay_type)).setText(getPayType(mOrderDetail.getTotal()));
        //运费
        Double shipFee = mOrderDetail.getShipFee();
        // The shipping row is always visible; self-pickup orders and a fee equal to 0.0 show free
        // shipping, other fees are formatted as cash.
        findViewById(R.id.free_layout).setVisibility(View.VISIBLE);
        if (mOrderDetail.getPickupType() != AppUtils.SELF_TAKE_TYPE && !shipFee.equals(0.0)) {
            ((TextView) findViewById(R.id.txt_free)).setText(
                    AppUtils.getPrice(this, "CHANNEL_CASH", mOrderDetail.getShipFee()));
        } else {
            ((TextView) findViewById(R.id.txt_free)).setText(R.string.store_free_shipping);
        }

        //优惠
        boolean hasSaving = false;
        // The discount row is hidden unless some total entry has a save amount above 0; its text
        // is set in both cases.
        List<OrderAmountInfo> list = mOrderDetail.getTotal();
        if (list != null) {
            for (OrderAmountInfo item : list) {
                if (item.getSaveAmount() > 0) {
                    hasSaving = true;
                    break;
                }
            }
        }
        if (!hasSaving) {
            findViewById(R.id.discount_layout).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.txt_discount_amount)).setText(
                "-" + AppUtils.getSavePrice(this, mOrderDetail.getTotal(), "/"));

        //实付
        ((TextView) findViewById(R.id.txt_old_total_price)).setText(getString(R.string.store_price_separate) +
                AppUtils.getNewGoodsAmount(this, mOrderDetail.getTotal(), "/"));

        //赠送
        View view = findViewById(R.id.donate_layout);
        // Hidden by default and shown only when the first item has a gift receiver whose id
        // differs from the current user's id, so gifts to oneself show no gift row.
        view.setVisibility(View.GONE);
        if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
            String giftReceiver = mOrderDetail.getGoodsList().get(0).getGiftReceiver();
            if (!TextUtils.isEmpty(giftReceiver)) {
                if (AppUtils.converStringToLong(giftReceiver) != AppUtils.getCurrentUid()) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 获取支付方式
     *
     * @param list 支付方式
     * @return 支付类型
     */
    private String getPayType(List<OrderAmountInfo> list) {
        // Wallet names of each total entry's currency are joined with "/" and the trailing slash
        // is cut, so two entries named A and B give "A/B"; a null or empty list puts an empty
        // string into the format.
        StringBuffer payType = new StringBuffer();
        if (list != null) {
            for (OrderAmountInfo item : list) {
                payType.append(WalletConfigManager.getInstance().getName(item.getCurrency()));
                payType.append("/");
            }
        }

        if (payType.length() > 0) {
            payType.delete(payType.length() - 1, payType.length());
        }
        return getString(R.string.store_format_paytype, payType.toString());
    }

    @Override
    public void getUser(Map<Long, User> data) {
        // Results that come before the order has loaded, are null, or arrive while finishing are
        // ignored.
        if (mOrderDetail == null || data == null || isFinishing()) {
            return;
        }
        if (mUserMap == null) {
            mUserMap = data;
        }
        // The status text is refreshed after merging, since it names the gift receiver from
        // mUserMap.
        mUserMap.putAll(data);
        updateStatusDescribe();

        // The nickname is taken from this call's data only, so it is set only when this response
        // contains the gift receiver.
        if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
            long uid = AppUtils.converStringToLong(mOrderDetail.getGoodsList().get(0).getGiftReceiver());
            final TextView tvNickName = (TextView) findViewById(R.id.tv_recv_donate_name);
            User user = data.get(uid);
            if (user != null) {
                tvNickName.setText(AppUtils.getNickName(user));
            }
        }
    }

    /**
     * Builds one query with the first goods id as object and the order id as reference; callers
     * check that the goods list is not empty first.
     */
    private void getCommentInfo() {
        List<CmtIrtCommentedInfo> cmtIrtCommentedInfos = new ArrayList<>();
        CmtIrtCommentedInfo cmtIrtCommentedInfo = new CmtIrtCommentedInfo();
        /** 评论物为第一个商品 */
        cmtIrtCommentedInfo.setObjectId(mOrderDetail.getGoodsList().get(0).getGoodsId());
        /** 外部关联评论物ID，使用订单ID */
        cmtIrtCommentedInfo.setObjRefId(mOrderId);
        cmtIrtCommentedInfos.add(cmtIrtCommentedInfo);
        getCommentInfo(cmtIrtCommentedInfos);
    }

    /**
     * Both outcomes release the load lock and call updateStatus, so the control view shows its
     * buttons even when comments could not be loaded.
     */
    private void getCommentInfo(final List<CmtIrtCommentedInfo> cmtIrtCommentedInfos) {
        postCommand(new CmdRequest<List<CmtIrtCommentedInfo>>(this) {

            @Override
            public List<CmtIrtCommentedInfo> executeRequest() throws Exception {
                return StoreServiceManager.INSTANCE.getInteractionService().getCommentedInfoList(cmtIrtCommentedInfos);
            }
        }, new CmdCallback<List<CmtIrtCommentedInfo>>(this) {
            @Override
            public void success(List<CmtIrtCommentedInfo> data) {
                if (!isFinishing()) {
                    unLockLoadData();
                    // An empty map is created even when data is null; getCommentStatus then still
                    // returns 1.
                    if (mCommentMap == null) {
                        mCommentMap = new HashMap<String, CmtIrtCommentedInfo>();
                    }
                    if (data != null) {
                        for (CmtIrtCommentedInfo commentedInfo : data) {
                            mCommentMap.put(commentedInfo.getObjRefId(), commentedInfo);
                        }
                    }
                    updateStatus(ServiceConstants.getOrderStatus(mOrderDetail.getStatus()));
                    if (data == null) {
                        ToastUtil.show(R.string.store_network_unavailable);
                    }
                }
            }

            @Override
            public void fail(Exception e) {
                if (!isFinishing()) {
                    unLockLoadData();
                    updateStatus(ServiceConstants.getOrderStatus(mOrderDetail.getStatus()));
                    ToastUtil.showToast(e, R.string.store_network_unavailable);
                }
            }
        });
    }

    /**
     * Fetches the default contact once; the IM row is enabled only when the contact has an IM
     * value and the "com.nd.social.im" component is registered, the phone row only when the phone
     * is non-empty. On failure both rows stay disabled.
     */
    private void getContactInfo() {
        postCommand(new CmdRequest<ContactInfo>(this) {

            @Override
            public ContactInfo executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getContactsService().getDefaultContact();
            }
        }, new CmdCallback<ContactInfo>(this) {
            @Override
            @TargetApi(21)
            public void success(ContactInfo data) {
                if (!isFinishing()) {
                    mContactInfo = data;
                    if (mContactInfo != null) {
                        if (!TextUtils.isEmpty(mContactInfo.getContactIm())) {
                            if (ComponentUtil.isCmpRegistered("com.nd.social.im")) {
                                findViewById(R.id.contact_layout).setEnabled(true);
                                // The click listener is set only here and for the phone row, so
                                // onClick runs only after mContactInfo has been set.
                                findViewById(R.id.contact_layout).setOnClickListener(OrderDetailActivity.this);
                                ((TextView) findViewById(R.id.btn_contact_customer)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_mall_icon_message), null, null, null);
                                ((TextView) findViewById(R.id.btn_contact_customer)).setTextColor(getResources().getColor(R.color.store_textColorPrimary));

                            }
                        }
                        if (!TextUtils.isEmpty(mContactInfo.getContactPhone())) {
                            findViewById(R.id.call_layout).setEnabled(true);
                            findViewById(R.id.call_layout).setOnClickListener(OrderDetailActivity.this);
                            ((TextView) findViewById(R.id.btn_phone)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_mall_icon_call), null, null, null);
                            ((TextView) findViewById(R.id.btn_phone)).setTextColor(getResources().getColor(R.color.store_textColorPrimary));
                        }
                    }
                }
            }

            @Override
            public void fail(Exception e) {
                if (!isFinishing()) {

                }
            }
        });
    }

    /**
     * Left unchanged when the order has no goods, since the text builder needs the first item's
     * gift receiver.
     */
    private void updateStatusDescribe() {
        if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {
            mTxtStatusDescribe.setText(AppUtils.getOrderStatusString(this, mOrderDetail.getType(),
                    mOrderDetail.getGoodsList().get(0).getGiftReceiver(), mUserMap, mOrderDetail.getStatus(), mOrderDetail.getPickupType()));
        }
    }

    //取消订单返回后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed cancellation hides the after-sale status; a cancelled or failed return
        // leaves the control view as is.
        if (REQUEST_CODE_CANCEL_ORDER == requestCode && resultCode == Activity.RESULT_OK) {
            mControlView.dismissAfterSaleStatus();
        }
    }

    @Override
    public void onClick(View v) {
        // The phone row asks for confirmation in a dialog showing the number and dials only on the
        // positive button; the contact row opens an IM chat with the contact's IM value.
        int id = v.getId();
        if (R.id.call_layout == id) {
            EventManager.getInstance().sendCustomEvent(this, EVENT_ORDER_DETAIL_PHONE_CONTACT_CLICK);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content(mContactInfo.getContactPhone());
            builder.positiveText(R.string.store_call).positiveColor(getResources().getColor(R.color.store_textColorConfirm));
            builder.negativeText(R.string.store_cancel).negativeColor(getResources().getColor(R.color.store_textColorConfirm));

            builder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    SysIntent.dial(OrderDetailActivity.this, mContactInfo.getContactPhone());
                }
            });
            mPhoneDlg = builder.build();
            mPhoneDlg.show();
        } else if (R.id.contact_layout == id) {
            EventManager.getInstance().sendCustomEvent(this, EVENT_ORDER_DETAIL_IM_CONTACT_CLICK);
            AppUtils.contactCustomer(this, mContactInfo.getContactIm());
        }
    }

    @Override
    protected void onDestroy() {
        // References are dropped and PayUtil is shut down; both event receivers and the login
        // listener are unregistered so no callback reaches this destroyed activity.
        super.onDestroy();
        mOrderId = null;
        mOrderDetail = null;
        mContactInfo = null;
        if (mCommentMap != null) {
            mCommentMap.clear();
            mCommentMap = null;
        }
        if (mUserMap != null) {
            mUserMap.clear();
            mUserMap = null;
        }
        mUserUtil = null;
        if (mPayUtil != null) {
            mPayUtil.onDestroy();
            mPayUtil = null;
        }
        if (mReceiver != null) {
            EventBus.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // Registered in onCreate for every launch, so it is unregistered here for every launch.
        EventBus.unregisterReceiver(mEventReceiver);
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLogin() {
        // Reloads the detail after a login; the contact is fetched again only if none is held.
        getOrderDetailInfo();
    }
}
