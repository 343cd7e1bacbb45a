/*
 * Holds the pieces of one HTTP request as a mutable bean: method, URL, query parameters, headers,
 * raw body text, a second key/value map and a timeout. The constructor sets method and URL, and
 * everything else is filled in later through setters that return the same object, so calls can be
 * chained. Maps are stored by reference, so later changes to a caller's map show up here.
 */
package http.raw;

import com.nd.sdp.imapp.fix.Hack;

import http.HTTPMethod;

import java.util.Map;

public class HTTPRequestParam {
    private String bodyData;
    private Map<String,String> headers;
    private Map<String,String> keyPairData;
    private HTTPMethod method;
    private Map<String, String> params;
    private int timeout;
    private String url;

    public HTTPRequestParam(HTTPMethod method, String url) {
        this.method = method;
        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBodyData() {
        return this.bodyData;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public Map<String, String> getKeyPairData() {
        return this.keyPairData;
    }

    public HTTPMethod getMethod() {
        return this.method;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public String getUrl() {
        return this.url;
    }

    public HTTPRequestParam setBodyData(String bodyData) {
        this.bodyData = bodyData;
        return this;
    }

    public HTTPRequestParam setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HTTPRequestParam setKeyPairData(Map<String, String> keyPairData) {
        this.keyPairData = keyPairData;
        return this;
    }

    public HTTPRequestParam setMethod(HTTPMethod method) {
        this.method = method;
        return this;
    }

    public HTTPRequestParam setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it must be called as its own statement
     * rather than inside a chain.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public HTTPRequestParam setUrl(String url) {
        this.url = url;
        return this;
    }
}
