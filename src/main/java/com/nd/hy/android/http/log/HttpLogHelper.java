/*
 * Turns Retrofit requests, responses and failures into HttpMessage and ErrorMessage records for
 * logging. buildRequestMessage runs first to capture URL, method, headers and body, and
 * buildResponseMessage later adds timing, status and body to the same message. Reading the
 * response body may swap in a buffered copy, so callers must use the response it returns. Once a
 * response body is read, checkException decides from status and JSON content whether to attach an
 * errorMessage.
 */
package com.nd.hy.android.http.log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nd.hy.androd.cache.log.model.ErrorMessage;
import com.nd.hy.androd.cache.log.model.HttpMessage;
import com.nd.hy.android.http.log.modle.ErrorEntry;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * 用于封装httpLog的帮助类
 */
public class HttpLogHelper {

    /**
     * A null throwable gives null, otherwise its message plus the full stack text from
     * ExceptionUtil.
     */
    public static ErrorMessage buildRequestErrorMessage(Throwable entity) {
        if (null == entity)
            return null;
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = entity.getMessage();
        errorMessage.strackMessage = ExceptionUtil.getAllExceptionMessage(entity);
        return errorMessage;
    }

    public static HttpMessage buildRequestMessage(Request request) {
        HttpMessage httpMessage = new HttpMessage();
        httpMessage.url = request.getUrl();
        httpMessage.method = request.getMethod();
        httpMessage.requestHeader = request.getHeaders().toString();
        try {
            // An IOException while reading the body leaves requestBody null, and the message is
            // still returned.
            httpMessage.requestBody = readBodyToString(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return httpMessage;
    }

    public static Response buildResponseMessage(HttpMessage httpMessage, Response response, long cost) {
        // A cost of 42 becomes "42ms"; time is wall-clock milliseconds at this call, as a string.
        httpMessage.responseTime = String.valueOf(cost) + "ms";
        httpMessage.stateCode = String.valueOf(response.getStatus());
        httpMessage.time = String.valueOf(System.currentTimeMillis());
        try {
            response = readBodyToString(response, httpMessage);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    private static void checkException(HttpMessage httpMessage) {
        // 错误判断
        if (httpMessage.url.contains("accessToken")) {
            if ("200".equals(httpMessage.stateCode)) {
                try {
                    // A body {"Code":5,"Message":"x"} sets code "5" and message "x"; Code 0 sets
                    // nothing; a missing field or non-JSON body throws JSONException, which is
                    // caught, leaving errorMessage unset.
                    JSONObject obj = new JSONObject(httpMessage.responseBody);
                    // code不为0表示出错
                    int i = obj.getInt("Code");
                    if (i != 0) {
                        ErrorMessage errorEntry = new ErrorMessage();
                        errorEntry.message = obj.getString("Message");
                        errorEntry.code = String.valueOf(i);
                        httpMessage.errorMessage = errorEntry;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!"200".equals(httpMessage.stateCode)) {
                // Gson yields null for an empty or null body, which the null check below handles.
                // A body that is not JSON leaves errorMessage unset.
                try {
                    ErrorEntry errorEntry = new Gson().fromJson(httpMessage.responseBody, ErrorEntry.class);
                    if (null != errorEntry) {
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.message = errorEntry.getMessage();
                        errorMessage.code = String.valueOf(errorEntry.getCode());
                        httpMessage.errorMessage = errorMessage;
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String readBodyToString(Request request) throws IOException {
        TypedOutput body = request.getBody();
        if (body != null) {
            // A body that is not already in memory is read into one by HttpUtils, and the cast
            // below relies on the returned body being a TypedByteArray.
            if (!(body instanceof TypedByteArray)) {
                body = HttpUtils.readBodyToBytesIfNecessary(request).getBody();
            }

            byte[] bodyBytes = ((TypedByteArray) body).getBytes();
            String bodyMime = body.mimeType();
            // The charset comes from the body's MIME type, falling back to UTF-8 when none is
            // given.
            String bodyCharset = MimeUtil.parseCharset(bodyMime, "UTF-8");
            return new String(bodyBytes, bodyCharset);
        }
        return null;
    }

    private static Response readBodyToString(Response response, HttpMessage httpMessage) throws IOException {
        TypedInput body = response.getBody();
        if (body != null) {
            if (!(body instanceof TypedByteArray)) {
                // Reading a streamed body consumes it, so the buffered response replaces the
                // original and is what gets returned to the caller.
                response = HttpUtils.readBodyToBytesIfNecessary(response);
                body = response.getBody();
            }
            byte[] bodyBytes = ((TypedByteArray) body).getBytes();
            String bodyMime = body.mimeType();
            String bodyCharset = MimeUtil.parseCharset(bodyMime, "UTF-8");
            httpMessage.responseBody = new String(bodyBytes, bodyCharset);
            // Only runs when there is a body, so a bodiless response never gets an errorMessage
            // from here.
            checkException(httpMessage);
        }
        return response;
    }

    public HttpLogHelper() {

    }
}
