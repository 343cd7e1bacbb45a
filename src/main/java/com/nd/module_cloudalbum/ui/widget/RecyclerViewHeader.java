package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A header laid over the top of a RecyclerView: the list reserves its height as the first row's
 * offset and the header follows the list's scroll.
 */
public class RecyclerViewHeader extends RelativeLayout {
    /** whether the header is already placed in the list's parent and keeps its own margins */
    boolean mAlreadyAligned;
    int mCurrentScroll;

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Binds the header, already placed above the list in the same parent, to the list.
     */
    public void attachTo(RecyclerView recyclerView) {
        mAlreadyAligned = true;
        mCurrentScroll = 0;
        recyclerView.addOnScrollListener(new HeaderScrollListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this, recyclerView));
    }

    /**
     * Offsets the first row (the first span row of a grid) by the header's height.
     */
    class HeaderDecoration extends RecyclerView.ItemDecoration {
        private final int headerHeight;
        private final int spanCount;

        HeaderDecoration(RecyclerView.LayoutManager layoutManager, int headerHeight) {
            this.headerHeight = headerHeight;
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof LinearLayoutManager) {
                spanCount = 1;
            } else {
                spanCount = 1;
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position >= 0 && position < spanCount) {
                outRect.top = headerHeight;
            }
        }
    }
}
