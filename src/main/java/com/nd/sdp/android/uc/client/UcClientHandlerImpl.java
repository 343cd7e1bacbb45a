/*
 * Signs outgoing Retrofit requests with a MAC Authorization header and reacts to UC error codes in
 * 401 or 500 replies. A client first calls isNewRequest, and only for requests without an
 * Authorization header does it call putEmptyBodyIfNecessary and then convertToMafRequest. It then
 * sends the request and passes the reply to checkResponse, giving itself as the client.
 * handleError may re-sign through refreshAuthorization and resend through that client. The retry
 * now carries Authorization, so the client skips checking it, and each reply triggers at most one
 * retry.
 */
package com.nd.sdp.android.uc.client;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.model.Error;
import com.nd.sdp.android.uc.client.util.EmptyOutput;
import com.nd.sdp.android.uc.client.util.HttpUtil;
import com.nd.sdp.android.uc.client.util.InputTypeUtil;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.sdp.android.uc.client.util.UrlUtil;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UcClientHandlerImpl implements UcClientHandler {

    /**
     * Error codes compared in handleError with the code parsed from a reply body.
     */
    public static final String AUTH_INVALID_TIMESTAMP = "UC/AUTH_INVALID_TIMESTAMP";
    public static final String AUTH_INVALID_TOKEN = "UC/AUTH_INVALID_TOKEN";
    public static final String AUTH_TOKEN_EXPIRED = "UC/AUTH_TOKEN_EXPIRED";
    public static final String NONCE_INVALID = "UC/NONCE_INVALID";
    public static final String ELE_PROJECT_NOT_AVAILABLE = "ELEARNING/PROJECT_NOT_AVAILABLE";
    public static final String BIZ_NAME = "UC";

    private UcRequestInterceptor mInterceptor;
    /**
     * Supplies login state, signing, token refresh, server time and event posting; it is a
     * DefaultUcToolProxy unless one is passed in.
     */
    private UcToolProxy mUcProxy;
    /**
     * Only the two-interceptor constructor sets this, so elsewhere it stays null and an invalid
     * token always leads to logout.
     */
    private UcResponseErrorInterceptor mErrorInterceptor;

    public UcClientHandlerImpl() {
        mUcProxy = new DefaultUcToolProxy();
    }

    public UcClientHandlerImpl(UcRequestInterceptor interceptor) {
        this.mUcProxy = new DefaultUcToolProxy();
        this.mInterceptor = interceptor;
    }

    public UcClientHandlerImpl(UcRequestInterceptor interceptor, UcResponseErrorInterceptor errorInterceptor) {
        this(interceptor);
        this.mErrorInterceptor = errorInterceptor;
    }

    public UcClientHandlerImpl(UcToolProxy ucToolProxy) {
        mUcProxy = ucToolProxy;
    }

    public UcClientHandlerImpl(UcToolProxy ucToolProxy, UcRequestInterceptor interceptor) {
        this.mUcProxy = ucToolProxy;
        this.mInterceptor = interceptor;
    }

    @Override
    public Response checkResponse(Client client, Response response, Request request) {
        // Replies are inspected only when a user is logged in and the status is 401 or 500; any
        // other reply is returned as is.
        boolean isLogin = mUcProxy.isLogin();
        if (isLogin && response != null && (response.getStatus() == 401 || response.getStatus() == 500)) {
            Error error;
            try {
                // Reading the body consumes its stream, so the text is wrapped in a new byte
                // stream and the response is rebuilt before the caller reads it.
                String bodyStr = IOUtils.readToString(response.getBody().in());
                error = HttpUtil.getResponseCode(bodyStr);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bodyStr.getBytes());
                TypedInput typedInput = InputTypeUtil.create(response.getBody().mimeType(), response.getBody().length(), byteArrayInputStream);
                response = new Response(response.getUrl(), response.getStatus(), response.getReason(), response.getHeaders(), typedInput);
                // A null or empty code skips handling. On IOException the error is logged and the
                // response held at that point is returned.
                if (!TextUtils.isEmpty(error.getCode())) {
                    response = handleError(client, error, response, request);
                }
            } catch (IOException e) {
                Logger.e(e);
            }
        }
        return response;
    }


    @Override
    public Request convertToMafRequest(@NonNull Request request) {
        // The interceptor runs before signing, so the MAC covers the URL and method it returns.
        if (mInterceptor != null) {
            request = mInterceptor.interceptUcRequest(request);
        }

        // Headers are copied into a new list. Accept, User-Agent and Accept-Language are appended
        // on every call, Authorization only when logged in.
        final List<Header> headers = new ArrayList<>(request.getHeaders());
        if (mUcProxy.isLogin()) {
            headers.add(new Header("Authorization", getAuthHeader(request)));
        }
        headers.add(new Header("Accept", "application/sdp+json"));
        headers.add(new Header("User-Agent", mUcProxy.getUserAgent()));
        headers.add(new Header("Accept-Language", mUcProxy.getLanguage()));
        return new Request(request.getMethod(), request.getUrl(), headers, request.getBody());
    }

    /**
     * 判断实现，是为了解决全局Http拦截器和UC Client拦截同一Http请求问题
     * 旧的业务方如果自己UC登陆失败，再次调用Http接口的时候会带一个Authorization的Header,此时UC Adapter无法处理
     */
    @Override
    public boolean isNewRequest(Request request) {
        boolean isNew = true;
        // The name match is exact and case-sensitive, and a single Authorization header marks the
        // request as not new.
        for (Header header : request.getHeaders()) {
            if (header.getName().equals("Authorization")) {
                isNew = false;
                break;
            }
        }
        return isNew;
    }

    @Override
    public Request putEmptyBodyIfNecessary(Request request) {
        // Only methods that HttpUtil says need a body, and whose body is empty, get
        // EmptyOutput.INSTANCE; all other requests come back unchanged.
        if (HttpUtil.isNeedBodyMethod(request) && HttpUtil.isEmptyBody(request)) {
            request = new Request(request.getMethod(), request.getUrl(), request.getHeaders(), EmptyOutput.INSTANCE);
        }
        return request;
    }

    /**
     * The proxy signs the request's authority, the resource id that UrlUtil derives from the
     * authority and URL, and the numeric UC method, and returns JSON. For access_token "a", nonce
     * "n" and mac "m" the result is a leading space followed by MAC id="a",nonce="n",mac="m".
     * Missing keys give empty values, and unparsable JSON gives an empty string.
     */
    private String getAuthHeader(Request request) {
        String result = "";
        URI requestToSignURI = URI.create(request.getUrl());
        String authority = requestToSignURI.getAuthority();
        String requestUrl = requestToSignURI.toString();
        String moduleName = UrlUtil.getResourceId(authority, requestUrl);
        int ucMethod = UcMethodConverter.convertToUcMethod(request.getMethod());
        String json = mUcProxy.calculateMACContent(ucMethod, authority, moduleName, false);
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = " MAC id=\"" + jsonObject.optString("access_token") + "\"," + "nonce=\"" + jsonObject.optString("nonce") + "\"," + "mac=\"" + jsonObject.optString("mac") + "\"";
        } catch (JSONException e) {
            Logger.e(e);
        }
        return result;
    }

    /**
     * Runs only for a non-empty code. The original response is kept when no retry happens or when
     * a retry fails with a logged exception.
     */
    private Response handleError(Client client, Error error, Response response, Request request) {
        switch (error.getCode()) {
            case AUTH_INVALID_TIMESTAMP:
                try {
                    // Server time is updated before the request is re-signed and sent once more.
                    mUcProxy.updateServerTime();
                    response = client.execute(refreshAuthorization(request));
                } catch (AccountException | IOException e) {
                    Logger.e(e);
                }
                break;
            case AUTH_INVALID_TOKEN:
                // If the error interceptor returns true, it has handled the token. Otherwise a
                // zero-delay timer opens the logout page on the main thread, and the failed
                // response is returned.
                if (mErrorInterceptor == null || !mErrorInterceptor.onAuthInvalidToken()) {
                    Observable.timer(0, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/logout");
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Logger.e(throwable);
                                }
                            });
                }
                break;
            case AUTH_TOKEN_EXPIRED:
                // The stored refresh token is exchanged first, so the retry is signed after the
                // refresh.
                String refreshToken = mUcProxy.getRefreshToken();
                try {
                    mUcProxy.refreshToken(refreshToken);
                    response = client.execute(refreshAuthorization(request));
                } catch (AccountException | IOException e) {
                    Logger.e(e);
                }
                break;
            case NONCE_INVALID:
                try {
                    // Only re-signs and resends; no proxy state is updated first.
                    response = client.execute(refreshAuthorization(request));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case ELE_PROJECT_NOT_AVAILABLE:
                // Posts the event with the server's message and returns the reply unchanged.
                mUcProxy.postEvent("EleProjectNotAvailable", error.getMessage());
                break;
            default:
                break;
        }
        return response;
    }

    /**
     * Removes the first Authorization header, if there is one, and appends a freshly computed one.
     */
    public Request refreshAuthorization(Request request) {
        final List<Header> headers = new ArrayList<>(request.getHeaders());
        int flag = 0;
        for (Header header : headers) {
            if (header.getName().equals("Authorization")) {
                // Breaking right after the removal keeps the for-each loop from touching the
                // changed list, which would throw ConcurrentModificationException. flag holds the
                // index of the header being removed.
                headers.remove(flag);
                break;
            }
            flag++;
        }
        headers.add(new Header("Authorization", getAuthHeader(request)));
        return new Request(request.getMethod(), request.getUrl(), headers, request.getBody());
    }

}
