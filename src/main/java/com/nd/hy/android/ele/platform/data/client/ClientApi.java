/*
 * Retrofit interface of the resource platform that returns RxJava Observables. It covers
 * documents, the documents tied to a video, video details and playback URLs in v1 and v3 forms,
 * and a video's words.
 */
package com.nd.hy.android.ele.platform.data.client;

import com.nd.hy.android.ele.platform.data.model.DocumentResource;
import com.nd.hy.android.ele.platform.data.model.VideoDocRelation;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.model.VideoWord;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/**
 * 资源平台（视频、文档）接口
 */
public interface ClientApi {

    /**
     * Form-encoded POSTs send the id as a body field, while the GET methods send it as a query
     * parameter.
     */
    @FormUrlEncoded
    @POST("/v1/documents/query")
    Observable<DocumentResource> queryDocument(@Field("documentId") String resourceId);

    @FormUrlEncoded
    @POST("/v1/videos/documents/query")
    Observable<VideoDocRelation> queryVideoRelatedDoc(@Field("video_id") String resourceId);

    /**
     * The v3 endpoints name the parameter videoId where the v1 ones use video_id.
     */
    @GET("/v3/videos")
    Observable<VideoResource> queryVideoV3(@Query("videoId") String videoId);

    @GET("/v1/videos")
    Observable<VideoResource> queryVideo(@Query("video_id") String videoId);

    @GET("/v1/videos/urls")
    Observable<List<VideoFileUrl>> queryVideoUrl(@Query("video_id") String videoId);

    @GET("/v3/videos/urls")
    Observable<List<VideoFileUrl>> queryVideoUrlV3(@Query("videoId") String videoId);

    @FormUrlEncoded
    @POST("/v1/videos/words/query")
    Observable<VideoWord> queryVideoWord(@Field("video_id") String resourceId);
}
