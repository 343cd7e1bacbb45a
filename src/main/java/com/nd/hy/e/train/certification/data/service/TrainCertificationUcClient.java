/*
 * Extends Retrofit's URL-connection client so that requests are signed for the logged-in user and
 * some 401 responses are recovered. execute first rebuilds the request with the caller's headers
 * plus a MAC Authorization header, a GAEA app-key header, and Accept, User-Agent and
 * Accept-Language, then sends it. validateRequest reads the error code from a 401 body. For
 * expired tokens, bad nonces or timestamp errors it updates the account state and resends once,
 * signing again from the unsigned original. When no user is logged in, only the default headers
 * are added and responses are returned unchanged.
 */
package com.nd.hy.e.train.certification.data.service;

import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.hy.e.train.certification.data.utils.LanguageUtil;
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

/**
 * 项目名称：e-learning
 * <p>
 * 类描述：班级认证Retrofit UC验证类
 */
public class TrainCertificationUcClient extends UrlConnectionClient {

    public TrainCertificationUcClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void appendAuthorization(Request request, List<Header> headers) {
        // Signing needs a logged-in user's token, so anonymous requests carry neither
        // authorization header.
        if (UcManager.isUserLogin()) {
            URI uri = URI.create(request.getUrl());
            // The MAC is computed over the part of the URL after the authority, that is, the path
            // and query.
            String relativeUri = getURI(uri.getAuthority(), uri.toString());

            String macTokenString = SecurityDelegate.getInstance().calculateMACContent(
                    stringToMethod(request.getMethod()), uri.getAuthority(), relativeUri, false);
            try {

                // The delegate returns JSON, and its access_token, nonce and mac fields are
                // rebuilt into the MAC header value. If parsing fails, the exception is ignored
                // and the raw string from the delegate is sent as the header value.
                JSONObject jsonObject = new JSONObject(macTokenString);
                macTokenString = " MAC id=\""
                        + jsonObject.optString("access_token") + "\",nonce=\""
                        + jsonObject.optString("nonce") + "\",mac=\""
                        + jsonObject.optString("mac") + "\"";
            } catch (Exception ex) {

            }
            headers.add(new Header("Authorization", macTokenString));
            String gaeaAppKey = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
            headers.add(new Header("X-Gaea-Authorization", gaeaAppKey));
        }
    }

    private void appendHeaders(List<Header> headers) {
        headers.add(new Header("Accept", "application/json"));
        headers.add(new Header("User-Agent", UserAgentUtils.get(AppContextUtils.getContext())));

        headers.add(new Header("Accept-Language", LanguageUtil.getCurrentLanguage(AppContextUtils.getContext())));
    }

    private static String getURI(String host, String uri) {
        String apiValue = "";
        if (host != null && host.length() >= 0) {
            int index = uri.indexOf(host);
            if (index == -1) {
                apiValue = "";
            } else {
                apiValue = uri.substring(index + host.length());
            }
        } else {
            apiValue = "";
        }
        return apiValue;
    }

    /**
     * Maps an HTTP method name to the int code that calculateMACContent takes: GET is 0 through
     * TRACE at 6, and DEPRECATED_GET_OR_POST is -1. Any other name falls through to 0, the same
     * code as GET. A null method throws NullPointerException from the string switch.
     */
    public static int stringToMethod(String method) {
        switch (method) {
            case "GET":
                return 0;
            case "POST":
                return 1;
            case "PUT":
                return 2;
            case "DELETE":
                return 3;
            case "HEAD":
                return 4;
            case "OPTIONS":
                return 5;
            case "TRACE":
                return 6;
            case "DEPRECATED_GET_OR_POST":
                return -1;
        }
        return 0;
    }


    /**
     * Builds a new Request instead of changing the given one. The caller's headers come first,
     * then the auth headers, then the defaults. Existing headers are kept as they are, so a header
     * the caller already set can appear twice.
     */
    private Request transformMafRequest(Request request) {
        List<Header> headers = new ArrayList<Header>();

        List<Header> reqHeaders = request.getHeaders();
        int reqHeadersLength = reqHeaders.size();
        for (int i = 0; i < reqHeadersLength; i++) {
            headers.add(reqHeaders.get(i));
        }
        appendAuthorization(request, headers);
        appendHeaders(headers);

        request = new Request(request.getMethod(), request.getUrl(), headers,
                request.getBody());
        return request;
    }

    private Response validateRequest(Response response, Request request) {
        try {
            if (UcManager.isUserLogin()) {
                // Recovery runs only for a 401 while a user is logged in, and the body is read to
                // get the server's error code.
                if (response.getStatus() == 401) {
                    String error = IOUtils.readToString(response.getBody().in());
                    JSONObject jsonObject = new JSONObject(error);
                    String codeString = jsonObject.optString("code");
                    if (codeString.equals("UC/AUTH_TOKEN_EXPIRED")
                            || codeString.equals("UC/NONCE_INVALID")) {
                        // Refreshes the stored token, then signs again and resends through
                        // super.execute. Because of this, the retry is not validated again and
                        // cannot loop.
                        UCManager manager = UCManager.getInstance();
                        String refreshToken = manager.getCurrentUser().getMacToken().getRefreshToken();
                        UCManager.getInstance().refreshToken(refreshToken);
                        Request codeRequest = transformMafRequest(request);
                        return super.execute(codeRequest);
                    } else if (codeString.equals("UC/AUTH_INVALID_TIMESTAMP")) {
                        UCManager.getInstance().updateServerTime();
                        Request codeRequest = transformMafRequest(request);
                        return super.execute(codeRequest);
                    } else if (codeString.equals("UC/AUTH_INVALID_TOKEN")) {
                        // An invalid token is not refreshed. The user is sent to the logout page
                        // and the original 401 response is still returned.
                        AppFactory.instance().goPage(AppContextUtil.getContext(), "cmp://com.nd.sdp.uc_component/logout");
                    }
                }
            }
        } catch (Exception ex) {
        }

        // Any exception during recovery, including a body that is not JSON, falls back to
        // returning the original response.
        return response;
    }

    @Override
    public Response execute(Request request) throws IOException {
        // Keeps the unsigned request so that a retry signs from scratch, instead of copying the
        // old Authorization header next to a new one.
        Request mRequestHolder = request;
        request = transformMafRequest(request);
        Response response = super.execute(request);
        response = validateRequest(response, mRequestHolder);
        return response;
    }
}
