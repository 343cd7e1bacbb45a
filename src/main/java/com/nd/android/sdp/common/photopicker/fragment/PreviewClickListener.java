/*
 * On a view event, creates a new instance of the fragment's inner ListPreviewCallback and gives it
 * the clicked view and the adapter's selected photos. Each event makes a fresh instance.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PreviewClickListener implements Action1<View> {
    final PhotoPickerFragment fragment;

    PreviewClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(View view) {
        showPreview(view);
    }

    private void showPreview(View view) {
        fragment.new ListPreviewCallback().setPhotos(view, fragment.photoAdapter.getSelectedPhotos());
    }
}
