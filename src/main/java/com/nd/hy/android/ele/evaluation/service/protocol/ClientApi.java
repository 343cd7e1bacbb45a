/*
 * Retrofit description of the evaluation HTTP endpoints, each returned as an RxJava Observable:
 * posting a new evaluation, and fetching a page of evaluations for one target.
 */
package com.nd.hy.android.ele.evaluation.service.protocol;

import com.nd.hy.android.ele.evaluation.model.CreateEvaulationContent;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 评价服务接口
 */
public interface ClientApi {

    /**
     * The content is sent as the request body, and the response is parsed back into the same
     * content type.
     */
    @POST("/v1/appraises")
    Observable<CreateEvaulationContent> createEvaluation(@Body CreateEvaulationContent content);

    /**
     * target_id fills the path; page, size, custom_id and custom_type go in the query string, and
     * Retrofit omits a query parameter whose value is null.
     */
    @GET("/v1/targets/{target_id}/appraises")
    Observable<EvaluationResult> getEvaluations(@Path("target_id") String targetId, @Query("page") int page,
                                                @Query("size") int pageSize, @Query("custom_id") String customId,
                                                @Query("custom_type") String customType);
}
