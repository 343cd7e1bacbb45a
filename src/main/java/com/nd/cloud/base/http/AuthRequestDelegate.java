/*
 * Builds a MAC-style Authorization header value for a single request. The constructor parses the
 * URL once, and the IRequestDelegate getters expose the request's method code, host and raw path
 * from it. getAuthHeader passes this delegate to UCManager's getMACContent and reshapes the JSON
 * it returns into the header string. In that string, access_token, nonce and mac come from the
 * JSON, while request_uri and host come from this delegate.
 */
package com.nd.cloud.base.http;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequestDelegate implements IRequestDelegate {

    private URI mURI;

    private String mMethod;

    public AuthRequestDelegate(String method, String url) {
        // URI.create throws IllegalArgumentException for a malformed URL, so a bad URL fails here,
        // before any header is built.
        mURI = URI.create(url);
        mMethod = method;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String replaceJson(String json, AuthRequestDelegate authRequestDelegate) {
        try {
            JSONObject obj = new JSONObject(json);
            String access_token = obj.getString("access_token");
            String macString = obj.getString("mac");
            String nonce = obj.getString("nonce");
            return "MAC id=\"" + access_token + "\"," + "nonce=\"" + nonce + "\"," + "mac=\"" + macString + "\","
                    + "request_uri=\"" + authRequestDelegate.getURI() + "\"," + "host=\"" + authRequestDelegate.getHost() + "\"";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // Maps the HTTP method name to its numeric method code; unknown names map to 0 (GET)
    private static int stringToMethod(String method) {
        int result;

        if ("GET".equals(method)) {
            result = 0;
        } else if ("PUT".equals(method)) {
            result = 2;
        } else if ("POST".equals(method)) {
            result = 1;
        } else if ("DELETE".equals(method)) {
            result = 3;
        } else if ("PATCH".equals(method)) {
            result = 7;
        } else if ("HEAD".equals(method)) {
            result = 4;
        } else if ("OPTIONS".equals(method)) {
            result = 5;
        } else if ("TRACE".equals(method)) {
            result = 6;
        } else if ("DEPRECATED_GET_OR_POST".equals(method)) {
            result = -1;
        } else {
            result = 0;
        }

        return result;
    }

    public String getAuthHeader() {
        String mac = UCManager.getInstance().getMACContent(this, false);
        // A null or empty MAC result is returned as-is without reshaping.
        if (!TextUtils.isEmpty(mac)) {
            mac = replaceJson(mac, this);
        }

        return mac;
    }

    @Override
    public String getHost() {
        String host;
        try {
            if (mURI.getPort() < 0) {
                host = mURI.getHost();
            } else {
                host = mURI.getHost() + ":" + mURI.getPort();
            }
        } catch (Exception e) {
            e.printStackTrace();
            host = "";
        }

        return host;
    }

    @Override
    public int getMethod() {
        return stringToMethod(mMethod);
    }

    @Override
    public String getURI() {
        String uriString;
        if (TextUtils.isEmpty(mURI.getRawQuery())) {
            uriString = mURI.getRawPath();
        } else {
            uriString = String.format("%s?%s", mURI.getRawPath(), mURI.getRawQuery());
        }

        return uriString;
    }

    @Override
    public void setRequestHead(String name, String value) {
    }

}
