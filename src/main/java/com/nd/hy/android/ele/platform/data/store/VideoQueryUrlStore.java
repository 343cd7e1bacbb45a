/*
 * Keeps the list of file URLs for one video id. network fetches the list from the client API and
 * replaces the stored rows for that id. bind returns a DbflowBrite query on the video_url table,
 * and query reads the rows once on subscription. Every path filters on video_id equal to the
 * videoId passed at construction.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class VideoQueryUrlStore extends BaseCourseStore<List<VideoFileUrl>> {

    private String videoId;

    @Override
    public Observable<List<VideoFileUrl>> network() {
        return getClientApi().queryVideoUrl(videoId)
                .doOnNext(new Action1<List<VideoFileUrl>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<VideoFileUrl> videoFileUrls) {
                        // A null list skips the save, so the rows already stored for this video
                        // are kept.
                        if (videoFileUrls != null) {
                            saveToDisk(videoFileUrls);
                        }
                    }
                });
    }

    @Override
    public void saveToDisk(List<VideoFileUrl> list) {
        // Deleting first removes URLs from an earlier fetch that the server no longer returns; an
        // empty list therefore leaves no rows for this video.
        SQLite.delete(VideoFileUrl.class).where(VideoFileUrl_Table.video_id.eq(videoId)).query();
        for (VideoFileUrl videoFileUrl : list) {
            // Stamping the id on each row lets createQueryObj find it and lets the next delete
            // remove it.
            videoFileUrl.setVideoId(videoId);
            videoFileUrl.save();
        }
    }

    @Override
    public Observable<List<VideoFileUrl>> bind() {
        return DbflowBrite.Query.from("ElePlatformDatabase", "video_url", VideoFileUrl.class)
                .sql(createQueryObj().getQuery())
                .queryModels();
    }

    @Override
    public Observable<List<VideoFileUrl>> query() {
        return Observable.defer(new Func0<Observable<List<VideoFileUrl>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<VideoFileUrl>> call() {
                // queryList returns the rows matching videoId, or an empty list when none are
                // stored.
                return Observable.just(createQueryObj().queryList());
            }
        });
    }

    private BaseModelQueriable<VideoFileUrl> createQueryObj() {
        return new Select().from(VideoFileUrl.class)
                .where(VideoFileUrl_Table.video_id.eq(videoId));
    }

    public VideoQueryUrlStore(String videoId) {
        this.videoId = videoId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VideoQueryUrlStore get(String videoId) {
        return new VideoQueryUrlStore(videoId);
    }
}
