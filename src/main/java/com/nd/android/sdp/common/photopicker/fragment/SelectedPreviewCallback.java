/*
 * Callback for the selected-photo strip: a tap opens the list preview over the current selection.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;

import com.nd.android.sdp.common.photopicker.adapter.SelectedPreviewAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on the selected strip previews the selected photos.
 */
class SelectedPreviewCallback implements SelectedPreviewAdapter.Callback {
    final PhotoPickerFragment fragment;

    SelectedPreviewCallback(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // ListPreviewCallback is an inner class of the fragment, so it is built through the
        // fragment instance; it gets the tapped thumbnail and the adapter's live selection list.
        fragment.new ListPreviewCallback().setPhotos(view, fragment.photoAdapter.getSelectedPhotos());
    }
}
