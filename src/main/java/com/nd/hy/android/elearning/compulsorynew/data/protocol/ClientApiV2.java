/*
 * Declares the Retrofit endpoints of the compulsory learning service. Each returns an RxJava
 * Observable, so a request is made only when a caller subscribes. @Path values are put into the
 * path, and @Query values are appended as query parameters under the quoted key, not the Java
 * parameter name. Paged calls take page and size. The rank calls answer with StudyRankEntity,
 * which adds an update time to the page.
 */
package com.nd.hy.android.elearning.compulsorynew.data.protocol;

import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntryV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLogEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyRankEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskStatus;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * Compulsory learning (eforcelearn2) service, version 2.
 */
public interface ClientApiV2 {

    /**
     * date_type and rank_type pick which ranking is returned; page and size pick which slice of
     * it.
     */
    @GET("/v2/ranks/all")
    Observable<StudyRankEntity<TaskRank>> getAllTaskRankList(@Query("date_type") int dateType, @Query("rank_type") int rankType,
                                                              @Query("page") int page, @Query("size") int size);

    /**
     * Both dates are sent as plain strings, and no format is checked on this side.
     */
    @GET("/v2/user_study_tasks/stat")
    Observable<StudyStat> getStudyStat(@Query("start_date") String startDate, @Query("end_date") String endDate);

    /**
     * Takes no parameters and answers with a TaskStatus, whose only field is the status integer.
     */
    @GET("/v2/user_study_tasks/status")
    Observable<TaskStatus> getInfoForTask();

    @GET("/v2/module_settings")
    Observable<List<ModuleSetting>> getModuleSettings();

    /**
     * The query key is rank_type, even though the Java parameter is named type.
     */
    @GET("/v2/ranks/change")
    Observable<List<RankChangeinfo>> getRankChange(@Query("rank_type") int type);

    /**
     * Answers in the BaseListEntryV2 envelope, not the BaseListEntity used by the other list
     * calls.
     */
    @GET("/v2/recommends")
    Observable<BaseListEntryV2<RecommendsBannerItemV2>> getRecommendsBanner();

    /**
     * The task id goes into the path, and the page and size rules match getAllTaskRankList.
     */
    @GET("/v2/tasks/{task_id}/ranks")
    Observable<StudyRankEntity<TaskRank>> getSingleTaskRankList(@Path("task_id") String taskId, @Query("page") int page,
                                                                 @Query("size") int size);

    /**
     * start_time and end_time bound the logs and are sent as strings; page and size page through
     * the result.
     */
    @GET("/v2/user_study_tasks/{task_id}/logs")
    Observable<StudyLogEntity<StudyLog>> getTaskDetailLogList(@Path("task_id") String taskId, @Query("page") int page,
                                                              @Query("size") int size, @Query("start_time") String start,
                                                              @Query("end_time") String end);

    /**
     * Returns a plain list of RankReportInfo rather than a paged envelope; the parameter is sent
     * as report_type.
     */
    @GET("/v2/ranks/report")
    Observable<List<RankReportInfo>> getStudyRankReport(@Query("report_type") int type);

    /**
     * type is a query filter next to the paging values; the server decides what each value
     * selects.
     */
    @GET("/v2/user_study_tasks")
    Observable<BaseListEntity<StudyTaskInfo>> getStudyTaskList(@Query("page") int page, @Query("size") int size,
                                                               @Query("type") int type);

    @GET("/v2/user_study_tasks/{task_id}")
    Observable<StudyTaskInfo> getStudyTaskSingle(@Path("task_id") String taskId);

    @GET("/v2/tasks/{task_id}")
    Observable<TaskDetailInfo> getTaskInfo(@Path("task_id") String taskId);

    @GET("/v2/tasks/{task_id}/resources")
    Observable<BaseListEntity<TaskResourceV2>> getTaskDetailResourceList(@Path("task_id") String taskId, @Query("page") int page,
                                                                         @Query("size") int size);

    /**
     * Takes an int project id and a long user id in the path, and reads the response body as a
     * String, not as a model.
     */
    @GET("/v2/projects/{project_id}/users/{user_id}/today_unfinish_count")
    Observable<String> getTodayUnFinishCount(@Path("project_id") int projectId, @Path("user_id") long userId);

    /**
     * Keyed by user_task_id, unlike the task_id of the other per-task calls.
     */
    @GET("/v2/user_study_tasks/{user_task_id}/toalert")
    Observable<UserStudyTaskToalert> getUserStudyTaskToalert(@Path("user_task_id") String userTaskId);

    /**
     * Returns a single TaskRank rather than a page of them.
     */
    @GET("/v2/tasks/{task_id}/ranks/mine")
    Observable<TaskRank> getUserTaskRankData(@Path("task_id") String taskId);
}
