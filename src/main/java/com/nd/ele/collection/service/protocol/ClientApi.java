package com.nd.ele.collection.service.protocol;

import com.nd.ele.collection.model.ImageSyncResult;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 收藏服务接口
 */
public interface ClientApi {

    /**
     * 把网络图片同步到内容服务
     */
    @FormUrlEncoded
    @POST("/v1/images/sync")
    ImageSyncResult imgSyn(@Field("url") String url, @Field("session") String session);
}
