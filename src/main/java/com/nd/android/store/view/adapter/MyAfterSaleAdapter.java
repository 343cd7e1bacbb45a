/*
 * Displays a list of after-sale records, each pairing an order detail with its after-sale info.
 * Binding fills the row with the status, the first goods entry of the order, a refund or
 * price-difference label, and amounts formatted in the currency of the order's first total entry.
 * It also sets up a control view whose flags depend on the after-sale type. Tapping the goods area
 * opens the detail screen for that record. Finishing an exchange copies the new status into the
 * stored item and refreshes the list.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.view.activity.AfterSaleDetailActivity;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.store.view.bean.AfterSaleListItem;
import com.nd.android.store.view.itemview.AfterSaleControlView;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.List;

public class MyAfterSaleAdapter extends StoreBaseAdapter<AfterSaleListItem, MyAfterSaleAdapter.ViewHolder> {
    public MyAfterSaleAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addDataToFooter(List<AfterSaleListItem> list) {
        if (list != null) {
            getData().addAll(list);
        }
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        AfterSaleListItem item = getItem(position);
        // Rows whose item lacks either the order detail or the after-sale info are left unbound.
        if(item == null || item.getOrderDetail() == null || item.getSaleInfo() == null) {
            return;
        }
        OrderDetail detail = item.getOrderDetail();
        AfterSaleInfo afterSaleInfo = item.getSaleInfo();
        mHolder.txtStatusDescribe.setText(AppUtils.getAfterSaleStatusString(mContext, afterSaleInfo.getType()));
        //初始化商品信息
        if (detail.getGoodsList() != null && !detail.getGoodsList().isEmpty()) {
            // Only the first goods entry of the order is shown, even when the order holds several.
            OrderGoodsInfo goodsInfo = detail.getGoodsList().get(0);
            mHolder.txtTitle.setText(goodsInfo.getGoodsName());
            // An empty attribute hides the description line instead of leaving a blank gap.
            if (TextUtils.isEmpty(goodsInfo.getGoodsAttribute())) {
                mHolder.txtDescribe.setVisibility(View.GONE);
            } else {
                mHolder.txtDescribe.setVisibility(View.VISIBLE);
                mHolder.txtDescribe.setText(goodsInfo.getGoodsAttribute());
            }
            //初始化图标
            mHolder.imgIcon.setImageDrawable(null);
            // The drawable is cleared just before loading so a recycled row does not keep a
            // previous item's thumbnail while this one loads.
            AppUtils.displayImage(mContext, goodsInfo.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, mHolder.imgIcon);
        }
        if (afterSaleInfo.getType() == 2) {//换货时，显示的是差价
            mHolder.txtReturnTag.setText(mContext.getString(R.string.store_spread_price));
        } else {
            mHolder.txtReturnTag.setText(mContext.getString(R.string.store_refund_tag));
        }
        // Falls back to "CHANNEL_CASH" when the order has no total entries; otherwise the first
        // entry's currency formats both amounts below.
        String currency = "CHANNEL_CASH";
        if (detail.getTotal() != null && !detail.getTotal().isEmpty()) {
            currency = detail.getTotal().get(0).getCurrency();
        }
        // Forced visible on every bind, so a recycled row never keeps a hidden tail.
        mHolder.tailLayout.setVisibility(View.VISIBLE);
        mHolder.txtCreateTime.setText(TimeUtil.convertTimeToDate(afterSaleInfo.getCreateTime()));
        mHolder.txtPrice.setText(AppUtils.getPrice(mContext, currency, afterSaleInfo.getOrderAmount()));//商品实际支付的价格
        // The refund amount uses the same currency as the paid price.
        mHolder.txtReturnAmount.setText(AppUtils.getPrice(mContext, currency, afterSaleInfo.getAmount()));
        // Type 2, the exchange case, passes true as the second flag and every other type passes
        // false; the third flag is false in both cases.
        if (afterSaleInfo.getType() == 2) {
            mHolder.afterSaleControlView.setData(afterSaleInfo, true, false);
        } else {
            mHolder.afterSaleControlView.setData(afterSaleInfo, false, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, as `RecyclerView` attaches item views itself.
        View v = mInflater.inflate(R.layout.store_my_after_sale_adapter, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Non-static, so its listeners can call the adapter's data, item lookup and notify methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtCreateTime;
        private TextView txtTitle, txtDescribe;
        private ImageView imgIcon;
        private TextView txtStatusDescribe;
        private TextView txtPrice;
        private View goodsLayout, tailLayout;
        private TextView txtReturnAmount;
        private TextView txtReturnTag;
        private AfterSaleControlView afterSaleControlView;

        public ViewHolder(View v) {
            super(v);
            txtCreateTime = (TextView) v.findViewById(R.id.txt_create_time);
            txtTitle = (TextView) v.findViewById(R.id.tv_title);
            txtDescribe = (TextView) v.findViewById(R.id.tv_describe);
            imgIcon = (ImageView) v.findViewById(R.id.iv_goods);
            txtStatusDescribe = (TextView) v.findViewById(R.id.txt_status_describe);
            txtPrice = (TextView) v.findViewById(R.id.tv_price);
            txtReturnTag = (TextView) v.findViewById(R.id.tv_return_tag);
            txtReturnAmount = (TextView) v.findViewById(R.id.tv_return_amount);
            goodsLayout = v.findViewById(R.id.goods_layout);
            tailLayout = v.findViewById(R.id.tail_layout);
            // Set once when the holder is created; the position is read at click time through
            // `getAdapterPosition` because the holder is rebound to other items.
            goodsLayout.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    AfterSaleDetailActivity.start(mContext, getData().get(position));
                }
            });
            afterSaleControlView = (AfterSaleControlView) v.findViewById(R.id.control_view);
            afterSaleControlView.setAfterSaleControlListener(new AfterSaleControlView.AfterSaleControlListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void contactCustomer() {

                }

                @Override
                public void finishExchange(AfterSaleInfo afterSaleInfo) {
                    // Only the status is copied from the returned info into the stored item; the
                    // full refresh then rebinds every row so the control view reflects it.
                    AfterSaleListItem item = getItem(getAdapterPosition());
                    item.getSaleInfo().setStatus(afterSaleInfo.getStatus());
                    notifyDataSetChanged();
                }

            });
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }
}
