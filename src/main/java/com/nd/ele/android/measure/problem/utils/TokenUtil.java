/*
 * Builds a URL-ready auth parameter from a MAC signature. getAuthorization signs a GET on path "/"
 * for the URL's authority through SecurityDelegate and turns the returned JSON into a MAC header
 * value. getWebAuth URL-encodes that value and prefixes it with auth=.
 */
package com.nd.ele.android.measure.problem.utils;

import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenUtil {

    private static final String local_host = "webfront.local.example:8081";

    private static String getAuthorization(String urlStr) {

        String host = URI.create(urlStr).getAuthority();
        // One fixed local authority is signed as a fixed test host instead; any other authority,
        // including its port, is signed as it stands.
        if(host != null && host.equals(local_host)) {
            host = "webfront.test.example";
        }
        SecurityDelegate securityDelegate = SecurityDelegate.getInstance();
        String authorization = securityDelegate.calculateMACContent(UcMethodConverter.convertToUcMethod("GET"), host, "/", false);

        /**
         * authorization: {
         access_token: token,
         nonce： nonce,
         mac: mac,
         }
         */
        String AuthorizationValue = "";
        try {
            JSONObject authorizationJson = new JSONObject(authorization);

            // optString gives an empty string for a missing key, so absent fields produce empty
            // quoted values.
            String accessToken = authorizationJson.optString("access_token");
            String nonce = authorizationJson.optString("nonce");
            String mac = authorizationJson.optString("mac");

            StringBuilder sb = new StringBuilder();
            sb.append("MAC id=");
            sb.append("\"" + accessToken + "\"");
            sb.append(",nonce=");
            sb.append("\"" + nonce + "\"");
            sb.append(",mac=");
            sb.append("\"" + mac + "\"");
            // The result has the form MAC id="token",nonce="nonce",mac="mac", with no spaces after
            // the commas.
            AuthorizationValue = sb.toString();
        } catch (JSONException exception) {
            // On unparseable JSON the error is logged and an empty string is returned.
            Logger.e(exception);
        }
        return AuthorizationValue;
    }


    public static String getWebAuth(String urlStr){
        String authValue = null;
        try {
            // Encoding makes the quotes, commas and equals signs usable inside a query string.
            authValue = URLEncoder.encode(getAuthorization(urlStr),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "auth=" + authValue;
    }
}
