/*
 * Declares the REST calls of the my-study module as a Retrofit 1 interface; ClientApiGenerator has
 * Retrofit build the implementation at runtime. Each method's annotations are turned into an HTTP
 * request against the configured endpoint, and a null Integer argument leaves its query parameter
 * out. Most methods return an RxJava Observable, so the request runs on subscription.
 * getMyQuestionList and getCourseInfo return their result directly, so they block the calling
 * thread. getSearchResult sends key with encodeValue set to false, so the caller must pass a
 * keyword that is already URL-encoded.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyQaCourseInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyQuestionListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;

import java.util.List;

import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * API
 *
 */
public interface ClientApi {

    /**
     * 获取学习列表
     *
     * /v1/mine/studies
     * @param pageSize 每页数量
     * @param pageNo 页码
     * @param queryStatus status
     */
    @GET("/v1/mine/studies")
    Observable<EleStudyListInfo> getStudyList(@Query("page_size") Integer pageSize,
        @Query("page_no") Integer pageNo,@Query("query_status")Integer queryStatus);

    /**
     * 获取考试列表
     *
     * /v1/mine/exams?page_size=1&page_no=10
     * @param pageSize 每页数量
     * @param pageNo 页码
     */
    @GET("/v1/mine/exams")
    Observable<EleExamListInfo> getMyExamList(@Query("page_size") Integer pageSize,
        @Query("page_no") Integer pageNo,@Query("exam_status") Integer examstatus
    );

    /**
     * 我的问题列表
     *
     * /v1/mine/questions
     */

    @GET("/v1/mine/questions")
    EleMyQuestionListInfo getMyQuestionList(@Query("page_size") Integer pageSize,
        @Query("page_no") Integer pageNo,@Query("type")Integer type,@Query("course_id")String courseId
    );

    /**
     * /v1/mine/studies/business_courses
     * /v1/mine/studies/business_courses?page_size=1&page_no=1
     * page_size=   Y	Int	每页数量
     * page_no=	Y	Int	页码
     */
    @GET("/v1/mine/studies/business_courses")
    EleMyQaCourseInfo getCourseInfo(@Query("page_size") Integer pageSize,
        @Query("page_no") Integer pageNo
    );

    /**
     * /v1/mine/continue_studies
     * 获取课程继续学习信息
     *
     * @return the Resource, that require by query status;
     */
    @GET("/v1/mine/continue_studies")
    Observable<EleContinueStudyInfo> getContinueStudyInfo(@Query("query_status") int queryStatus
    );

    /**
     * 取消报名
     */
    @DELETE("/v1/mine/studies/cancel_register")
    Observable<String> cancleRegister(@Query("object_id") String objectId,
                                                   @Query("type") Integer type,
                                                   @Query("status") Integer status
    );

    /**
     *取消报名
     */
    @DELETE("/v1/mine/studies/cancel_register")
    Observable<String> cancleRegister(@Query("object_id") String objectId,
                                                   @Query("type") Integer type);


    /**
     * The two cancleRegister overloads send object_id as a query to cancel_register. This one
     * instead puts the unit id into the path of the registrations resource. All three are DELETE
     * requests that emit the response body as a String.
     */
    @DELETE("/v1/mine/registrations/{unit_id}")
    Observable<String> cancelRegister(@Path("unit_id") String unitId);


    /**
     * 获取报名
     */
    @GET("/v1/mine/registrations")
    Observable<PagerResultRegistrations> getRegistrations(@Query("page_size") int page_size,
                                                 @Query("page_no") int page_no,
                                                 @Query("status") int status
    );

    /**
     * 我的学习数据
     * @return EleMyStudyData
     */
    @GET("/v1/mine/studies/statistic")
    Observable<EleMyStudyData> getStudyData();

    /**
     * 频道定制化.
     */
    @GET("/v1/types")
    Observable<EleChannelSetting>  getChannelSetting(@Query("type") String type);
    /**
     * 项目定制化.
     */
    @GET("/v1/project")
    Observable<EleModuleSettings>  getProjectSetting();


    /**
     * 根据关键字搜索
     */
    @GET("/v1/mine/resources/search")
    Observable<List<EleSearchResult>> getSearchResult(@SuppressWarnings("SameParameterValue") @Query(value = "key", encodeValue = false) String key, @Query("custom_types") String type,@Query("page_no") int pageNo,
                               @Query("page_size") int perPageCount);
}
