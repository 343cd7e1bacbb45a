/*
 * Retrofit endpoints returning RxJava Observables: search my certificates with a POST body, list
 * the certificates available for an object, and mark one as used with a PUT.
 */
package com.nd.ele.android.coin.certificate.data.service.api;

import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.body.MyCoinCertificateBody;
import com.nd.ele.android.coin.certificate.data.model.body.UseCoinCertificateBody;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 学币券接口
 */
public interface ClientApi {

    @POST("/v1/user_coin_certificates/search")
    Observable<MyCoinCertificate> getMyCoinCertificate(@Body MyCoinCertificateBody body);

    /**
     * Both values are sent as query parameters object_type and object_id.
     */
    @GET("/v1/user_coin_certificates/available")
    Observable<List<UserCoinCertificate>> getObjectCoinCertificateList(@Query("object_type") String objectType,
                                                                       @Query("object_id") String objectId);

    /**
     * The certificate id is substituted into the path segment; the body goes as JSON.
     */
    @PUT("/v1/user_coin_certificates/{user_coin_certificate_id}/use")
    Observable<String> useCoinCertificateStatus(@Path("user_coin_certificate_id") String userCoinCertificateId,
                                                @Body UseCoinCertificateBody body);
}
