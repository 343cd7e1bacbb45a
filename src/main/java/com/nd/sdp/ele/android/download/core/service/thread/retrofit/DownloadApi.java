/*
 * Retrofit requests for one resource: HEAD calls that read status and headers with an optional
 * Range, and a streamed GET for the body.
 */
package com.nd.sdp.ele.android.download.core.service.thread.retrofit;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The requests of a resource download: headers first (size, type, range support), then the body.
 */
public interface DownloadApi {

    @HEAD
    Observable<Response<Void>> getHttpHeader(@Header("Range") String range, @Url String url);

    /**
     * With If-Range the server honours Range only while the validator still matches; otherwise it
     * answers for the whole resource.
     */
    @HEAD
    Observable<Response<Void>> getHttpHeaderWithIfRange(@Header("Range") String range,
                                                        @Header("If-Range") String ifRange, @Url String url);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> download(@Header("User-Agent") String userAgent,
                                                @Header("Range") String range, @Url String url);
}
