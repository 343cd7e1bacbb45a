/*
 * Small helpers around Retrofit requests and JSON error replies. Two checks report whether a
 * request has no body and whether its HTTP method requires one. A parser turns a response body
 * into an Error holding a code and a message.
 */
package com.nd.sdp.android.uc.client.util;

import android.text.TextUtils;

import com.nd.sdp.android.uc.client.log.Logger;
import com.squareup.okhttp.internal.http.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Request;

public class HttpUtil {

    /**
     * 判断这个请求是否没有请求体
     *
     * @param request 请求
     * @return true | false
     */
    public static boolean isEmptyBody(Request request) {
        return request.getBody() == null;
    }

    /**
     * 判断这个请求的方法是否需要请求体
     *
     * @param request request
     * @return true：该请求方法需要请求体
     */
    public static boolean isNeedBodyMethod(Request request) {
        // Delegates to OkHttp's own method table, so the answer follows OkHttp's rules for each
        // method name.
        return HttpMethod.requiresRequestBody(request.getMethod());
    }

    /**
     * 从JSON响应体中解析错误码和错误信息
     *
     * @param jsonBody jsonBody
     * @return 包含code和message的错误对象
     */
    public static com.nd.sdp.android.uc.client.model.Error getResponseCode(String jsonBody) {
        // Empty strings are the fallback: a null, empty or non-JSON body yields an Error with
        // empty code and message, and so does a missing key, since optString returns "" for it.
        String code = "";
        String message = "";
        if (!TextUtils.isEmpty(jsonBody)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonBody);
                code = jsonObject.optString("code");
                message = jsonObject.optString("message");
            } catch (JSONException e) {
                // Parse failures are only logged, never rethrown.
                Logger.e(e);
            }
        }
        return new com.nd.sdp.android.uc.client.model.Error(code, message);
    }
}
