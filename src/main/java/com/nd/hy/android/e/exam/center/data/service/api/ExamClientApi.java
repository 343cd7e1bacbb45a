/*
 * Retrofit interface whose calls return RxJava Observables; each request is sent when the
 * Observable is subscribed.
 */
package com.nd.hy.android.e.exam.center.data.service.api;

import com.nd.hy.android.e.exam.center.data.model.ExamList;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * 考试与练习列表接口
 */
public interface ExamClientApi {

    /**
     * page and size are sent unchanged as query values, and exclude_exam_item is sent as the text
     * true or false.
     */
    @GET("/v1/m/exams")
    Observable<ExamList> getExamList(@Query("page") int page, @Query("size") int pageSize,
                                     @Query("exclude_exam_item") boolean excludeExamItem);

    @GET("/v1/m/exercises")
    Observable<ExamList> getExerciseList(@Query("page") int page, @Query("size") int pageSize);
}
