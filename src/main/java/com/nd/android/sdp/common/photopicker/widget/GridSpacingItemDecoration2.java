package com.nd.android.sdp.common.photopicker.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Puts half the spacing on every side of each item, so neighbours are spacing apart.
 */
public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingItemDecoration2(int spacing) {
        this.spacing = spacing;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
