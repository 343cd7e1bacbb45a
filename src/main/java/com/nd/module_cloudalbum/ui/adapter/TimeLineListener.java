/*
 * Relays events from each group's PhotoGridAdapter to TimeLineAdapter: a selection change calls
 * loadMoreListener, a group whose checked state changed is rebound at its position, and an opened
 * photo goes to the adapter's selectionListener with its list, index and group.
 */
package com.nd.module_cloudalbum.ui.adapter;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class TimeLineListener implements PhotoGridAdapter.SelectionListener {
    final TimeLineAdapter adapter;

    TimeLineListener(TimeLineAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelectionUpdated() {
        this.adapter.loadMoreListener.onLoadMore();
    }

    @Override
    public void onItemChanged(int groupPosition) {
        this.adapter.notifyItemChanged(groupPosition);
    }

    @Override
    public void onPhotosSelected(ArrayList<PhotoExt> photos, int position, int groupPosition) {
        this.adapter.selectionListener.onSelectionChanged(photos, position, groupPosition);
    }
}
