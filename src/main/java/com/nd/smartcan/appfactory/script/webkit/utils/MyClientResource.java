/*
 * A ClientResource bound to the endpoint given to its constructor; its only added method,
 * getDataNotAccess, ignores both arguments and returns null.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public class MyClientResource extends ClientResource {

    private static final String TAG = "MyClientResource";

    public MyClientResource(String endpoint) {
        super(endpoint);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDataNotAccess(int identity, boolean isHttps) throws ResourceException {
        return null;
    }
}
