/*
 * Binds a list of order summaries to RecyclerView rows, and keeps two side maps: users by id, and
 * comment records keyed by order id. These maps feed each row's status text and comment status.
 * onBindRealViewHolder draws up to two goods entries, totals the quantities and hands the order
 * state to an OrderControlView. That view's button actions come back through the ViewHolder's
 * listener and go on to the OrderListener the host sets. List changes arrive as whole items
 * (insert at the top, append at the end, removal by id) or as OrderListUpdateEvent values that
 * change one item's status in place.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.store.R;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.view.activity.OrderDetailActivity;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.store.view.itemview.OrderControlView;
import com.nd.android.store.view.itemview.OrderGoodsItemView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersAdapter extends StoreBaseAdapter<OrderSummary, OrdersAdapter.ViewHolder> {
    /**
     * User records by id, passed whole to AppUtils when the status line is built; addUserMap
     * merges into it, and onDestroy sets it to null until the next merge recreates it.
     */
    private Map<Long, User> mUserMap = new HashMap<>();
    /**
     * Comment records keyed by order id, read by getCommentStatus and changed by setCommentFinish;
     * addComment and addCommentMap recreate it if onDestroy has nulled it.
     */
    private Map<String, CmtIrtCommentedInfo> mCommentMap = new HashMap<>();
    /**
     * Host callback for row actions; may stay null, and every forwarding site checks for that
     * before calling.
     */
    private OrderListener mOrderListener;

    public OrdersAdapter(Context context) {
        super(context);
    }

    public void setOrderListener(OrderListener orderListener) {
        mOrderListener = orderListener;
    }

    /**
     * Inflates one order card per row; all rows share the single view type.
     */
    @Override
    public ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.store_order_item_fragment, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clears and refills the goods container on every bind, because recycled holders still carry
     * the previous order's views.
     */
    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        OrderSummary orderSummary = getItem(position);
        if (orderSummary != null) {
            List<OrderGoodsInfo> orderGoodsInfos = orderSummary.getGoodsList();
            viewHolder.goodsLayout.removeAllViews();
            if (null != orderGoodsInfos) {
                // Only the first two goods are drawn, while the quantity below counts every item;
                // for quantities 1, 2 and 4 the row shows two goods and a total of 7.
                final int maxNumber = 2;
                int size = orderGoodsInfos.size();
                int showSize = size < maxNumber ? size : maxNumber;

                OrderGoodsItemView orderGoodsLayout;
                for (int i = 0; i < showSize; i++) {
                    // Reuses the holder's cached item views by index and creates one only when the
                    // cache is shorter, so the cache never holds more than two views; the
                    // removeAllViews above detaches them so they can be added again.
                    if (i < viewHolder.goodsItemViews.size()) {
                        orderGoodsLayout = viewHolder.goodsItemViews.get(i);
                    } else {
                        orderGoodsLayout = new OrderGoodsItemView(mContext);
                        viewHolder.goodsItemViews.add(orderGoodsLayout);
                    }
                    orderGoodsLayout.setData(orderGoodsInfos.get(i), orderSummary.getTotal());
                    viewHolder.goodsLayout.addView(orderGoodsLayout);
                }
            }

            // The status line uses the first goods entry's gift receiver and the user map, so it
            // is left unchanged when the order has no goods.
            if (orderSummary.getGoodsList() != null && !orderSummary.getGoodsList().isEmpty()) {
                viewHolder.txtStatusDescribe.setText(AppUtils.getOrderStatusString(mContext, orderSummary.getType(),
                        orderSummary.getGoodsList().get(0).getGiftReceiver(), mUserMap, orderSummary.getStatus(), orderSummary.getPickupType()));
            }
            viewHolder.txtCreateTime.setText(TimeUtil.convertTimeToDate(orderSummary.getCreateTime()));
            int totalQuantity = 0;
            if (orderGoodsInfos != null) {
                for (OrderGoodsInfo orderGoodsInfo : orderGoodsInfos) {
                    totalQuantity += orderGoodsInfo.getQuantity();
                }
            }
            viewHolder.txtTotalQuantity.setText(mContext.getString(R.string.store_goods_total_count, totalQuantity));

            String deliveryTrace = "";
            if (orderSummary.getDelivery() != null) {
                deliveryTrace = orderSummary.getDelivery().getDeliveryTrace();
            }
            // Falls back to 1 when no comment record exists for this order, the same value
            // setCommentFinish writes.
            int commentStatus = getCommentStatus(orderSummary.getOrderId());
            viewHolder.orderControlView.setData(orderSummary.getOrderId(), orderSummary.getType(), orderSummary.getStatus(),
                    deliveryTrace, commentStatus, orderSummary.getPickupType(), orderSummary.getSelfTake(), false);

            // Must follow setData, because the control view decides its own visibility from the
            // data it was just given; the tail area is hidden whenever the control view shows
            // nothing.
            if (!viewHolder.orderControlView.isVisibility()) {
                viewHolder.tailLayout.setVisibility(View.GONE);
            } else {
                viewHolder.tailLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inserts at position 0 unless an order with the same id is already listed, so pushing the
     * same new order twice adds it once.
     */
    public void addDataToHeader(OrderSummary orderSummary) {
        if (orderSummary != null) {
            int index = getDataIndex(orderSummary.getOrderId());
            if (index == -1) {
                getData().add(0, orderSummary);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends the page as given, with no id check for duplicates.
     */
    @Override
    public void addDataToFooter(List<OrderSummary> orderSummaries) {
        if (orderSummaries != null) {
            getData().addAll(orderSummaries);
        }
    }

    /**
     * Finds the order by id and rewrites its status to match the event; unknown ids and unhandled
     * event types return without refreshing the list.
     */
    public void update(OrderListUpdateEvent orderListUpdateEvent) {
        int index;
        if (null != orderListUpdateEvent) {
            index = getDataIndex(orderListUpdateEvent.getOrderId());
            if (index != -1) {
                switch (orderListUpdateEvent.getEventType()) {
                    case OrderListUpdateEvent.EVENT_TYPE.ORDER_CANCEL:
                        getData().get(index).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.CLOSE));
                        break;
                    case OrderListUpdateEvent.EVENT_TYPE.ORDER_COMMENTED:
                        // Marks the comment record done; setCommentFinish refreshes on its own,
                        // and the list is refreshed again below.
                        setCommentFinish(orderListUpdateEvent.getOrderId());
                        break;
                    case OrderListUpdateEvent.EVENT_TYPE.ORDER_PAY:
                        getData().get(index).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.WAIT_SEND));
                        break;
                    case OrderListUpdateEvent.EVENT_TYPE.ORDER_DELETE:
                        // Removes the order outright instead of changing its status.
                        getData().remove(index);
                        break;
                    case OrderListUpdateEvent.EVENT_TYPE.ORDER_WAIT_RECEIVE:
                        getData().get(index).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.WAIT_RECEIVE));
                        break;
                    case OrderListUpdateEvent.EVENT_TYPE.ORDER_FINISH_RECEIVE:
                        getData().get(index).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE));
                        break;
                    default:
                        return;
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes 1 into the order's comment record when one exists; nothing is refreshed when the map
     * is null or empty.
     */
    public void setCommentFinish(String orderId) {
        if (mCommentMap != null && mCommentMap.size() != 0) {
            CmtIrtCommentedInfo cmtIrtCommentedInfo = mCommentMap.get(orderId);
            if (cmtIrtCommentedInfo != null) {
                cmtIrtCommentedInfo.setOper(1);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Linear search by order id that returns the first match; an empty or null id and a missing id
     * both give -1.
     */
    private int getDataIndex(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                OrderSummary orderSummary = getData().get(i);
                if (orderSummary.getOrderId().equals(orderId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Merges the given users into the map and redraws so status lines pick up names that arrived
     * after the rows were bound; null or empty input is ignored.
     */
    public void addUserMap(Map<Long, User> userMap) {
        if (userMap != null && userMap.size() != 0) {
            if (mUserMap == null) {
                mUserMap = new HashMap<>();
            }
            mUserMap.putAll(userMap);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores or replaces a single record under the given key and always refreshes.
     */
    public void addComment(String cmtId, CmtIrtCommentedInfo cmtIrtCommentedInfo) {
        if (mCommentMap == null) {
            mCommentMap = new HashMap<>();
        }
        mCommentMap.put(cmtId, cmtIrtCommentedInfo);
        notifyDataSetChanged();
    }

    /**
     * Merges a batch of comment records; null or empty input leaves the map and the list
     * untouched.
     */
    public void addCommentMap(Map<String, CmtIrtCommentedInfo> commentMap) {
        if (null != commentMap && commentMap.size() != 0) {
            if (mCommentMap == null) {
                mCommentMap = new HashMap<>();
            }
            mCommentMap.putAll(commentMap);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the stored record's oper value, or 1 when the map is null or empty or has no record
     * for the key.
     */
    public int getCommentStatus(String cmtId) {
        if (mCommentMap != null && !mCommentMap.isEmpty()) {
            CmtIrtCommentedInfo cmtIrtCommentedInfo = mCommentMap.get(cmtId);
            if (cmtIrtCommentedInfo != null) {
                return cmtIrtCommentedInfo.getOper();
            }
        }
        return 1;
    }

    /**
     * Returns the removed summary, or null when no order has that id.
     */
    public OrderSummary remove(String orderId) {
        OrderSummary orderSummary = null;
        int index = getDataIndex(orderId);
        if (index != -1) {
            orderSummary = getData().remove(index);
            notifyDataSetChanged();
        }
        return orderSummary;
    }

    private void goToOrderDetailActivity(String orderId) {
        OrderDetailActivity.start(mContext, orderId);
    }

    /**
     * Releases both maps after the base cleanup; later reads treat a null map as empty.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mCommentMap) {
            mCommentMap.clear();
            mCommentMap = null;
        }
        if (null != mUserMap) {
            mUserMap.clear();
            mUserMap = null;
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     * Holds one card's views plus the goods item views it has already created, so those views are
     * reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtCreateTime;
        private final TextView txtStatusDescribe;
        private final TextView txtTotalQuantity;
        private final TextView txtTotalPrice;
        private final TextView txtExpirationDescribe;
        private final LinearLayout goodsLayout;
        private final LinearLayout tailLayout;
        private final List<OrderGoodsItemView> goodsItemViews;
        private final OrderControlView orderControlView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txtCreateTime = (TextView) itemView.findViewById(R.id.txt_create_time);
            this.txtStatusDescribe = (TextView) itemView.findViewById(R.id.txt_status_describe);
            this.txtTotalQuantity = (TextView) itemView.findViewById(R.id.txt_total_number);
            this.txtTotalPrice = (TextView) itemView.findViewById(R.id.txt_total_price);
            this.txtExpirationDescribe = (TextView) itemView.findViewById(R.id.txt_expiration_describe);
            this.goodsLayout = (LinearLayout) itemView.findViewById(R.id.goods_layout);
            this.tailLayout = (LinearLayout) itemView.findViewById(R.id.tail_layout);
            this.goodsItemViews = new ArrayList<>();
            // Registered once per holder, so the order is looked up by getAdapterPosition at click
            // time rather than by the position at bind time.
            goodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    goToOrderDetailActivity(getData().get(position).getOrderId());
                    if (null != mOrderListener) {
                        mOrderListener.onOpenOrderDetail();
                    }
                }
            });
            this.orderControlView = (OrderControlView) itemView.findViewById(R.id.order_control_view);
            // Each callback reads the holder's current adapter position and passes that item to
            // the host listener; cancel and after-sale do nothing here.
            this.orderControlView.setOrderListener(new OrderControlView.OrderControlListener() {
                @Override
                public void onCancelOrder(String orderId) {
                }

                @Override
                public void onGoPay() {
                    int position = getAdapterPosition();
                    OrderSummary orderSummary = getItem(getAdapterPosition());
                    if (null != mOrderListener) {
                        mOrderListener.onGoPay(orderSummary, position);
                    }
                }

                @Override
                public void onDelete(OrderSummary order) {
                    if (null != mOrderListener) {
                        int position = getAdapterPosition();
                        mOrderListener.onCancel(getItem(getAdapterPosition()), position);
                    }
                }

                // Marks the order as received locally before notifying the host, then redraws so
                // the control buttons reflect the new status.
                @Override
                public void onReceive() {
                    getData().get(getAdapterPosition()).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE));
                    int position = getAdapterPosition();
                    if (null != mOrderListener) {
                        mOrderListener.onReceive(getItem(getAdapterPosition()), position);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onRefund() {
                    int position = getAdapterPosition();
                    if (null != mOrderListener) {
                        mOrderListener.onRefund(getItem(getAdapterPosition()), position);
                    }
                }

                @Override
                public void onComment() {
                    int position = getAdapterPosition();
                    if (null != mOrderListener) {
                        mOrderListener.onComment(getItem(getAdapterPosition()), position);
                    }
                }

                @Override
                public void onPreviewFlow() {
                    int position = getAdapterPosition();
                    if (null != mOrderListener) {
                        mOrderListener.onPreviewFlow(getItem(getAdapterPosition()), position);
                    }
                }

                @Override
                public void onAfterSale() {

                }
            });
        }
    }

    /**
     * Callbacks for row actions; each gets the order and its current adapter position, except the
     * detail-open notice, which fires after the detail screen is started.
     */
    public interface OrderListener {
        void onCancel(OrderSummary orderSummary, int pos);

        void onReceive(OrderSummary orderSummary, int pos);

        void onComment(OrderSummary orderSummary, int pos);

        void onPreviewFlow(OrderSummary orderSummary, int pos);

        void onRefund(OrderSummary orderSummary, int pos);

        void onGoPay(OrderSummary orderSummary, int pos);

        void onOpenOrderDetail();
    }
}
