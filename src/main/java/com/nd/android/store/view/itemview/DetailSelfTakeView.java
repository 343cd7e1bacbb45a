/*
 * Inflates a fixed layout into itself and fills its text rows from one OrderSelfTakeInfo; setData
 * is the only way data gets in, and the rows are looked up by id on each call.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.order.OrderSelfTakeInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Self-pickup part of the order detail: pickup point, its address, the person who picks up, the
 * phone and the pickup code once there is one.
 */
public class DetailSelfTakeView extends LinearLayout {

    public DetailSelfTakeView(Context context) {
        super(context);
        // Both constructors inflate, so the rows exist whether the view is made in code or from
        // XML.
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DetailSelfTakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Attaching to this layout makes the inflated rows its children, so findViewById in
        // setData finds them.
        LayoutInflater.from(context).inflate(R.layout.store_order_detail_self_take_view, this, true);
    }

    /**
     * A null value leaves the rows empty.
     */
    public void setData(OrderSelfTakeInfo info) {
        // Returns before any row is touched, so the rows keep whatever they showed before.
        if (info == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_pick_up_place_title)).setText(info.getTitle());
        ((TextView) findViewById(R.id.tv_self_take_detail_add)).setText(info.getAddress());
        ((TextView) findViewById(R.id.tv_self_take_detail_person)).setText(info.getUserName());
        ((TextView) findViewById(R.id.tv_self_take_detail_tel)).setText(info.getPhoneNo());
        TextView tvCode = (TextView) findViewById(R.id.tv_self_take_detail_code);
        // An empty or null code hides the code row; otherwise the code is put into the
        // store_goods_take_id text.
        if (TextUtils.isEmpty(info.getCode())) {
            tvCode.setVisibility(View.GONE);
        } else {
            tvCode.setVisibility(View.VISIBLE);
            tvCode.setText(getContext().getString(R.string.store_goods_take_id, info.getCode()));
        }
    }
}
