/*
 * Retrofit 1 interface for the v2 per-user study list; each call returns a page of units as a
 * PagerResultUserStudyUnitVo Observable. The shared constants name the path and query parameters,
 * so all four methods use the same keys. The two deprecated methods call /studies and filter by
 * unit type, while the other two call /studies/group_name and filter by group name. An array
 * argument such as statusArray becomes one repeated query parameter per element, so {1, 2} gives
 * status=1&status=2 and an empty array sends none.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ServiceClientApi {

    String USER_ID = "user_id";
    String UNIT_TYPE = "unit_type";
    String GROUP_NAME = "group_name";
    String STATUS = "status";
    /**
     * SIZE and PAGE carry the page size and page number sent with every call.
     */
    String SIZE = "size";
    String PAGE = "page";

    /**
     * 获得全部状态的，不带考试的，用户学习、培训列表
     */
    @Deprecated
    @GET("/v2/users/{user_id}/studies")
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExam(@Path(USER_ID) String userId,
                                                                             @Query(STATUS) int[] statusArray,
                                                                             @Query(UNIT_TYPE) String[] unitTypeArray,
                                                                             @Query(SIZE) int sizeParam,
                                                                             @Query(PAGE) int pageParam

    );

    /**
     * 仅考试列表
     */
    @Deprecated
    @GET("/v2/users/{user_id}/studies")
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExam(@Path(USER_ID) String userId,
                                                                             @Query(UNIT_TYPE) String[] unitTypeArray,
                                                                             @Query(GROUP_NAME) String groupName,
                                                                             @Query(SIZE) int sizeParam,
                                                                             @Query(PAGE) int pageParam

    );
    /**
     * 获得全部状态的，不带考试的，用户学习、培训列表
     */
    @GET("/v2/users/{user_id}/studies/group_name")
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExamByGroupName(@Path(USER_ID) String userId,
                                                                                        @Query(STATUS) int[] statusArray,
                                                                                        @Query(GROUP_NAME) String groupName,
                                                                             @Query(SIZE) int sizeParam,
                                                                             @Query(PAGE) int pageParam

    );


    /**
     * 根据groupName,仅考试列表
     */
    @GET("/v2/users/{user_id}/studies/group_name")
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExamByGroupName(@Path(USER_ID) String userId,
                                                                              @Query(GROUP_NAME) String groupName,
                                                                              @Query(SIZE) int sizeParam,
                                                                              @Query(PAGE) int pageParam

    );
}
