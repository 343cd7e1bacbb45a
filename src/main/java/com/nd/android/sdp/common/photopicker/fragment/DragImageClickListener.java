/*
 * Opens DragImageActivity with the adapter's currently selected photos; a null or empty selection
 * does nothing.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;

import com.nd.android.sdp.common.photopicker.DragImageActivity;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class DragImageClickListener implements Action1<View> {
    final PhotoPickerFragment fragment;

    DragImageClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(View view) {
        openDragImage(view);
    }

    private void openDragImage(View view) {
        List<Photo> data = fragment.photoAdapter.getSelectedPhotos();
        if (data != null && !data.isEmpty()) {
            // Request code 112 identifies this activity's result. The raw ArrayList cast requires
            // the adapter to return an actual ArrayList, or a ClassCastException is thrown.
            DragImageActivity.start(fragment.getActivity(), 112, (ArrayList) data);
        }
    }
}
