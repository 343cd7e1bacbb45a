/*
 * Retrofit interface whose methods each return an Observable that performs one GET on the open
 * course server and maps the JSON body to a model.
 */
package com.nd.sdp.android.opencourses.service.api;

import com.nd.sdp.android.opencourses.model.HasDoneList;
import com.nd.sdp.android.opencourses.model.OpenCourseEntry;
import com.nd.sdp.android.opencourses.model.SpecialTrainEntry;
import com.nd.sdp.android.opencourses.model.TotalQuestionList;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The open course server: the course list, post trainings and their study records.
 */
public interface ClientApi {

    /**
     * Paged search where offset and limit select the page; Retrofit sends each element of the tag
     * array as a separate tag_ids query value.
     */
    @GET("/v1/open_courses/search")
    Observable<OpenCourseEntry> getOpenCourseList(@Query("offset") int offset, @Query("limit") int limit,
                                                  @Query("tag_ids") String[] tags, @Query("status") int status,
                                                  @Query("experience_type") int type, @Query("is_split") int isSplit);

    /**
     * identifier fills the {identifier} path segment, which Retrofit URL-encodes.
     */
    @GET("/v1/special_trains/{identifier}")
    Observable<SpecialTrainEntry> getSpecialTrainList(@Path("identifier") String identifier);

    /**
     * Study record counts filtered by event type and project, paged by offset and limit;
     * updateTime is sent as a long query value.
     */
    @GET("/v1/study_records/counts")
    Observable<HasDoneList> getSpecialTrainHasDoneCount(@Query("event_type") String eventType,
                                                        @Query("project_id") String projectId, @Query("size") int size,
                                                        @Query("update_time") long updateTime,
                                                        @Query("offset") int offset, @Query("limit") int limit);

    /**
     * All three filters are plain string query values.
     */
    @GET("/v1/special_trains/question_counts")
    Observable<TotalQuestionList> getSpecialTrainTotalCount(@Query("project") String project,
                                                            @Query("unit") String unit, @Query("type") String type);
}
