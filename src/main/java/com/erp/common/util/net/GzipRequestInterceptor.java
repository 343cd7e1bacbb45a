/*
 * HttpClient runs this on each outgoing request and adds an Accept-Encoding header naming gzip.
 */
package com.erp.common.util.net;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/**
 * Asks for gzip answers; GzipResponseInterceptor inflates them.
 */
class GzipRequestInterceptor implements HttpRequestInterceptor {

    @Override
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
        // A request that already names its own encodings keeps them, and no second header is
        // added.
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
    }
}
