/*
 * Displays one goods line of an order: each constructor inflates the layout, and setData fills the
 * title, the optional attribute text, quantity, total price and thumbnail from an OrderGoodsInfo
 * and its amount list.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.smartcan.content.CsManager;

import java.util.List;

public class OrderGoodsItemView extends LinearLayout {

    public OrderGoodsItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.store_goods_item_view, this, true);
    }

    public OrderGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.store_goods_item_view, this, true);
    }

    /**
     * Views are looked up on each call rather than cached; the price text comes from
     * AppUtils.getTotalPrice, which is given the amounts and the store_price_separate string.
     */
    public void setData(OrderGoodsInfo data, List<OrderAmountInfo> amountInfos) {

        ((TextView) findViewById(R.id.tv_title)).setText(data.getGoodsName());

        TextView tvDescribe = (TextView) findViewById(R.id.tv_describe);

        // The attribute line is hidden when empty, so a reused row doesn't keep the previous
        // goods' attributes.
        if (TextUtils.isEmpty(data.getGoodsAttribute())) {
            tvDescribe.setVisibility(View.GONE);
        }
        else {
            tvDescribe.setVisibility(View.VISIBLE);
            tvDescribe.setText(data.getGoodsAttribute());
        }

        ((TextView) findViewById(R.id.tv_number)).setText(
                getContext().getString(R.string.store_goods_total_count, data.getQuantity()));

        ((TextView) findViewById(R.id.tv_price)).setText(AppUtils.getTotalPrice(getContext(), amountInfos, getContext().getString(R.string.store_price_separate)));

        ImageView imageView = (ImageView) findViewById(R.id.iv_goods);
        // Clears the old drawable before loading, so a reused row doesn't show the previous
        // thumbnail while the new one loads.
        imageView.setImageDrawable(null);
        AppUtils.displayImage(getContext(), data.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, imageView);
    }
}
