package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Spacing of the two-column hall grid: rows spanning both columns get space below them, the two
 * columns share the space between them.
 */
public class HallItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPAN_COUNT = 2;
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private final int space;

    public HallItemDecoration(@NonNull GridLayoutManager.SpanSizeLookup spanSizeLookup, int space) {
        this.spanSizeLookup = spanSizeLookup;
        this.space = space;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.bottom = space;
        if (spanSizeLookup.getSpanSize(position) >= SPAN_COUNT) {
            return;
        }
        // Left column: space on its right half; right column: space on its left half.
        if (spanSizeLookup.getSpanIndex(position, SPAN_COUNT) == 0) {
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
        }
    }
}
