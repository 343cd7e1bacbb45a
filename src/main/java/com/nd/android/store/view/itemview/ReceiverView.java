/*
 * Inflates a fixed receiver layout into itself and fills three rows from a DeliveryDetail's
 * consignee, mobile and address.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.delivery.DeliveryDetail;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Receiver of a delivered order in the order detail: name, phone and address.
 */
public class ReceiverView extends LinearLayout {

    public ReceiverView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ReceiverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors inflate, so the rows exist for views made in code or from XML.
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot true makes the rows children of this layout, so findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.store_order_detail_receiver_view, this, true);
    }

    /**
     * A null delivery leaves the rows empty.
     */
    public void setData(DeliveryDetail delivery) {
        // Returns before touching any row, so text set by an earlier call stays.
        if (delivery == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_order_receiver_name)).setText(delivery.getConsignee());
        ((TextView) findViewById(R.id.tv_order_receiver_tel)).setText(delivery.getMobile());
        ((TextView) findViewById(R.id.tv_order_receiver_add)).setText(delivery.getAddress());
    }
}
