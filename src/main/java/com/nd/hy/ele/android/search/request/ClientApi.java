package com.nd.hy.ele.android.search.request;

import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.EleSearchResult;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * <p>Title: 请求中心</p> <p>Description: 所有请求采用同一样式定义 </p>
 */
public interface ClientApi {

    /**
     * 自定义搜索
     */
    @POST("/v1/channels/resources/actions/find")
    Observable<List<ChannelResourceFindResult>> getChannelResourceResult(@Body ChannelResourceFind channelResourceFind);

    /**
     * 资源搜索
     */
    @GET("/v1/recommends/solrs")
    Observable<List<EleSearchResult>> getSearchResult(@Query(value = "key", encodeValue = false) String key, @Query(value = "custom_types") String custom_types, @Query("page") int page, @Query("size") int size);

}
