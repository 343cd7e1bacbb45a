/*
 * Describes a video-only media source. Its selection keeps MediaStore rows whose media type is
 * video, and its bucket id is -2, the same id VideoFirstLoader gives its all-videos album.
 */
package com.nd.android.sdp.common.photopicker.filter;

import android.content.Context;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Album2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class AllVideosFilter implements PhotoSource {

    public AllVideosFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSelection() {
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.picker_all_video);
    }

    /**
     * Rejects every bucket id, -2 included.
     */
    @Override
    public boolean isAcceptable(int bucketId) {
        return false;
    }

    @Override
    public int getBucketId() {
        return -2;
    }

    /**
     * Emits one null item and completes, so no album comes from this source.
     */
    @Override
    public Observable<Album2> loadBuckets(Context context) {
        return Observable.just(null);
    }
}
