package com.nd.sdp.ele.act.service.protocol;

import com.nd.sdp.ele.act.model.CourseIntroQaList;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * The activity server: the page of questions and answers that introduce selected courses.
 */
public interface ClientApi {

    @GET("/v1/select_course_intros")
    Observable<CourseIntroQaList> getSelectCourseIntro(@Query("page") int page, @Query("size") int size);
}
