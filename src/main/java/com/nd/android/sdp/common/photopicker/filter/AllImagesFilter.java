/*
 * Describes an image-only media source for the picker. The MediaStore selection keeps only image
 * rows, the title comes from a localized string, and the bucket id -1 names the all-images bucket.
 */
package com.nd.android.sdp.common.photopicker.filter;

import android.content.Context;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Album2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class AllImagesFilter implements PhotoSource {
    private boolean showAllBucket;

    public AllImagesFilter(boolean showAllBucket) {
        this.showAllBucket = showAllBucket;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSelection() {
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        return selection;
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.picker_all_image);
    }

    /**
     * Accepts only -1, the value getBucketId returns, and only when the all-images bucket is
     * enabled; with showAllBucket false, no id is accepted.
     */
    @Override
    public boolean isAcceptable(int bucketId) {
        return showAllBucket && bucketId == -1;
    }

    @Override
    public int getBucketId() {
        return -1;
    }

    /**
     * Emits a single null item and completes, so subscribers get no album from this source.
     */
    @Override
    public Observable<Album2> loadBuckets(Context context) {

        return Observable.just(null);
    }
}
