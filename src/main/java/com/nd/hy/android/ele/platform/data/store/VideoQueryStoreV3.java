/*
 * Fetches the VideoResource for one video id through the client API's V3 query. Its network path
 * returns the API observable as it is.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class VideoQueryStoreV3 extends BaseCourseStore<VideoResource> {

    private String videoId;

    @Override
    public Observable<VideoResource> network() {
        // Unlike VideoQueryStore, no doOnNext is attached, so results from this call are not
        // written to the local database.
        return getClientApi().queryVideoV3(videoId);
    }

    @Override
    public void saveToDisk(VideoResource resource) {

    }

    @Override
    public Observable<VideoResource> bind() {
        return null;
    }

    @Override
    public Observable<VideoResource> query() {
        return null;
    }

    public VideoQueryStoreV3(String videoId) {
        this.videoId = videoId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static factory equal to the constructor.
     */
    public static VideoQueryStoreV3 get(String videoId) {
        return new VideoQueryStoreV3(videoId);
    }
}
