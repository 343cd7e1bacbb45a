/*
 * Waits for the header's first layout with a positive height, then removes itself and inserts a
 * HeaderDecoration at index 0 of the RecyclerView. The decoration gets the header height, plus its
 * vertical margins when the header is already aligned.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.nd.sdp.imapp.fix.Hack;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecyclerViewHeader header;
    final RecyclerView recyclerView;

    HeaderLayoutListener(RecyclerViewHeader header, RecyclerView recyclerView) {
        this.header = header;
        this.recyclerView = recyclerView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGlobalLayout() {
        int height = header.getHeight();
        // A height of zero means the header has not been laid out yet, so the listener stays
        // registered for the next pass.
        if (height > 0) {
            // The removal method was renamed in API 16, so older devices need the old name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            ViewGroup.MarginLayoutParams lp;
            if (header.mAlreadyAligned) {
                lp = (ViewGroup.MarginLayoutParams)header.getLayoutParams();
                // A 200 px header with 8 px top and bottom margins gives a 216 px decoration.
                height += lp.topMargin + lp.bottomMargin;
            }

            recyclerView.addItemDecoration(header.new HeaderDecoration(recyclerView.getLayoutManager(), height), 0);
        }

    }
}
