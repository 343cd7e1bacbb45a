/*
 * Turns checkbox changes on a timeline grid cell into select or deselect calls on PhotoGridAdapter
 * for the position fixed when this listener was built.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

class PhotoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhotoGridAdapter adapter;
    final int position;

    PhotoCheckListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both calls do nothing if the photo is already in the requested state, so repeated events
        // are not counted twice.
        if (isChecked) {
            this.adapter.select(this.position);
        } else {
            this.adapter.deselect(this.position);
        }
    }
}
