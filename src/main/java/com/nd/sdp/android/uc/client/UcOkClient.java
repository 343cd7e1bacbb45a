/*
 * Applies the same UC flow as UcLogClient on top of Retrofit's OkClient. New requests are padded
 * and signed, sent by OkClient, and their replies are checked with this client for retries. No
 * constructor supplies an error interceptor, so an invalid-token reply always leads to logout.
 */
package com.nd.sdp.android.uc.client;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

public class UcOkClient extends OkClient {

    private UcClientHandler mUcClientHandler;

    public UcOkClient() {
        init();
    }

    public UcOkClient(UcRequestInterceptor interceptor) {
        init(interceptor);
    }

    /**
     * The given OkHttpClient goes to OkClient, and the handler is set up as in the no-argument
     * form.
     */
    public UcOkClient(OkHttpClient client) {
        super(client);
        init();
    }

    public UcOkClient(OkHttpClient client, UcRequestInterceptor interceptor) {
        super(client);
        init(interceptor);
    }

    private void init() {
        mUcClientHandler = new UcClientHandlerImpl();
    }

    private void init(UcRequestInterceptor interceptor) {
        mUcClientHandler = new UcClientHandlerImpl(interceptor);
    }

    @Override
    public Response execute(Request mafRequest) throws IOException {
        boolean isNew = mUcClientHandler.isNewRequest(mafRequest);
        if (isNew) {
            mafRequest = mUcClientHandler.putEmptyBodyIfNecessary(mafRequest);
            mafRequest = mUcClientHandler.convertToMafRequest(mafRequest);
        }
        Response response = super.execute(mafRequest);
        return isNew ? mUcClientHandler.checkResponse(this, response, mafRequest) : response;
    }
}
