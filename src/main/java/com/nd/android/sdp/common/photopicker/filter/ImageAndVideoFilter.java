/*
 * Describes a media source that mixes images and videos. Its selection matches either type, its
 * bucket id is -1, and loadBuckets supplies an all-videos album built by VideoFirstLoader.
 */
package com.nd.android.sdp.common.photopicker.filter;

import android.content.Context;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Album2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class ImageAndVideoFilter implements PhotoSource {
    /**
     * Holds only the _id column, since VideoFirstLoader reads just the newest video's id and the
     * cursor's row count.
     */
    static final String[] PROJECTION = {
            "_id",
    };

    private boolean showAllBucket;

    public ImageAndVideoFilter(boolean showAllBucket) {
        this.showAllBucket = showAllBucket;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSelection() {
        // The OR pair is wrapped in parentheses so the string can be joined to other conditions
        // with AND without changing SQL precedence.
        String selection = "" +
                " ("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                + ") ";
        return selection;
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.picker_video_image);
    }

    @Override
    public boolean isAcceptable(int bucketId) {
        // True only for -1 and only while showAllBucket is set, matching AllImagesFilter.
        return showAllBucket && bucketId == -1;
    }

    @Override
    public int getBucketId() {
        return -1;
    }


    /**
     * Creates a new loader on each call; the query runs when the Observable is subscribed, not
     * here.
     */
    @Override
    public Observable<Album2> loadBuckets(Context context) {
        return Observable.create(new VideoFirstLoader(this, context));
    }


}
