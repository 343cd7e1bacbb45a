/*
 * ClientApi implementation that inherits BaseMockData's asset and Observable helpers along with
 * its stored Context, so subclasses or callers can reach both through one object.
 */
package com.nd.hy.android.ele.platform.data.mock;

import android.content.Context;

import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.hy.android.ele.platform.data.model.DocumentResource;
import com.nd.hy.android.ele.platform.data.model.VideoDocRelation;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.model.VideoWord;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.Query;

import rx.Observable;

public class MockClientApi extends BaseMockData implements ClientApi {

    /**
     * The Context goes to BaseMockData, which keeps it in mContext.
     */
    public MockClientApi(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<DocumentResource> queryDocument(@Field("documentId") String resourceId) {
        return null;
    }

    @Override
    public Observable<VideoDocRelation> queryVideoRelatedDoc(@Field("video_id") String resourceId) {
        return null;
    }

    /**
     * queryVideo and queryVideoUrl name their parameter key video_id, while the V3 variants use
     * videoId.
     */
    @Override
    public Observable<VideoResource> queryVideoV3(@Query("videoId") String videoId) {
        return null;
    }

    @Override
    public Observable<VideoResource> queryVideo(@Query("video_id") String videoId) {
        return null;
    }

    @Override
    public Observable<List<VideoFileUrl>> queryVideoUrl(@Query("video_id") String videoId) {
        return null;
    }

    @Override
    public Observable<List<VideoFileUrl>> queryVideoUrlV3(@Query("videoId") String videoId) {
        return null;
    }

    @Override
    public Observable<VideoWord> queryVideoWord(@Field("video_id") String resourceId) {
        return null;
    }
}
