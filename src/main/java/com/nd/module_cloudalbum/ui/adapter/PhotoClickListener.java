/*
 * Handles taps on a grid photo: in edit mode it flips the cell's checkbox, otherwise it reports
 * the whole group's photo list, the tapped index and the group position to the selection listener.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class PhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final PhotoGridAdapter.PhotoGridViewHolder holder;
    final int position;

    PhotoClickListener(PhotoGridAdapter adapter, PhotoGridAdapter.PhotoGridViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (TimeLineAdapter.editMode) {
            // Flipping the checkbox fires the PhotoCheckListener attached in getView, which
            // performs the actual select or deselect.
            this.holder.checkBox.setChecked(!this.holder.checkBox.isChecked());
        } else {
            this.adapter.listener.onPhotosSelected(this.adapter.photos, this.position, this.adapter.groupPosition);
        }
    }
}
