/*
 * Sets each item's offsets from its column so that the columns get the same width and every gap,
 * inner or outer, is one spacing wide. The header, when there is one, gets no offsets.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Even spacing between the album cards of a grid; with a header the first item (the header)
 * gets none.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean hasHeader;

    public GridSpacingItemDecoration(Context context, boolean hasHeader) {
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_main_album_name_item_decoration);
        this.hasHeader = hasHeader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasHeader) {
            if (position == 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            // Shifts past the header so that the first item after it counts as column 0 of row 0.
            position--;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // A negative position, from a view no longer in the adapter, is treated as column 0.
        int column = position < 0 ? 0 : position % spanCount;
        // The left and right shares add up so that every gap between columns is one spacing: with
        // spacing 12 and 3 columns, columns 0, 1 and 2 get left/right 12/4, 8/8 and 4/12.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets top spacing, and every row gets bottom spacing, so rows end up
        // one spacing apart.
        outRect.top = position < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
