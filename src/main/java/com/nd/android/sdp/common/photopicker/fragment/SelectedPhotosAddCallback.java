/*
 * Adds an emitted photo list to the grid adapter with addPhotos. Unlike PhotoPairCallback, it
 * marks none of them as selected.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class SelectedPhotosAddCallback implements Action1<List<Photo>> {
    final PhotoPickerFragment fragment;

    SelectedPhotosAddCallback(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<Photo> phts) {
        addSelectedPhotos(phts);
    }

    private void addSelectedPhotos(List<Photo> phts) {
        fragment.photoAdapter.addPhotos(phts);
    }
}
