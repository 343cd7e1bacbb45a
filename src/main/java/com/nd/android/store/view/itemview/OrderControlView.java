/*
 * Shows the action buttons under a store order and runs the actions it handles itself. setData
 * stores the order's id, goods type, status, logistics URL, comment status, pickup type and
 * self-take info. updateFuncLayout then hides all four buttons and shows them again with labels
 * chosen from the order status. Every button shares one click listener that picks its action by
 * comparing the button's current label with string resources, so the label set by the layout
 * methods is what routes a click. Delete and confirm-receive ask for confirmation and post a
 * service call behind a progress dialog; the other actions go straight to the
 * OrderControlListener.
 */
package com.nd.android.store.view.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.activity.OrderDetailActivity;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceConstants.AFTERSALE_FLAG;
import com.nd.android.storesdk.ServiceConstants.GOODS_TYPE;
import com.nd.android.storesdk.ServiceConstants.ORDER_STATUS;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderSelfTakeInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.android.common.res.StyleUtils;

public class OrderControlView extends LinearLayout {
    /**
     * Callbacks for order actions: onDelete and onReceive fire only after the matching service
     * call succeeds, while the others fire directly on click. Every call site checks for a null
     * listener.
     */
    public interface OrderControlListener {
        void onPreviewFlow();

        void onRefund();

        void onGoPay();

        void onComment();

        void onReceive();

        void onAfterSale();

        void onDelete(OrderSummary orderSummary);

        /**
         * Receives the stored order id, which is null until setData has been called.
         */
        void onCancelOrder(String orderId);

    }

    private Button btnNegative;

    private Button btnPositive;

    private Button btnMiddle;

    private Button btnAfterSale;

    /**
     * Kept in a field because the dialog's own button callbacks dismiss it through this reference;
     * each onDelete call replaces it with a new dialog.
     */
    private MaterialDialog mDeleteDlg;

    private OrderControlListener mOrderListener;

    /**
     * Backs the overridden getTag and setTag, so a tag set on this view is held here rather than
     * in View's own tag field.
     */
    private Object mTag;

    /**
     * Used by the delete, receive and cancel actions; when it is empty, confirming a delete or
     * receive posts no request.
     */
    private String mOrderId;

    private GOODS_TYPE mGoodsType;

    private String mFlowUrl;

    private int mOrderStatus;

    /**
     * A value of 1 hides the comment button in COMMENTEND status; any other value shows it.
     */
    private int mCommentStatus;

    private Activity mActivity;

    /**
     * Built once in init from the host activity and shared by the delete and receive flows.
     */
    private LoadDataProgressDialog mProgressDialog;

    private MaterialDialog mRecvDlg;

    /**
     * Compared with AppUtils.DELEIVE_TYPE and AppUtils.SELF_TAKE_TYPE to decide whether the
     * logistics and confirm-receive buttons appear.
     */
    private int mPickupType;

    /**
     * Kept so the layout rebuilt after a delete or receive uses the same delete flag that was
     * given to setData.
     */
    private boolean mbShowDelete;

    private OrderSelfTakeInfo mSelfTakeInfo;
    
    /**
     * True only when the host activity is an OrderDetailActivity; setAfterSaleStatus shows the
     * after-sale and cancel buttons only in that case.
     */
    private boolean isDetailActivity;

    public OrderControlView(Context context) {
        super(context);
        init(context);
    }

    public OrderControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void onAfterSale() {
        if (mOrderListener != null) {
            mOrderListener.onAfterSale();
        }
    }

    private void onComment() {
        if (mOrderListener != null) {
            mOrderListener.onComment();
        }
    }

    /**
     * Gets the activity from a context that may be theme-wrapped; the progress dialog, string
     * lookups and command posting all depend on it, so every constructor runs this first.
     */
    private void init(Context context) {
        mActivity = StyleUtils.contextThemeWrapperToActivity(context);
        if (mActivity instanceof OrderDetailActivity) {
            isDetailActivity = true;
        }
        mProgressDialog = new LoadDataProgressDialog(mActivity);
        LayoutInflater.from(context).inflate(R.layout.store_order_control_view, this, true);

        btnNegative = (Button) findViewById(R.id.btn_negative);
        btnPositive = (Button) findViewById(R.id.btn_positive);
        btnMiddle = (Button) findViewById(R.id.btn_middle);

        btnAfterSale = (Button) findViewById(R.id.btn_aftersale);

        // Every button gets the same label-driven listener, so the buttons differ only by the text
        // later put on them.
        updateFuncOnClick(btnNegative);
        updateFuncOnClick(btnPositive);
        updateFuncOnClick(btnMiddle);
        updateFuncOnClick(btnAfterSale);

    }

    /**
     * The confirm action calls the orders service's cancelOrder with the stored id; there is no
     * separate delete request.
     */
    private void onDelete() {
        mDeleteDlg = AppUtils.createDialog(getContext(),
                getContext().getString(R.string.store_delete_perform),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {

                        mDeleteDlg.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        if (!TextUtils.isEmpty(mOrderId)) {

                            // Blocking lock variant, released by unLockLoadData_Block in both the
                            // fail and success callbacks.
                            mProgressDialog.lockLoadData_Block("");

                            mDeleteDlg.dismiss();
                            AppUtils.postCommand(mActivity,
                                    new CmdRequest<OrderSummary>(mActivity) {
                                        @Override
                                        public OrderSummary executeRequest() throws Exception {

                                            return ServiceFactory.INSTANCE.getOrdersService()
                                                    .cancelOrder(mOrderId);
                                        }
                                    }, new CmdCallback<OrderSummary>(mActivity) {
                                        @Override
                                        public void fail(Exception e) {

                                            mProgressDialog.unLockLoadData_Block();
                                            ToastUtil.show(e,R.string.store_network_unavailable);
                                        }

                                        @Override
                                        public void success(OrderSummary data) {

                                            ToastUtil.show(R.string.store_delete_order_success);
                                            mProgressDialog.unLockLoadData_Block();

                                            // Rebuilds the buttons from the status the server
                                            // returned, keeping the delete flag from setData; the
                                            // listener then receives the whole returned summary.
                                            updateFuncLayout(data.getStatus(), mbShowDelete);

                                            if (mOrderListener != null) {
                                                mOrderListener.onDelete(data);
                                            }
                                        }
                                    });
                        }
                    }
                });

        mDeleteDlg.show();
    }

    private void onGoPay() {
        if (mOrderListener != null) {
            mOrderListener.onGoPay();
        }
    }

    private void onPreviewFlow() {
        if (mOrderListener != null) {
            mOrderListener.onPreviewFlow();
        }
    }

    private void onReceive() {
        mRecvDlg = AppUtils.createDialog(getContext(),
                getContext().getString(R.string.store_receive_perform),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {

                        mRecvDlg.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        if (!TextUtils.isEmpty(mOrderId)) {

                            // Uses the non-blocking lock pair, unlike deletion; unLockLoadData
                            // releases it in both callbacks.
                            mProgressDialog.lockLoadData("");

                            mRecvDlg.dismiss();

                            AppUtils.postCommand(mActivity, new CmdRequest<String>(mActivity) {
                                @Override
                                public String executeRequest() throws Exception {

                                    return ServiceFactory.INSTANCE.getDeliveryService()
                                            .receiveGoods(mOrderId);
                                }
                            }, new CmdCallback<String>(mActivity) {
                                @Override
                                public void fail(Exception e) {

                                    mProgressDialog.unLockLoadData();

                                    ToastUtil.show(e,R.string.store_network_unavailable);
                                }

                                @Override
                                public void success(String data) {

                                    mProgressDialog.unLockLoadData();

                                    // receiveGoods returns only a string, so the layout is rebuilt
                                    // with FINISH_RECEIVE supplied here rather than read from the
                                    // response.
                                    updateFuncLayout(ServiceConstants
                                            .getOrderStatusValue(ORDER_STATUS.FINISH_RECEIVE),
                                            mbShowDelete);

                                    if (mOrderListener != null) {
                                        mOrderListener.onReceive();
                                    }
                                }
                            });
                        }
                    }
                });

        mRecvDlg.show();
    }

    private void onRefund() {
        if (mOrderListener != null) {
            mOrderListener.onRefund();
        }
    }

    /**
     * Whichever slot the current status reserves for deletion gets this label, and the label is
     * what makes the click listener call onDelete.
     */
    private void showDeleteButton(Button button) {

        button.setVisibility(View.VISIBLE);
        button.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
        button.setText(mActivity.getString(R.string.store_delete_order));
        button.setTextColor(getContext().getResources()
                .getColor(R.color.store_textColorPrimary));
    }

    /**
     * Decides from the stored mOrderStatus, not from the status passed to updateFuncLayout. Only
     * real goods qualify: delivery orders need a non-empty flow URL, and self-take orders need
     * status WAIT_SEND, WAIT_RECEIVE or FINISH_RECEIVE. For example, a real delivery order with an
     * empty URL hides the button, while a self-take order in WAIT_RECEIVE shows it with no URL at
     * all.
     */
    private void showPreviewFlow(Button button) {

        boolean isPreviewFlow = false;
        ORDER_STATUS orderStatus = ServiceConstants.getOrderStatus(mOrderStatus);

        if (mGoodsType == GOODS_TYPE.REAL) {
            if (!TextUtils.isEmpty(mFlowUrl) && mPickupType == AppUtils.DELEIVE_TYPE) {
                isPreviewFlow = true;
            }
            else if (mPickupType == AppUtils.SELF_TAKE_TYPE){
                if (orderStatus == ORDER_STATUS.WAIT_SEND || orderStatus == ORDER_STATUS.WAIT_RECEIVE || orderStatus == ORDER_STATUS.FINISH_RECEIVE) {
                    isPreviewFlow = true;
                }
            }
        }
        
        if (isPreviewFlow) {
            button.setVisibility(View.VISIBLE);
            button.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
            button.setText(mActivity.getString(R.string.store_preview_flow));
            button.setTextColor(getContext().getResources()
                    .getColor(R.color.store_textColorPrimary));
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all four buttons first so no label from an earlier status survives; each case then
     * shows only its own buttons. The slot for each action moves with the status: WAIT_PAY puts
     * pay on positive, delete on middle and logistics on negative, while FINISH_RECEIVE puts
     * delete on positive and logistics on middle.
     */
    private void updateFuncLayout(int orderStatus, boolean bShowDelete) {

        ORDER_STATUS os = ServiceConstants.getOrderStatus(orderStatus);

        btnPositive.setVisibility(View.GONE);
        btnNegative.setVisibility(View.GONE);
        btnMiddle.setVisibility(View.GONE);
        btnAfterSale.setVisibility(View.GONE);

        switch (os) {

            case WAIT_PAY:
                btnPositive.setVisibility(View.VISIBLE);

                btnPositive.setBackgroundResource(R.drawable.store_goods_detail_buy_bg);
                btnPositive.setText(mActivity.getString(R.string.store_pay_for));
                btnPositive.setTextColor(getContext().getResources().getColor(R.color.store_btn_white));

                if (bShowDelete) {
                    showDeleteButton(btnMiddle);
                }
                showPreviewFlow(btnNegative);
                break;

            case WAIT_SEND:
                showPreviewFlow(btnNegative);
                break;

            case FINISH_RECEIVE:
                if (bShowDelete) {
                    showDeleteButton(btnPositive);
                }
                showPreviewFlow(btnMiddle);
                break;

            case WAIT_RECEIVE:
                // Confirm-receive appears for delivery orders, or for self-take orders whose
                // self-take info has a draw time above zero; a self-take order with no info, or a
                // draw time of 0, gets only the logistics button.
                if (mPickupType == AppUtils.DELEIVE_TYPE
                        || (mPickupType == AppUtils.SELF_TAKE_TYPE
                        && mSelfTakeInfo != null 
                        && mSelfTakeInfo.getDrawTime() > 0)) {
                    btnPositive.setVisibility(View.VISIBLE);
                    btnPositive.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
                    btnPositive.setText(mActivity.getString(R.string.store_confirm_receive));
                    btnPositive.setTextColor(getContext().getResources()
                            .getColor(R.color.store_textColorConfirm));
                }
                showPreviewFlow(btnMiddle);
                break;
            case COMMENTEND:
                if (mCommentStatus != 1) {
                    btnPositive.setVisibility(View.VISIBLE);
                    btnPositive.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
                    btnPositive.setText(mActivity.getString(R.string.store_comment));
                    btnPositive.setTextColor(getContext().getResources()
                            .getColor(R.color.store_textColorConfirm));
                }
                if (bShowDelete) {
                    showDeleteButton(btnMiddle);
                }
                showPreviewFlow(btnNegative);
                break;
            // CLOSED, USERDELEL and any status not listed above share this layout: delete on
            // positive when allowed, logistics on middle.
            case CLOSED:
            case USERDELEL:
            default:
                if (bShowDelete) {
                    showDeleteButton(btnPositive);
                }
                showPreviewFlow(btnMiddle);
                break;
        }
    }

    private void updateFuncOnClick(final Button button) {

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // the action is chosen by the button's current label
                String text = button.getText().toString();

                // Labels are compared with the resource strings at click time, so a button whose
                // text matches none of them, such as the after-sale "applying" label, does nothing
                // on click.
                if (mActivity.getString(R.string.store_confirm_receive).equals(text)) {
                    EventManager.getInstance().sendCustomEvent(mActivity, "social_shop_orderDetail_confirmReceiving_click");
                    onReceive();
                } else if (mActivity.getString(R.string.store_preview_flow).equals(text)) {

                    onPreviewFlow();

                } else if (mActivity.getString(R.string.store_pay_for).equals(text)) {

                    onGoPay();

                } else if (mActivity.getString(R.string.store_delete_order).equals(text)) {
                    EventManager.getInstance().sendCustomEvent(mActivity, "social_shop_orderDetail_deleteOrder_click");
                    onDelete();

                } else if (mActivity.getString(R.string.store_comment).equals(text)) {
                    OrderControlView.this.onComment();
                } else if (mActivity.getString(R.string.store_apply_for_aftersale).equals(text)) {
                    OrderControlView.this.onAfterSale();
                } else if (mActivity.getString(R.string.store_cancel_order).equals(text)) {
                    if (mOrderListener != null) {
                        mOrderListener.onCancelOrder(mOrderId);
                    }
                }
            }
        });
    }

    /**
     * Makes the after-sale slot visible as a disabled button with the "applying" label.
     */
    public void dismissAfterSaleStatus() {
        showCancelOrderButton(false);
    }

    @Override
    public Object getTag() {

        return mTag;
    }

    /**
     * True when any of the four buttons is not GONE; an INVISIBLE button counts as shown.
     */
    public boolean isVisibility() {

        return btnMiddle.getVisibility() != View.GONE
                || btnNegative.getVisibility() != View.GONE
                || btnPositive.getVisibility() != View.GONE
                || btnAfterSale.getVisibility() != View.GONE;

    }

    /**
     * Reads the stored status and goods type, so setData must run first. On the detail screen with
     * after-sale enabled, a received real-goods order gets the after-sale button, shown disabled
     * with the "applying" label while the flag is APPLYING. An order in WAIT_SEND gets the
     * cancel-order button instead, or the disabled "applying" label while applying. In every other
     * case the slot stays as updateFuncLayout left it, which is hidden.
     */
    public void setAfterSaleStatus(int afterSaleStatus) {
        AFTERSALE_FLAG asFlag = ServiceConstants.getAftersaleFlag(afterSaleStatus);
        if (isDetailActivity && mGoodsType == GOODS_TYPE.REAL
                && ServiceConstants.getOrderStatus(mOrderStatus) == ORDER_STATUS.FINISH_RECEIVE
                && StoreComponent.ENABLE_AFTERSALE) {
            btnAfterSale.setVisibility(View.VISIBLE);
            if (asFlag == AFTERSALE_FLAG.APPLYING) {
                btnAfterSale.setEnabled(false);
                btnAfterSale
                        .setTextColor(getResources().getColor(
                                R.color.store_text_aftersale_disable));
                btnAfterSale.setText(R.string.store_aftersale_applying);
            } else {
                btnAfterSale.setEnabled(true);
                btnAfterSale.setTextColor(getResources().getColor(
                        R.color.store_textColorPrimary));
                btnAfterSale.setText(R.string.store_apply_for_aftersale);
            }
        } else if (isDetailActivity
                && ServiceConstants.getOrderStatus(mOrderStatus) == ORDER_STATUS.WAIT_SEND 
                && StoreComponent.ENABLE_AFTERSALE) {
            if (asFlag == AFTERSALE_FLAG.APPLYING) {
                showCancelOrderButton(false);
            }
            else {
                showCancelOrderButton(true);
            }
        }
    }

    /**
     * All fields are stored before the layout is rebuilt because showPreviewFlow and the
     * WAIT_RECEIVE case read the fields rather than the arguments; the goods type is kept in its
     * enum form.
     */
    public void setData(
            String orderId, 
            int goodsType, 
            int orderStatus, 
            String flowUrl, 
            int commentStatus, 
            int pickupType,
            OrderSelfTakeInfo selfTakeInfo,
            boolean bShowDelete) {

        mOrderId = orderId;
        mGoodsType = ServiceConstants.getGoodsType(goodsType);
        mOrderStatus = orderStatus;
        mFlowUrl = flowUrl;
        mCommentStatus = commentStatus;
        mPickupType = pickupType;
        mSelfTakeInfo = selfTakeInfo;
        mbShowDelete = bShowDelete;

        updateFuncLayout(orderStatus, mbShowDelete);
    }

    public void setOrderListener(OrderControlListener orderListener) {

        this.mOrderListener = orderListener;
    }

    @Override
    public void setTag(Object tag) {

        this.mTag = tag;
    }

    /**
     * true gives an enabled cancel-order button whose label routes clicks to onCancelOrder; false
     * gives a disabled, greyed "applying" label. The background is set here because
     * updateFuncLayout only changes this button's visibility.
     */
    protected void showCancelOrderButton(boolean showButton) {

        btnAfterSale.setVisibility(View.VISIBLE);
        btnAfterSale.setEnabled(showButton);
        btnAfterSale.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
        if (showButton) {
            btnAfterSale.setText(mActivity.getString(R.string.store_cancel_order));
            btnAfterSale.setTextColor(getContext().getResources().getColor(R.color.store_textColorPrimary));
        } else {
            btnAfterSale.setText(mActivity.getString(R.string.store_aftersale_applying));
            btnAfterSale.setTextColor(getResources().getColor(
                    R.color.store_text_aftersale_disable));
        }
    }

    /**
     * Every status, refund or not, ends with the disabled, greyed "applying" label; visibility is
     * not changed, so a hidden button stays hidden.
     */
    public void updateAfterSaleStatus(int status) {
        if (status == OrderListUpdateEvent.EVENT_TYPE.ORDER_REFUND) {
            btnAfterSale
                    .setText(R.string.store_aftersale_applying);
        } else {
            btnAfterSale.setText(R.string.store_aftersale_applying);
        }
        btnAfterSale.setEnabled(false);
        btnAfterSale.setTextColor(getResources().getColor(
                R.color.store_text_aftersale_disable));
    }

}
