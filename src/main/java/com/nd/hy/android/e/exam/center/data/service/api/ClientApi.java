/*
 * Declares the exam center's HTTP endpoints as a Retrofit interface: each method pairs a relative
 * URL with path and query names, and Retrofit builds the request from the call's arguments. Every
 * method but one returns an RxJava Observable whose request runs when it is subscribed. The server
 * time lookup returns its body directly and blocks the caller. The string constants appear both
 * inside URL templates and as annotation values, so a placeholder and its name must stay in step.
 */
package com.nd.hy.android.e.exam.center.data.service.api;

import com.nd.hy.android.e.exam.center.data.model.ExamCenterInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.data.model.ModuleSettings;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.data.model.ServerTime;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserRanking;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.data.model.body.PrepareExamBody;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {
    /**
     * A List given for this query goes out as one repeated parameter per element; two tags a and b
     * give tag_ids=a&tag_ids=b.
     */
    String TAG_IDS = "tag_ids";
    /**
     * getExamList sends this status as an int, while getExamListByTagIds sends it as a String to
     * the same URL.
     */
    String EXAM_STATIUS = "exam_status";
    String EXAM_SUB_TYPE = "exam_sub_type";
    /**
     * A null title is left out of the query, not sent empty.
     */
    String TITLE = "title";
    /**
     * Primitive paging and ordering values are always sent; page 2 with size 20 adds
     * page=2&size=20.
     */
    String PAGE_NO = "page";
    String PAGE_SIZE = "size";
    String ORDER_BY = "order_by";
    String SORT_PROPERTY = "sort_property";
    String SORT_DIRECTION = "sort_direction";
    String FIELD_PROJECT_ID = "project_id";
    String FIELD_USER_ID = "user_id";
    /**
     * getExamSession and getChallengeUserRanking use this name as a path segment, while
     * getUserReward writes the same name as a literal and sends it as a query parameter.
     */
    String FIELD_SESSION_ID = "session_id";
    String FIELD_EXAM_ID = "exam_id";

    /**
     * 准备考试
     */
    String URL_EXAM_PREPARE = "/v1/m/exams/{exam_id}/sessions/prepare";
    /**
     * 获取考试详情 {exam_id}
     */
    String URL_EXAM_DETAIL = "/v1/m/exams/{exam_id}/mine";

    /**
     * 获取考试预览
     */
    String URL_EXAM_CENTER_INFO = "/v1/exam_center/exams/{exam_id}";

    /**
     * 用户考试Session {exam_id} {session_id}
     */
    String URL_EXAM_SESSION = "/v1/m/exams/{exam_id}/sessions/{session_id}";

    /**
     * 用户最大考试成绩排行榜
     */
    String URL_EXAM_USER_RANKING = "/v1/m/exams/{exam_id}/users/ranking/{user_id}";

    /**
     * 用户参与考试排行榜
     */
    String URL_CHALLENGE_USER_RANKING = "/v1/m/exams/{exam_id}/users/sessions/{session_id}/challenge";

    /**
     * 用户考试获得积分
     */
    String URL_USER_REWARD = "/v1/exam_center/exams/{exam_id}/user_reward";

    /**
     * 获取考试列表
     */
    String URL_EXAM_LIST = "/v1/exam_center/exams";
    /**
     * 获取我参参与的考试
     */
    String URL_M_EXAMS = "/v1/exam_center/m/exams";

    /**
     * A projectId of 12 fills the placeholder to give /v1/12/modulsettings.
     */
    String URL_EXAM_MODULE_SETTING = "/v1/{project_id}/modulsettings";

    /***
     * 获取服务器当前日期url
     * */
    String URL_SERVER_DATE = "/v1/server_time";


    /**
     * The int becomes text in the path; this is the only endpoint here keyed by project rather
     * than by exam.
     */
    @GET(URL_EXAM_MODULE_SETTING)
    Observable<ModuleSettings> getModuleSettings(@Path(FIELD_PROJECT_ID) int projectId);

    /**
     * 准备考试
     *
     * @param examId
     * @param prepareExamBody 准备考试body
     * @return 预备考试Observable对象
     */
    @POST(URL_EXAM_PREPARE)
    Observable<UserExam> prepareExam(@Path(FIELD_EXAM_ID) String examId, @Body PrepareExamBody prepareExamBody);

    /**
     * 获取考试详情
     *
     * @param examId
     * @return 考试详情Observable对象
     */
    @GET(URL_EXAM_DETAIL)
    Observable<ExamDetail> getExamDetail(@Path(FIELD_EXAM_ID) String examId);

    /**
     * 获取考试预览
     *
     * @param examId
     * @return 考试预览Observable对象
     */
    @GET(URL_EXAM_CENTER_INFO)
    Observable<ExamCenterInfo> getExamCenterInfo(@Path(FIELD_EXAM_ID) String examId);

    /**
     * 获取考试Session
     *
     * @param examId
     * @param sessionId
     * @return 考试Observable对象
     */
    @GET(URL_EXAM_SESSION)
    Observable<UserExam> getExamSession(@Path(FIELD_EXAM_ID) String examId, @Path(FIELD_SESSION_ID) String sessionId);

    /**
     * 获取用户最大考试成绩排行榜
     *
     * @param examId
     * @param userId
     * @return 排行概述Observable对象
     */
    @GET(URL_EXAM_USER_RANKING)
    Observable<UserRanking> getUserMaxScoreRanking(@Path(FIELD_EXAM_ID) String examId, @Path(FIELD_USER_ID) String userId);

    /**
     * 获取获取考试列表
     *
     * @param title              考试标题
     * @param status             考试状态
     * @param subType            考试项目子类型id
     * @param page               页码
     * @param size               分页大小
     * @param tagIds             考试标签列表
     * @param orderBy
     * @param sortProperty
     * @param sortDirection
     * @return 考试列表Observable对象
     */
    @GET(URL_EXAM_LIST)
    Observable<ExamList> getExamList(@Query(TITLE) String title,
                                     @Query(EXAM_STATIUS) int status,
                                     @Query(EXAM_SUB_TYPE) int subType,
                                     @Query(PAGE_NO) int page,
                                     @Query(PAGE_SIZE) int size,
                                     @Query(TAG_IDS) List<String> tagIds,
                                     @Query(ORDER_BY) int orderBy,
                                     @Query(SORT_PROPERTY) String sortProperty,
                                     @Query(SORT_DIRECTION) String sortDirection);

    /**
     * 按标签筛选考试
     * @param page 开始
     * @param size 数量
     * @param tagIds 考试标签
     * @param orderBy 排序规则
     * @return Observable对象
     */
    @GET(URL_EXAM_LIST)
    Observable<ExamList> getExamListByTagIds(@Query(PAGE_NO) int page,
                                             @Query(PAGE_SIZE) int size,
                                             @Query(TAG_IDS) List<String> tagIds,
                                             @Query(ORDER_BY) int orderBy,
                                             @Query(EXAM_STATIUS) String status);
    /**
     * 我参与的Exam
     *
     * @param page 页码
     * @param size 分页大小
     * @return Observable对象
     */
    @GET(URL_M_EXAMS)
    Observable<MyExamList> getMyExamList(@Query(PAGE_NO) int page, @Query(PAGE_SIZE) int size);

    /**
     * Unlike the others, this method returns the body directly, so Retrofit runs the request on
     * the calling thread and blocks until it ends. On Android it must not be called from the main
     * thread, and a failure arrives as a thrown error rather than through onError.
     */
    @GET(URL_SERVER_DATE)
    ServerTime getServerDate();

    /**
     * 获取当前用户参与考试排行榜
     * @param examId
     * @param sessionId
     * @return
     */
    @GET(URL_CHALLENGE_USER_RANKING)
    Observable<UserRanking> getChallengeUserRanking(@Path(FIELD_EXAM_ID) String examId, @Path(FIELD_SESSION_ID) String sessionId);

    /**
     * 考试获得奖励积分查询
     * @param examId
     * @param session_id
     * @return
     */
    @GET(URL_USER_REWARD)
    Observable<UserRewardInfo> getUserReward(@Path("exam_id") String examId, @Query("session_id") String session_id);
}
