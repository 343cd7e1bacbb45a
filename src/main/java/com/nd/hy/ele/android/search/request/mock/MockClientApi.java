/*
 * ClientApi implementation built on BaseMockData, so the inherited asset-reading and Jackson
 * helpers and the stored Context are available to it. It overrides the search and channel-resource
 * calls and repeats the interface's Retrofit parameter annotations.
 */
package com.nd.hy.ele.android.search.request.mock;

import android.content.Context;

import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.EleSearchResult;
import com.nd.hy.ele.android.search.request.ClientApi;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.Query;

import rx.Observable;

public class MockClientApi extends BaseMockData implements ClientApi {
    public MockClientApi(Context context) {
        super(context);
    }

    /**
     * The parameters carry the key, custom_types, page_no and page_size query names; key is marked
     * encodeValue=false.
     */
    @Override
    public Observable<List<EleSearchResult>> getSearchResult(@Query(value = "key" ,encodeValue = false) String keyword,
                                                             @Query("custom_types") String customTypes,
                                                             @Query("page_no") int pageNo,
                                                             @Query("page_size") int pageSize) {
        return null;
    }

    @Override
    public Observable<List<ChannelResourceFindResult>> getChannelResourceResult(@Body ChannelResourceFind channelResourceFind) {
        return null;
    }
}
