/*
 * Each method is one HTTP request, returned as an Rx Observable. Unit ids go in the path or the
 * query, and user enrolment ids go in the path.
 */
package com.nd.hy.android.enroll.client;

import com.nd.hy.android.enroll.model.Enroll;
import com.nd.hy.android.enroll.model.EnrollForm;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.model.UserEnrollForm;
import com.nd.hy.android.enroll.model.UserEnrollFormDetail;
import com.nd.hy.android.enroll.model.UserEnrollFormParam;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The enrolment service (e-enroll API host).
 */
public interface EnrollApi {

    @GET("/v1/enrolls/{unit_id}")
    Observable<Enroll> getEnroll(@Path("unit_id") String unitId);

    @GET("/v1/enroll_forms/{unit_id}")
    Observable<EnrollForm> getEnrollForms(@Path("unit_id") String unitId);

    /**
     * The unit goes as a query parameter with no body, and no user id is sent by this call.
     */
    @POST("/v1/user_enrolls/actions/enroll")
    Observable<UserEnroll> enroll(@Query("unit_id") String unitId);

    @GET("/v1/user_enrolls")
    Observable<List<UserEnroll>> getEnrollments(@Query("unit_id") String unitId, @Query("user_id") String userId);

    @GET("/v1/user_enrolls/{user_enroll_id}/form")
    Observable<UserEnrollFormDetail> getUserEnrollForm(@Path("user_enroll_id") String userEnrollId);

    /**
     * The answers are sent as the JSON body to the same path that getUserEnrollForm reads.
     */
    @PUT("/v1/user_enrolls/{user_enroll_id}/form")
    Observable<UserEnrollForm> updateUserEnrollForm(@Path("user_enroll_id") String userEnrollId, @Body UserEnrollFormParam param);
}
