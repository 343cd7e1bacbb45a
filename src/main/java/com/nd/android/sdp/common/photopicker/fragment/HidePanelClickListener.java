/*
 * Closes the album directory panel on click by calling the fragment's toggleDirectory with false,
 * whatever the panel's current state.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class HidePanelClickListener implements View.OnClickListener {
    final PhotoPickerFragment fragment;

    HidePanelClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        fragment.toggleDirectory(false);
    }
}
