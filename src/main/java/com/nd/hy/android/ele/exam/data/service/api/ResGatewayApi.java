/*
 * Retrofit interface that fetches questions for a list of QTI refs as untyped objects, and the ref
 * path.
 */
package com.nd.hy.android.ele.exam.data.service.api;

import com.nd.hy.android.ele.exam.data.model.QtiRefPath;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * 资源网关：QTI 题目与引用路径
 */
public interface ResGatewayApi {

    @GET("/v1/questions")
    Observable<List<Object>> getQuestions(@Query("qti_ref") List<String> qtiRefs);

    @GET("/v1/ref_path")
    Observable<QtiRefPath> getRefPath();
}
