/*
 * ClientResource bound to one URI. It returns the raw HttpResponse from the inherited
 * handleRequest(0, false), after logging the URI at warning level, so callers read the response
 * body themselves.
 */
package com.nd.smartcan.datatransfer.download;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.apache.http.HttpResponse;

public class DownUpClientResource extends ClientResource {

    private static final String TAG = "DownUpClientResource";

    public DownUpClientResource(String uri) {
        super(uri);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HttpResponse getDownFileHttpResponse() throws ResourceException {
        Logger.w(TAG, "getDownFileHttpResponse, uri=" + getURI());
        return handleRequest(0, false);
    }
}
