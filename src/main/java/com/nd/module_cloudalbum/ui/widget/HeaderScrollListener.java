/*
 * Keeps a running total of vertical scroll in header.mCurrentScroll and shifts the header up by
 * that total, so it moves with the list. For example, scrolls of 30 and then 20 give a translation
 * of -50.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class HeaderScrollListener extends RecyclerView.OnScrollListener{
    final RecyclerViewHeader header;

    HeaderScrollListener(RecyclerViewHeader header) {
        this.header = header;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        header.mCurrentScroll = header.mCurrentScroll + dy;
        header.setTranslationY(-header.mCurrentScroll);
    }
}
