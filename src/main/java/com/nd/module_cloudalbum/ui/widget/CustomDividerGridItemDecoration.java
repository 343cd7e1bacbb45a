/*
 * Gives every item of a RecyclerView the same inset on all four sides, so neighbours end up two
 * insets apart and the outer items one inset from the list edges.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_cloudalbum.ui.util.DisplayUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A thin gap around each photo of the photo grid.
 */
public class CustomDividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public CustomDividerGridItemDecoration(Context context) {
        // One density-independent pixel converted to pixels, so the gap scales with screen
        // density.
        space = DisplayUtils.dip2px(context, 1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
