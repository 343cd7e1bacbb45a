/*
 * Declares the train certification HTTP calls for Retrofit, which generates the implementation
 * from the annotations. Each method takes its verb and path from ApiUrl, and its arguments fill
 * the path placeholders or query parameters named in ApiField. Every call except getServerTime
 * returns an rx Observable. getServerTime returns ServerTime directly, so it blocks the calling
 * thread until the response arrives. setTrainSelectedCourses sends its list of course ids as the
 * request body through the configured converter. getTraineesPages takes orderBy as a String, while
 * the train list takes it as an int.
 */
package com.nd.hy.e.train.certification.data.service.api;

import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.ServerTime;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 项目名称：e-learning
 * <p>
 * 类描述：班级认证HTTP接口
 */
public interface ClientApi {

    /**
     * A header name and two values for it, named for phone and tablet terminals.
     */
    String KEY_TERMINIAL_CODE_PHONE = "3001";
    String KEY_TERMINIAL_CODE_TABLET = "3002";
    String FIELD_TERMINAL_CODE = "x-terminal-code";

    /**
     * Runs synchronously because it returns a plain type rather than an Observable, so an HTTP or
     * network failure is thrown to the caller as a RetrofitError instead of arriving as an error
     * event.
     */
    @GET(ApiUrl.URL_GET_SERVER_TIME)
    public ServerTime getServerTime();

    /**
     * 获取班项目配置
     * 请求地址: /v1/{project_id}/modulsettings
     *
     * @param projectId 项目ID
     * @return Observable<ModuleSettings>
     */
    @GET(ApiUrl.URL_TRAIN_MODULE_SETTING)
    Observable<ModuleSettings> getModuleSettings(@Path(ApiField.PROJECT_ID) int projectId);

    /**
     * Sends page, size, tag_ids, order_by and status_type as query parameters on the list path.
     * The tag id list is passed under the single tag_ids name, and the int parameters are always
     * included.
     */
    @GET(ApiUrl.URL_TRAIN_LIST)
    Observable<TrainInfoList> getTrainInfoListByTagIds(@Query(ApiField.PAGE) int page,
                                                       @Query(ApiField.SIZE) int size,
                                                       @Query(ApiField.TAG_IDS) List<String> tagId,
                                                       @Query(ApiField.ORDER_BY) int orderBy,
                                                       @Query(ApiField.STATUS_TYPE) int statusType);

    /**
     * 查询预选课程接口
     */
    @GET(ApiUrl.URL_PRE_TERAIN)
    Observable<List<UserPreTrainInfo>> getPreTrains(@Path(ApiField.TRAIN_ID) String trainId);

    /**
     * 获取培训班详情
     */
    @GET(ApiUrl.URL_TRAIN_INTRO_DETAILS)
    Observable<TrainInfoIntro> getTrianInfoIntroDetails(@Path(ApiField.TRAIN_ID) String trainId);

    /**
     * 获取培训班解锁信息
     */
    @GET(ApiUrl.URL_TRAIN_UNLOCK_INFO)
    Observable<TrainUnlockInfo> getTrianUnlockInfo(@Path(ApiField.TRAIN_ID) String trainId);

    /**
     * 培训班报名
     */
    @PUT(ApiUrl.URL_TRAIN_INTRO_ENROLL)
    Observable<String> trainInfoEnroll(@Path(ApiField.TRAIN_ID) String trainId);

    /**
     * 获取培训班详情课程列表信息
     */
    @GET(ApiUrl.URL_TRAIN_COURSES)
    Observable<List<TrainCourse>> getTrainInfoCourses(@Path(ApiField.TRAIN_ID) String trainId);

    /**
     * 设置培训课程列表信息
     */
    @PUT(ApiUrl.URL_TRAIN_SELECTED_COURSES)
    Observable<String> setTrainSelectedCourses(@Path(ApiField.TRAIN_ID) String trainId, @Body() List<String> courseId);

    /**
     * 获取用户已选课程列表
     */
    @GET(ApiUrl.URL_TRAIN_SELECTED_COURSES)
    Observable<List<TrainCourse>> getTrainSelectedCourses(@Path(ApiField.TRAIN_ID) String trainId);

    /**
     * 获取我的培训班进度
     */
    @GET(ApiUrl.URL_TRAIN_INTRO_PROGRESS)
    Observable<TrainProgress> getTrainInfoProgress(@Path(ApiField.TRAIN_ID) String trainId);

    /**
     * 获取培训班学员列表信息
     */
    @GET(ApiUrl.URL_TRAINEES_PAGES)
    Observable<TraineeInfoList> getTraineesPages(@Path(ApiField.TRAIN_ID) String trainId
            , @Query(ApiField.PAGE) int page
            , @Query(ApiField.SIZE) int size
            , @Query(ApiField.ORDER_BY) String orderBy);

    /**
     * 获取我的培训课程列表信息
     */
    @GET(ApiUrl.URL_TRAIN_USERS_COURSES)
    Observable<List<TrainCourse>> getTrainUserCourses(@Path(ApiField.TRAIN_ID) String trainId);

    /**
     * 获取培训班详情考试列表信息
     */
    @GET(ApiUrl.URL_TRAIN_INTRO_EXAM_LIST)
    Observable<List<TrainIntroExam>> getTrainIntroExamList(@Path(ApiField.TRAIN_ID) String trainId);
}
