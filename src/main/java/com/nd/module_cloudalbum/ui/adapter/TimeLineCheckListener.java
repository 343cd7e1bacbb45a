/*
 * Turns a group checkbox change into selectItem or deselectItem on TimeLineAdapter for the
 * captured group position, then calls the adapter's loadMoreListener.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

class TimeLineCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TimeLineAdapter adapter;
    final int position;

    TimeLineCheckListener(TimeLineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.adapter.selectItem(this.position);
        } else {
            this.adapter.deselectItem(this.position);
        }
        // onLoadMore runs after every toggle, whichever branch ran, so loadMoreListener must be
        // set before group checkboxes can change.
        this.adapter.loadMoreListener.onLoadMore();
    }
}
