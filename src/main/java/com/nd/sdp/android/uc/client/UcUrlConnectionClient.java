/*
 * Runs the same UC signing and reply check as UcOkClient, but sends through Retrofit's
 * UrlConnectionClient. Only a request interceptor can be supplied, so invalid-token replies always
 * trigger logout.
 */
package com.nd.sdp.android.uc.client;

import java.io.IOException;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

public class UcUrlConnectionClient extends UrlConnectionClient {

    private UcClientHandler mUcClientHandler;

    public UcUrlConnectionClient() {
        mUcClientHandler = new UcClientHandlerImpl();
    }

    public UcUrlConnectionClient(UcRequestInterceptor interceptor) {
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
        // Only new requests are checked, so retries sent by the handler return without a second
        // check.
        return isNew ? mUcClientHandler.checkResponse(this, response, mafRequest) : response;
    }
}
