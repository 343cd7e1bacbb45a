/*
 * HTTP client for Retrofit that signs each request for a logged-in user and retries once after
 * recoverable auth failures. execute copies the caller's headers and adds a MAC Authorization
 * header and an app-key header when a user is logged in, then Accept, User-Agent and
 * Accept-Language, and sends the new request. validateRequest then reads the code in a 401 body.
 * An expired token or invalid nonce refreshes the token, and a bad timestamp resyncs server time;
 * in both cases the headers are rebuilt from the original request and it is resent. An invalid
 * token opens the logout page.
 */
package com.nd.hy.android.search.tag.service;

import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.search.tag.service.uc.UcManager;
import com.nd.hy.android.search.tag.utils.LanguageUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

public class EleSearchTagUcClient extends UrlConnectionClient {

    public EleSearchTagUcClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The MAC is computed over the method code, the host authority and the path-plus-query after
     * it. If the delegate's result parses as JSON it is reformatted into id, nonce and mac fields;
     * otherwise the raw string is sent as the header value.
     */
    private void appendAuthorization(Request request, List<Header> headers) {
        if (UcManager.isUserLogin()) {
            URI uri = URI.create(request.getUrl());
            String authority = uri.getAuthority();
            String uriJ = getURI(authority, uri.toString());

            String methodName = request.getMethod();

            String macToken = SecurityDelegate.getInstance().calculateMACContent(stringToMethod(methodName), authority, uriJ, false);
            String macTokenValue = macToken;
            try {
                JSONObject macTokenObj = new JSONObject(macToken);
                macTokenValue = " MAC id=\"" + macTokenObj.optString("access_token") + "\","
                        + "nonce=\"" + macTokenObj.optString("nonce") + "\","
                        + "mac=\"" + macTokenObj.optString("mac") + "\"";
            } catch (Exception ignored) {
            }
            headers.add(new Header("Authorization", macTokenValue));

            String gaeaAppKey = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
            headers.add(new Header("X-Gaea-Authorization", gaeaAppKey));
        }
    }

    private void appendHeaders(List<Header> headers) {
        headers.add(new Header("Accept", "application/json"));
        headers.add(new Header("User-Agent", UserAgentUtils.get(AppContextUtils.getContext())));
        headers.add(new Header("Accept-Language", LanguageUtil.getCurrentLanguage(AppContextUtils.getContext())));
    }

    private static String getURI(String authority, String url) {
        String u = "";
        if (authority != null && authority.length() >= 0) {
            int idx = url.indexOf(authority);
            if (idx != -1) {
                u = url.substring(idx + authority.length());
            }
        }
        return u;
    }

    /**
     * Maps an HTTP method name to the integer code passed to calculateMACContent. Matching is
     * exact and case-sensitive, so any unlisted name, such as PATCH or lower-case get, falls back
     * to 0, the same code as GET.
     */
    public static int stringToMethod(String method) {
        if (method.equals("DEPRECATED_GET_OR_POST")) {
            return -1;
        } else if (method.equals("GET")) {
            return 0;
        } else if (method.equals("POST")) {
            return 1;
        } else if (method.equals("PUT")) {
            return 2;
        } else if (method.equals("DELETE")) {
            return 3;
        } else if (method.equals("HEAD")) {
            return 4;
        } else if (method.equals("OPTIONS")) {
            return 5;
        } else {
            return method.equals("TRACE") ? 6 : 0;
        }
    }

    /**
     * Works on a copy so the caller's request keeps its original headers and can be signed again
     * on retry. Auth headers go in before the common ones.
     */
    private Request transformMafRequest(Request request) {
        List<Header> headers = new ArrayList<Header>();
        List<Header> oldHeaders = request.getHeaders();
        int size = oldHeaders.size();
        for (int i = 0; i < size; i++) {
            headers.add(oldHeaders.get(i));
        }

        appendAuthorization(request, headers);
        appendHeaders(headers);

        return new Request(request.getMethod(), request.getUrl(), headers, request.getBody());
    }

    /**
     * Only a 401 for a logged-in user is examined. An exception while reading or parsing the body,
     * refreshing, or resending leaves the 401 response to be returned instead of an error.
     */
    private Response validateRequest(Response response, Request request) {
        try {
            if (UcManager.isUserLogin() && (response.getStatus() == 401)) {
                String responseBody = IOUtils.readToString(response.getBody().in());
                JSONObject responseObj = new JSONObject(responseBody);
                String code = responseObj.optString("code");
                if (code.equals("UC/AUTH_TOKEN_EXPIRED")
                        || code.equals("UC/NONCE_INVALID")) {
                    //刷新token
                    String refreshToken = UCManager.getInstance().getCurrentUser().getMacToken().getRefreshToken();
                    UCManager.getInstance().refreshToken(refreshToken);
                    //更新http头
                    Request myRequest = transformMafRequest(request);
                    // The retry goes through super rather than execute, so it is not validated
                    // again and each call makes at most one retry.
                    response = super.execute(myRequest);
                } else if (code.equals("UC/AUTH_INVALID_TIMESTAMP")) {
                    //更新server时间
                    UCManager.getInstance().updateServerTime();
                    //更新http头
                    Request myRequest = transformMafRequest(request);
                    response = super.execute(myRequest);
                } else if (code.equals("UC/AUTH_INVALID_TOKEN")) {
                    //退出系统
                    AppFactory.instance().goPage(AppContextUtil.getContext(), "cmp://com.nd.sdp.uc_component/logout");
                }
            }
        } catch (Exception ignored) {

        }
        return response;
    }

    @Override
    public Response execute(Request request) throws IOException {
        Request myRequest = transformMafRequest(request);
        Response response = super.execute(myRequest);

        // The original request, not the signed copy, is passed so that a retry signs afresh from
        // the caller's headers and does not stack a second set of auth headers.
        response = validateRequest(response, request);

        return response;
    }

}
