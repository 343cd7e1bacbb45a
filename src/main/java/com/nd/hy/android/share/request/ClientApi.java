package com.nd.hy.android.share.request;

import com.nd.hy.android.share.model.ShareImageResource;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/** The share service: copies an image given by URL into the content service for sharing. */
public interface ClientApi {

    @POST("/v1/share/images/actions/syn")
    Observable<ShareImageResource> imgSyn(@Query("url") String imgUrl, @Body String main);
}
