package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * After the first page of a bucket: shows the camera cell where the source accepts the bucket and
 * restarts the scroll-driven paging for it.
 */
class PhotoLoadCompleteAction implements Action0 {
    final PhotoPickerFragment fragment;
    final int bucketId;

    PhotoLoadCompleteAction(PhotoPickerFragment fragment, int bucketId) {
        this.fragment = fragment;
        this.bucketId = bucketId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        fragment.photoAdapter.setShowCamera(fragment.photoSource.isAcceptable(bucketId));
        if (fragment.photoRecycler != null) {
            fragment.subscribePhotos();
        }
    }
}
