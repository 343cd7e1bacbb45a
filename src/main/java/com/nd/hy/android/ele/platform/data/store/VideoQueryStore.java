/*
 * Loads one VideoResource by the id given at construction. network fetches it through the client
 * API and saves each non-null result to the local database as it passes through. bind returns a
 * DbflowBrite query on the video_resource table, and query does a single read when subscribed.
 * Both database paths build their SQL from createQueryObj, which matches rows whose _id equals
 * videoId.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.model.VideoResource_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class VideoQueryStore extends BaseCourseStore<VideoResource> {

    private String videoId;

    @Override
    public Observable<VideoResource> network() {
        // doOnNext saves the item before downstream subscribers receive it; null items pass
        // through unsaved.
        return getClientApi().queryVideo(videoId)
                .doOnNext(new Action1<VideoResource>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(VideoResource videoResource) {
                        if (videoResource != null) {
                            saveToDisk(videoResource);
                        }
                    }
                });
    }

    @Override
    public void saveToDisk(VideoResource resource) {
        DbflowBrite.save(resource);
    }

    @Override
    public Observable<VideoResource> bind() {
        // The SQL text comes from the same Select that query uses, so both database paths match
        // the same row.
        return DbflowBrite.Query.from("ElePlatformDatabase", "video_resource", VideoResource.class)
                .sql(createQueryObj().getQuery())
                .querySingle();
    }

    @Override
    public Observable<VideoResource> query() {
        return Observable.defer(new Func0<Observable<VideoResource>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<VideoResource> call() {
                // defer postpones the database read until subscription. querySingle gives null
                // when no row has this id, and that null is what gets emitted.
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    private BaseModelQueriable<VideoResource> createQueryObj() {
        return new Select().from(VideoResource.class).where(VideoResource_Table._id.eq(videoId));
    }

    public VideoQueryStore(String videoId) {
        this.videoId = videoId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static factory equal to the constructor; each call gives a separate store for that id.
     */
    public static VideoQueryStore get(String videoId) {
        return new VideoQueryStore(videoId);
    }
}
