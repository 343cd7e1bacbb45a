/*
 * Inflates a two-entry menu, my orders and my after-sale, into this FrameLayout and forwards a tap
 * on either text view to an ItemClick callback. Taps are ignored until setOnItemclick is called,
 * and a later call replaces the earlier callback.
 */
package com.nd.android.store.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.store.R;

public class MainItem extends FrameLayout {

    private TextView mTvMyorder;
    private TextView mTvmyAfterSale;
    private ItemClick mItemClick;

    public MainItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Because this view is passed as root, the layout is attached to it and the returned view
        // is this frame itself.
        View view = inflate(getContext(), R.layout.store_menu_main, this);
        mTvMyorder = (TextView) view.findViewById(R.id.tv_myorder);
        mTvmyAfterSale = (TextView) view.findViewById(R.id.tv_myaftersale);

        mTvMyorder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mItemClick != null) {
                    mItemClick.onMyOrderClick();
                }
            }
        });

        mTvmyAfterSale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mItemClick != null) {
                    mItemClick.onMyAfterClick();
                }
            }
        });
    }

    public void setOnItemclick(ItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    /**
     * Receives which of the two entries was tapped.
     */
    public interface ItemClick {
        void onMyOrderClick();

        void onMyAfterClick();
    }
}
