/*
 * Applies a pair of photo lists to the grid adapter: the first list is added as grid content, and
 * the second, when present, is marked as selected. The pair has the shape built by
 * PhotoPairCreator.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.support.v4.util.Pair;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class PhotoPairCallback implements Action1<Pair<List<Photo>, List<Photo>>> {
    final PhotoPickerFragment fragment;

    PhotoPairCallback(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<List<Photo>, List<Photo>> phts) {
        applyPhotoPair(phts);
    }

    private void applyPhotoPair(Pair<List<Photo>, List<Photo>> phts) {
        fragment.photoAdapter.addPhotos(phts.first);

        // Only the second list is null-checked; the first is always passed to addPhotos.
        if (phts.second != null) {
            fragment.photoAdapter.selectPhotos(phts.second);
        }
    }
}
