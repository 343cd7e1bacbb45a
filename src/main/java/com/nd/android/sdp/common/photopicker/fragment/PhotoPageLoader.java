/*
 * Turns a page number into an observable that queries photos for the fragment's current bucket.
 * The query leaves out the configured unselectable images, uses the fragment's photo source, and
 * groups the emitted photos into lists.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.utils.PhotoQuery;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class PhotoPageLoader implements Func1<Integer, Observable<List<Photo>>> {
    final PhotoPickerFragment fragment;

    PhotoPageLoader(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<Photo>> call(Integer page) {
        return loadPhotoPage(page);
    }

    // 每页加载50张照片
    private Observable<List<Photo>> loadPhotoPage(Integer page) {
        return PhotoQuery
                .queryPhotos(
                        fragment.getActivity(),
                        fragment.currentBucketId,
                        fragment.config.getCannotSelectImages(),
                        fragment.photoSource,
                        page * 50,
                        50
                )
                .buffer(50);
    }
}
