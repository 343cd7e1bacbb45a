/*
 * Retrofit interface for exam endpoints, where each method maps to one GET or POST and returns an
 * RxJava Observable of the parsed response. Paging calls take page and size query values, and
 * project and exam ids are substituted into the path through the two shared field names.
 */
package com.nd.hy.android.ele.exam.data.service.api;

import com.nd.hy.android.ele.exam.data.model.ExamCandidate;
import com.nd.hy.android.ele.exam.data.model.ExamCandidateCreate;
import com.nd.hy.android.ele.exam.data.model.ExamList;
import com.nd.hy.android.ele.exam.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.data.model.ExercisePageResult;
import com.nd.hy.android.ele.exam.data.model.HistoryPageResult;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 考试列表、报名、排行与历史成绩接口
 */
public interface ExamClientApi {

    /**
     * These constants must match the braces in the paths, because Retrofit rejects a method whose
     * path parameter name does not appear in its URL.
     */
    String FIELD_PROJECT_ID = "project_id";
    String FIELD_EXAM_ID = "exam_id";

    @GET("/v1/m/exercises")
    Observable<ExercisePageResult> getExerciseList(@Query("page") int page, @Query("size") int pageSize);

    @GET("/v1/m/exams")
    Observable<ExamList> getExamList(@Query("page") int page, @Query("size") int pageSize,
                                     @Query("exclude_exam_item") boolean excludeExamItem);

    /**
     * The candidate object is sent as the POST body and serialized by the adapter's converter.
     */
    @POST("/v1/{project_id}/exam_candidates")
    Observable<ExamCandidate> enrollExam(@Path(FIELD_PROJECT_ID) String projectId, @Body ExamCandidateCreate examCandidateCreate);

    /**
     * The ranking is filtered by century and year query values as well as by a record count.
     */
    @GET("/v1/{project_id}/exams/ranking")
    Observable<ExamRankingPageResult> getExamRankingList(@Path(FIELD_PROJECT_ID) String projectId, @Query("record_count") int recordCount,
                                                         @Query("century") int century, @Query("year") int year);

    @GET("/v1/{project_id}/exams/{exam_id}/history")
    Observable<HistoryPageResult> getHistoryResultList(@Path(FIELD_PROJECT_ID) String projectId, @Path(FIELD_EXAM_ID) String examId,
                                                       @Query("page") int page, @Query("size") int pageSize);

    @GET("/v1/{project_id}/exams/{exam_id}/users/ranking")
    Observable<UserExamRanking> getExamUserRanking(@Path(FIELD_PROJECT_ID) String projectId, @Path(FIELD_EXAM_ID) String examId);

    /**
     * The challenge ranking returns the same UserExamRanking type as the plain user ranking call.
     */
    @GET("/v1/{project_id}/exams/{exam_id}/users/challenge")
    Observable<UserExamRanking> getChallengeUserRanking(@Path(FIELD_PROJECT_ID) String projectId, @Path(FIELD_EXAM_ID) String examId);
}
