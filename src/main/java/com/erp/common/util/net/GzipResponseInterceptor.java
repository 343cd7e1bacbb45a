/*
 * Checks each response's Content-Encoding, and when it lists gzip, swaps the entity for a
 * GzipDecompressingEntity so later reads get plain bytes. NDHttpRequest.getClient registers a
 * fresh instance on the shared client, and getInstance also offers one shared instance. Responses
 * with no entity or no gzip encoding pass through unchanged.
 */
package com.erp.common.util.net;

import android.util.Log;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

class GzipResponseInterceptor implements HttpResponseInterceptor {
    private static final String TAG = "GzipResponseInterceptor";
	/**
	 * Created eagerly when the class loads; the interceptor keeps no per-response state, so one
	 * instance can serve every response.
	 */
	private final static GzipResponseInterceptor instance = new GzipResponseInterceptor();
	GzipResponseInterceptor(){
		
	}
	public static GzipResponseInterceptor getInstance(){
		return instance;
	}
    @Override
    public void process(final HttpResponse response, final HttpContext context) throws HttpException, IOException {
        HttpEntity entity = response.getEntity();
        // With no entity, as in a bodiless response, the header stays null and the method does
        // nothing.
        Header ceheader = entity != null ? entity.getContentEncoding() : null;
        if (ceheader != null) {
            HeaderElement[] codecs = ceheader.getElements();
            // A header such as "Content-Encoding: deflate, gzip" gives two elements; matching
            // ignores case and stops at the first gzip element, so the entity is wrapped at most
            // once.
            for (int i = 0; i < codecs.length; i++) {
                if (codecs[i].getName().equalsIgnoreCase("gzip")) {
                	GzipDecompressingEntity decompressingEntity = new GzipDecompressingEntity(response.getEntity());
                    // This is always -1, because the wrapper cannot know the decompressed size.
                    long contentLength = decompressingEntity.getContentLength();
                    response.setEntity(decompressingEntity);
                    Log.v(TAG, "gzip response!content-length:" + contentLength);
                    return;
                }
            }
        }
    }



}
