package com.nd.hy.android.frame.data.api;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.exception.BizException;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.JacksonConverter;

/** The RestAdapter settings for the gateway: UC-signed client, JSON by Jackson, the app key header. */
public enum BizClient {
    INSTANCE;

    public static RestAdapter.Builder getBuilder() {
        return new RestAdapter.Builder()
                .setClient(new UcClient())
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance()))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
                    }
                })
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        return new BizException(cause.getMessage());
                    }
                });
    }
}
