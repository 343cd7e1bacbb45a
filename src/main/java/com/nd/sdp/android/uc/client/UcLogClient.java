/*
 * Combines SmartClient's HTTP logging with UC request signing and error handling. execute asks the
 * handler whether a request is new. A new request gets an empty body if needed and the UC headers,
 * is sent by SmartClient, and has its reply checked with this client passed in for retries.
 * Requests that already carry Authorization pass through untouched in both directions.
 */
package com.nd.sdp.android.uc.client;

import com.nd.hy.androd.cache.log.model.HttpMessage;
import com.nd.hy.android.http.log.ILogger;
import com.nd.hy.android.http.log.SmartClient;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;

import retrofit.client.Request;
import retrofit.client.Response;

/**
 * UC Client Lib 支持 Log。
 */
public class UcLogClient extends SmartClient {

    /**
     * Each constructor builds this from the given interceptors, and setUcClientHandler can replace
     * it for later calls.
     */
    private UcClientHandler mUcClientHandler;
    private ILogger mLogger;

    public UcLogClient(final HttpLogListener httpLogListener) {
        super(AppContextUtils.getContext());
        mUcClientHandler = new UcClientHandlerImpl();
        initHttpLogListener(httpLogListener);
    }

    public UcLogClient(final HttpLogListener httpLogListener, UcRequestInterceptor ucRequestInterceptor) {
        super(AppContextUtils.getContext());
        mUcClientHandler = new UcClientHandlerImpl(ucRequestInterceptor);
        initHttpLogListener(httpLogListener);
    }

    /**
     * 
     * @param httpLogListener 日志监听
     * @param ucRequestInterceptor 请求拦截器
     * @param errorInterceptor UC错误拦截器
     */
    public UcLogClient(final HttpLogListener httpLogListener, UcRequestInterceptor ucRequestInterceptor, UcResponseErrorInterceptor errorInterceptor) {
        super(AppContextUtils.getContext());
        mUcClientHandler = new UcClientHandlerImpl(ucRequestInterceptor, errorInterceptor);
        initHttpLogListener(httpLogListener);
    }

    @Override
    public Response execute(Request mafRequest) throws IOException {
        boolean isNew = mUcClientHandler.isNewRequest(mafRequest);
        if (isNew) {
            mafRequest = mUcClientHandler.putEmptyBodyIfNecessary(mafRequest);
            mafRequest = mUcClientHandler.convertToMafRequest(mafRequest);
        }
        Response response = super.execute(mafRequest);
        // Passing this lets handler retries re-enter execute, where their Authorization header
        // makes them skip this check.
        return isNew ? mUcClientHandler.checkResponse(this, response, mafRequest) : response;
    }


    private void initHttpLogListener(final HttpLogListener httpLogListener) {
        // A null listener installs no logger; otherwise each HttpMessage is forwarded as its
        // toString text.
        if (httpLogListener != null) {
            setLogger(new ILogger() {
                @Override
                public void saveLog(HttpMessage httpMessage) {
                    httpLogListener.onHttpLog(httpMessage.toString());
                }
            });
        }
    }

    public void setUcClientHandler(UcClientHandler ucClientHandler) {
        mUcClientHandler = ucClientHandler;
    }
}
