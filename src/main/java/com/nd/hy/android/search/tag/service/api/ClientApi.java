/*
 * Retrofit interface: getSearchTags sends GET /v1/search_tags/tree with the version as a query
 * parameter.
 */
package com.nd.hy.android.search.tag.service.api;

import com.nd.hy.android.search.tag.model.SearchTag;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/** The search tag service. */
public interface ClientApi {

    @GET("/v1/search_tags/tree")
    Observable<SearchTag> getSearchTags(@Query("version") String version);
}
