/*
 * Func2 that wraps two photo lists into a support-library Pair in argument order: the first list
 * becomes Pair.first and the second Pair.second, the shape PhotoPairCallback reads. Its signature
 * fits Rx operators that join two list streams, such as zip.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.support.v4.util.Pair;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func2;

class PhotoPairCreator implements Func2<List<Photo>, List<Photo>, Pair<List<Photo>, List<Photo>>> {
    final PhotoPickerFragment fragment;

    PhotoPairCreator(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<List<Photo>, List<Photo>> call(List<Photo> photos1, List<Photo> photos2) {
        return pairPhotos(photos1, photos2);
    }

    private Pair<List<Photo>, List<Photo>> pairPhotos(List<Photo> photos1, List<Photo> photos2) {
        return Pair.create(photos1, photos2);
    }
}
