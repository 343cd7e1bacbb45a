package com.nd.android.sdp.common.photopicker.filter;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.entity.Album2;

import rx.Observable;

/**
 * Which media the picker lists (images, videos or both) and its "all" album.
 */
public interface PhotoSource {
    /** MediaStore selection for the media of this source. */
    String getSelection();

    String getTitle(Context context);

    boolean isAcceptable(int bucketId);

    int getBucketId();

    /** The album that holds all media of this source. */
    Observable<Album2> loadBuckets(Context context);
}
