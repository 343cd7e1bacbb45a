/*
 * Pairs an Apache HttpClient response with the request that produced it, so the body can be read
 * as a stream or as a UTF-8 string and the request can then be aborted. toString reads the whole
 * body and aborts the request in a finally block, while close aborts without reading. Read errors
 * are swallowed, and the result is whatever text was gathered before the error.
 */
package com.erp.common.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class ResponsedResult {
    private static final String TAG = "ResponsedResult";

    protected HttpResponse httpResponse;
    protected HttpUriRequest httpUriRequest;


    public ResponsedResult(HttpResponse response, HttpUriRequest httpRequest)
    {
        this.httpResponse = response;
        this.httpUriRequest = httpRequest;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    public void close()
    {
        if (this.httpUriRequest != null) {
            this.httpUriRequest.abort();
        }
    }

    public HttpResponse getHttpResponse() {
        return this.httpResponse;
    }

    public InputStream getInputStream() throws IllegalStateException, IOException {
        return this.httpResponse.getEntity().getContent();
    }

    protected String retrieveInputStream(HttpEntity httpEntity)
    {
        // An unknown length (negative, such as -1) falls back to a 10000-char buffer, and a length
        // of 0 skips reading and returns an empty string.
        int length = (int)httpEntity.getContentLength();
        if(length < 0)
        {
            length = 10000;
        }
        StringBuffer stringBuffer = new StringBuffer(length);
        try
        {
            InputStreamReader reader = new InputStreamReader(httpEntity.getContent(),"UTF-8");
            char buffer[] = new char[length];
            if(length > 0)
            {
                int count;
                // Keeps reading until read returns -1 or 0, so a body longer than the buffer
                // arrives over several passes.
                while((count = reader.read(buffer,0,length)) > 0)
                {
                    stringBuffer.append(buffer,0,count);
                }
            }
        }
        catch(IllegalStateException e)
        {
        }
        catch (IOException e) {
        }
        return stringBuffer.toString();
    }

    public String toString()
    {
        try{
            // The finally block aborts the request whether reading succeeds, returns early or
            // throws.
            return retrieveInputStream(this.httpResponse.getEntity());
        }

        finally
        {
            if(this.httpUriRequest != null)
            {
                this.httpUriRequest.abort();
            }
        }
    }


}
