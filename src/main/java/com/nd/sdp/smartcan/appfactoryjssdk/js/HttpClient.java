/*
 * Lets JavaScript send HTTP GET requests through a shared network client. appendHeaders stores
 * headers in a per-instance map, and each later get copies every stored header onto its request.
 * Headers must therefore be appended before the get that needs them, and they stay for all later
 * calls. get checks the URL and runs the request on the calling thread. It answers through the
 * native context: success with the status code and body for 2xx replies, otherwise a failure
 * object built by ErrorMsg2Js.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.content.Context;

import com.nd.android.smartcan.network.NetworkClientManager;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dao.JsSdkError;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于HTTP请求的接口
 */
public class HttpClient implements IJsNewInstance {
    public static final String MODULE_NAME = "sdp.httpclient";

    private static final String TAG = HttpClient.class.getSimpleName();

    private String mResourceURI;
    /**
     * Headers build up across appendHeaders calls; a repeated key replaces its old value, and
     * nothing here removes entries.
     */
    private Map<String, String> mHeader = new HashMap<String, String>();
    private NetworkClientOkImpl mNetworkClient;

    public HttpClient() {
        super();
        mNetworkClient = NetworkClientManager.instance().getNetworkClient(null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the error object sent to JavaScript: code and message are looked up in JsSdkError
     * from the given code, and time is the current local time as yyyy-MM-dd HH:mm:ss. The codes
     * passed in here are -4 for a null header map, -8 for a missing URL, -1 for a failed request,
     * or the HTTP status itself, such as 404. If a put throws, the partly filled object is still
     * returned.
     */
    static JSONObject ErrorMsg2Js(int code, Context context) {
        JSONObject result = new JSONObject();

        try {
            result.put("module", "sdp.appfactory");
            result.put("code", JsSdkError.getInstance(context).getCode(code));

            long timeStamp = System.currentTimeMillis();

            Date date = new Date(timeStamp);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            result.put("time", sdf.format(date));
            result.put("message", JsSdkError.getInstance(context).getMessage(code));
        } catch (JSONException e) {

            Logger.w(TAG, "JSON put操作出错 " + e.getMessage());
        }

        return result;
    }

    /**
     * Construction parameters are ignored.
     */
    @Override
    public void setConstructParam(JSONObject params) {

    }

    @JsMethod(sync = false)
    public void appendHeaders(INativeContext context, JSONObject param) {
        if (param != null) {
            Iterator<String> iter = param.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = param.optString(key);
                // An entry is skipped only when both key and value are empty, so {"X-Id": ""}
                // still stores X-Id with an empty value; optString turns a non-string value such
                // as 5 into "5".
                if (!(ClientResourceUtils.isEmptyString(key) && ClientResourceUtils.isEmptyString(value))) {
                    mHeader.put(key, value);
                }
            }
            context.success("");
        } else {
            context.fail(ErrorMsg2Js(-4, context.getContext()));
        }
    }

    @JsMethod(sync = false)
    public void get(final INativeContext context, JSONObject param) {
        Logger.d(TAG, "get is called");
        // Starting from an empty string lets a null param fall through to the same -8 failure as a
        // missing url.
        String url = "";
        if (param != null) {
            url = param.optString("url");
        }

        if (url == null || url.isEmpty()) {
            Logger.d(TAG, "url is wrong");
            context.fail(ErrorMsg2Js(-8, context.getContext()));
            return;
        }

        final NetworkRequest networkRequest = NetworkRequest.url(url);
        // 0 = GET
        networkRequest.method(0);
        for (Map.Entry<String, String> entry : mHeader.entrySet()) {
            networkRequest.addHeader(entry.getKey(), entry.getValue());
        }

        // run() is called directly rather than on a new thread, so the request blocks whichever
        // thread invoked get.
        new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    Logger.d(TAG, "performRequest");

                    HttpResponse response = mNetworkClient.performRequest(networkRequest);
                    int statusCode = response.getStatusLine().getStatusCode();
                    String result = ClientResourceUtils.readFromInputStream(response);

                    Logger.d(TAG, "statusCode=" + statusCode + " result=" + result);

                    JSONObject oReturnMsg = new JSONObject();
                    try {
                        oReturnMsg.put("code", statusCode);
                        oReturnMsg.put("data", result);
                    } catch (JSONException e) {
                        Logger.w(TAG, "JSON put操作出错 " + e.getMessage());
                    }

                    // The 2xx range is inclusive: 204 succeeds with its body as data, while 301 or
                    // 500 fails and only the status reaches JavaScript; the body read above is
                    // dropped.
                    if (statusCode < 200 || statusCode > 299) {
                        Logger.d(TAG, "failed...................");
                        context.fail(ErrorMsg2Js(statusCode, context.getContext()));
                    } else {
                        context.success(oReturnMsg);
                    }
                } catch (PerformException e) {
                    Logger.w(TAG, "performRequest() 出错 " + e.getMessage());
                    context.fail(ErrorMsg2Js(-1, context.getContext()));
                }
            }

        }.run();
    }
}
