/*
 * Retrofit interface whose methods each return an Observable that does one GET on the recommend
 * server. Tags and banners come wrapped in BaseEntry, while courses come as a bare JSON list.
 */
package com.nd.sdp.android.recom.sdk.data.api;

import com.nd.sdp.android.recom.sdk.model.BannerInfo;
import com.nd.sdp.android.recom.sdk.model.BaseEntry;
import com.nd.sdp.android.recom.sdk.model.RecommendInfo;
import com.nd.sdp.android.recom.sdk.model.TagInfo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * The recommend server: tags, banners and recommended course groups.
 */
public interface BizProtocol {

    /**
     * recomType is sent as the recom_type query value, as it is for courses.
     */
    @GET("/v1/recommends/tags")
    Observable<BaseEntry<List<TagInfo>>> getRecommendTags(@Query("recom_type") int recomType);

    @GET("/v1/recommends/banners")
    Observable<BaseEntry<List<BannerInfo>>> getRecommendBanners();

    @GET("/v1/recommends/courses")
    Observable<List<RecommendInfo>> getRecommendCourses(@Query("recom_type") int recomType);
}
