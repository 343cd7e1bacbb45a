package com.nd.hy.android.frame.data.api;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.data.exception.BizException;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.JacksonConverter;

/**
 * The RestAdapter settings for the gateway: UC-signed client, JSON by Jackson. Its call fetches the organization's
 * project key (ElearningConfigs), so it carries no key header: asking for the key there would call itself again.
 */
public enum BizClient {
    INSTANCE;

    public static RestAdapter.Builder getBuilder() {
        return new RestAdapter.Builder()
                .setClient(new UcClient())
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        return new BizException(cause.getMessage());
                    }
                });
    }
}
