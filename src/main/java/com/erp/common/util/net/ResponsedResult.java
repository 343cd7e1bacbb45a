/*
 * Holds one HTTP response together with the request that produced it, and turns the body into a
 * string. toString reads the whole body with the charset from the Content-Type header, falling
 * back to UTF-8, and then aborts the request; close aborts without reading. Read errors are
 * logged, and whatever text was read up to that point is returned instead of an exception.
 */
package com.erp.common.util.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class ResponsedResult {

    private static final String TAG = "ResponsedResult";
    protected HttpResponse httpResponse;
    protected HttpUriRequest httpUriRequest;

    public ResponsedResult(HttpResponse httpResponse, HttpUriRequest httpUriRequest) {
        this.httpResponse = httpResponse;
        this.httpUriRequest = httpUriRequest;
    }

    /**
     * Aborting ends the exchange without reading the rest of the body, for callers that do not
     * need it.
     */
    public void close() {
        if (httpUriRequest != null) {
            httpUriRequest.abort();
        }
    }

    String getEncoding(HttpEntity httpEntity) {
        String charset = null;
        // Example: "application/json; charset=utf-8" gives "utf-8", and "text/html;
        // charset=ISO-8859-1; q=1" gives "ISO-8859-1"; with no charset parameter, or an empty one,
        // the result is "UTF-8".
        String contentType = httpEntity.getContentType().getValue();//e.g. application/json; charset=utf-8
        if (!TextUtils.isEmpty(contentType)) {
            int start = contentType.toLowerCase().indexOf("charset=");
            if (-1 != start) {
                start += "charset=".length();
                int end = contentType.toLowerCase().indexOf(";", start);
                if (-1 == end) {
                    end = contentType.length();
                }
                charset = contentType.substring(start, end);
                if(!TextUtils.isEmpty(charset)){
                	return charset.trim();
                }
            }
        }

        return "UTF-8";
    }

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    /**
     * Returns the raw body stream; nothing here aborts the request on this path, so a caller using
     * it should call close when done.
     */
    public InputStream getInputStream() throws IllegalStateException, IOException {
        return httpResponse.getEntity().getContent();
    }

    protected String retrieveInputStream(HttpEntity httpEntity) {
        return retrieveInputStream(httpEntity, getEncoding(httpEntity));
    }

    protected String retrieveInputStream(HttpEntity httpEntity, String encoding) {
        // Content-Length sets both the buffer size and the read chunk size; an unknown length of
        // -1, as from a gzip body, falls back to 10000 characters.
        int length = (int) httpEntity.getContentLength();
        if (length < 0) {
            length = 10000;
        }

        StringBuffer stringBuffer = new StringBuffer(length);

        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(httpEntity.getContent(), encoding);
            char[] chars = new char[length];
            // A declared length of 0 skips reading, so the result is an empty string.
            if (length > 0) {
                int readLen;
                // Reads until read returns -1 at the end of the stream; for example, a 512-byte
                // body is read in chunks of at most 512 chars.
                while ((readLen = inputStreamReader.read(chars, 0, length)) > 0) {
                    stringBuffer.append(chars, 0, readLen);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Each failure is logged, and the partial text gathered so far is returned instead of
            // an exception.
            Log.e(TAG, e.getMessage());
        } catch (IllegalStateException e) {
            Log.e(TAG, e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return stringBuffer.toString();
    }

    @Override
    public String toString() {
        String responseString;
        try {
            responseString = retrieveInputStream(httpResponse.getEntity());
            Log.d(TAG, "response:" + responseString);
        } finally {
            // The request is aborted even if reading throws, so the exchange ends either way.
            if (httpUriRequest != null) {
                httpUriRequest.abort();
            }
        }

        return responseString;
    }

    public String toString(String encoding) {
        String responseString;
        try {
            // Same as toString, but uses the caller's charset and ignores the one in Content-Type.
            responseString = retrieveInputStream(httpResponse.getEntity(), encoding);
            Log.d(TAG, "response:" + responseString);
        } finally {
            if (httpUriRequest != null) {
                httpUriRequest.abort();
            }
        }

        return responseString;
    }



}
