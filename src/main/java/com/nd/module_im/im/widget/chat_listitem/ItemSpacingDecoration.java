/*
 * Adds a bottom gap below each list row at or past the header count, and none below header rows.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One pixel of space between list rows, none around the header rows.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int mHeaderCount;
    private final int mSpacing;

    public ItemSpacingDecoration(Context context, int headerCount) {
        mHeaderCount = headerCount;
        // Density is cut to an int before halving: 1.5 gives 1/2 = 0, raised to the floor of 1; 3
        // gives 1; 4 gives 2.
        mSpacing = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets -1, which is below any header count of zero or
        // more, so it gets no gap.
        outRect.set(0, 0, 0, position >= mHeaderCount ? mSpacing : 0);
    }
}
