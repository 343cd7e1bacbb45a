package com.nd.hy.android.enroll.client;

import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollSessions;
import com.nd.hy.android.enroll.model.UserEnroll;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * <p>Title:EnrollGateway</p>
 */
public interface EnrollGateway {

    /**
     * 获取上传会话
     */
    @GET("/v1/upload_sessions")
    Observable<EnrollSessions> uploadSessions();
    /**
     * 获取报名入口信息
     */
    @GET("/v1/user/enroll_entrance_info")
    Observable<EnrollEntranceInfo> uploadSessions(@Query("unit_id") String unitId);

    /**
     * 获得近期报名记录
     *
     * @param unitId 单位Id
     * @return Observable<UserEnroll>
     */
    @GET("/v1/user/latest_enrollments")
    Observable<UserEnroll> latestEnrollments(@Query("unit_id") String unitId);
}
