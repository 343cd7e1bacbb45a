/*
 * Wraps one OkHttpClient behind a lazily created singleton and runs GET and POST calls either
 * blocking or queued. Each request flows through joinParams, then a CloudRequestBuilder, then
 * every interceptor's beforeRequest. After that, build() adds Accept, the default headers and the
 * MAC Authorization header. Non-2xx responses and transport failures become HttpException and are
 * reported to every interceptor's onFailure, then thrown or passed to OnCallResult.onError.
 * Successful responses pass through every interceptor's afterResponse. The default headers and the
 * interceptor list are instance state shared by all requests.
 */
package com.nd.cloud.base.http;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CloudHttpClient {

    /**
     * This path is relative to the external storage root and is used only when no context is
     * given.
     */
    private static final String     CACHE_DIR           = ".cloud_office/cache";

    // ---HTTP标准字段：METHOD---
    private static final String     METHOD_GET          = "GET";
    private static final String     METHOD_POST         = "POST";

    private static final String     DEFAULT_ENCODE      = "UTF-8";

    private static CloudHttpClient  sInstance;

    /**
     * ApplicationContext，用于生成错误信息
     */
    private static Context          mApplication;

    /**
     * 提交JSON数据时使用的MediaType
     */
    private static final MediaType  JSON                = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient      mOkHttpClient;

    private Map<String, String>     mDefaultHeader;

    /**
     * Holds the interceptors in registration order, which is the order all three hooks run in.
     */
    private List<HttpInterceptor>   mHttpInterceptors   = new ArrayList<CloudHttpClient.HttpInterceptor>();

    protected CloudHttpClient(Context context) {
        // The static context is replaced only by a non-null argument. When it is still null,
        // HttpException falls back to its built-in English message formats.
        mApplication = context != null ? context : mApplication;
        mOkHttpClient = new OkHttpClient();
        // Connecting may take up to 5 seconds and each read up to 30 seconds before the call fails
        // with an IOException.
        mOkHttpClient.setConnectTimeout(5, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);

        File cacheDir = null;
        // Without a context the cache sits under the external storage root. With one it uses the
        // app's external cache dir, which Android returns as null when external storage is
        // unavailable, and in that case no cache is set.
        if (context == null) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), CACHE_DIR);
        } else {
            cacheDir = context.getExternalCacheDir();
        }

        if (cacheDir == null) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        } else {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // The response cache is limited to 10 * 1024 * 1024 = 10,485,760 bytes.
            mOkHttpClient.setCache(new Cache(cacheDir, 10 * 1024 * 1024));
        }
    }

    /**
     * header() replaces any value with the same name. So a default "Accept" entry overrides the
     * JSON Accept set first, and defaults override headers of the same name set by interceptors,
     * because this runs later, in build().
     */
    private Request.Builder defaultHeader(Request.Builder builder) {
        builder.header("Accept", "application/json");
        if (mDefaultHeader != null) {
            for (String key : mDefaultHeader.keySet()) {
                builder.header(key, mDefaultHeader.get(key));
            }
        }
        return builder;
    }

    /**
     * 获取单例，首次调用时使用传入的context创建
     *
     * @param context
     *            the app context
     * @return the singleton CloudHttpClient
     */
    @Deprecated
    public static final synchronized CloudHttpClient getInstance(Context context) {
        // The context counts only on the first call; later calls return the existing instance
        // whatever context they pass.
        if (sInstance == null) {
            synchronized (CloudHttpClient.class) {
                if (sInstance == null) {
                    sInstance = new CloudHttpClient(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * 将参数map显示格式merge 到 原先的URL
     */
    public static String joinParams(String url, Map<String, String> params) {
        String result = url;
        if (params == null || params.size() == 0) {
            return result;
        }

        StringBuilder builder = new StringBuilder();

        for (String key : params.keySet()) {
            if (builder.length() != 0) {
                builder.append("&");
            }
            builder.append(key).append("=").append(params.get(key) == null ? "" : Uri.encode(params.get(key)));
        }

        String param = builder.toString();
        // An existing query is extended with & instead of starting a second ?.
        if (url.contains("?")) {
            result = url + "&" + param;
        } else {
            result = url + "?" + param;
        }

        if (result.endsWith("?")) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    public void addDefaultHeader(String header, String value) {
        if (mDefaultHeader == null) {
            mDefaultHeader = new HashMap<String, String>();
        }

        // A null or empty value removes the header instead of storing an empty one.
        if (TextUtils.isEmpty(value)) {
            mDefaultHeader.remove(header);
        } else {
            mDefaultHeader.put(header, value);
        }
    }

    /**
     * 异步请求GET，结果通过callback返回
     */
    public void asyncGet(String url, final OnCallResult callback) throws IOException {
        asyncGet(url, null, callback);
    }

    /**
     * 异步请求GET，结果通过callback返回
     */
    public void asyncGet(String url, Map<String, String> params, final OnCallResult callback) throws IOException {
        // Returns as soon as the call is queued. OkHttp invokes the callback on its own worker
        // thread, not the caller's thread.
        String tempUrl = joinParams(url, params);
        Request.Builder builder = new CloudRequestBuilder(tempUrl, METHOD_GET).url(tempUrl);
        builder = doBeforeRequest(builder);
        Request request = builder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Interceptors see the raw IOException, while the caller gets it wrapped with the
                // generic network error message.
                doFailure(request, e);
                if (callback != null) {
                    callback.onError(request, HttpException.createHttpException(e));
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // isSuccessful covers codes 200 to 299. For example, a 404 reaches interceptors
                // and the caller as a ClientHttpException, and afterResponse is skipped.
                if (!response.isSuccessful()) {
                    HttpException exception = HttpException.createHttpException(mApplication, response.code());
                    doFailure(response.request(), exception);
                    if (callback != null) {
                        callback.onError(response.request(), exception);
                    }
                } else {
                    // Only successful responses pass through afterResponse, and the caller
                    // receives whatever the last interceptor returned.
                    response = doAfterResponse(response);
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                }
            }
        });
    }

    /**
     * 异步请求POST，结果通过callback返回
     */
    public void asyncPost(String url, String requestData, final OnCallResult callback) throws IOException {
        asyncPost(url, null, requestData, callback);
    }

    /**
     * 异步请求POST，结果通过callback返回
     */
    public void asyncPost(String url, Map<String, String> params, String requestData, final OnCallResult callback) throws IOException {
        String tempUrl = joinParams(url, params);
        // requestData is sent verbatim as the body with the JSON media type and UTF-8 charset.
        RequestBody body = RequestBody.create(JSON, requestData);
        Request.Builder builder = new CloudRequestBuilder(tempUrl, METHOD_POST).url(tempUrl).post(body);
        builder = doBeforeRequest(builder);
        Request request = builder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                doFailure(request, e);
                if (callback != null) {
                    callback.onError(request, HttpException.createHttpException(e));
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    HttpException exception = HttpException.createHttpException(mApplication, response.code());
                    doFailure(response.request(), exception);
                    if (callback != null) {
                        callback.onError(response.request(), exception);
                    }
                } else {
                    response = doAfterResponse(response);
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                }
            }
        });
    }

    public boolean containDefaultHeader(String header) {
        return mDefaultHeader != null && mDefaultHeader.containsKey(header);
    }

    /**
     * Each interceptor receives the previous one's result, so one interceptor can replace the
     * response for all later ones.
     */
    Response doAfterResponse(Response response) {
        for (HttpInterceptor interceptor : mHttpInterceptors) {
            response = interceptor.afterResponse(response);
        }

        return response;
    }

    /**
     * If an interceptor returns a builder that is not a CloudRequestBuilder, its build() adds
     * neither the default headers nor Authorization.
     */
    Request.Builder doBeforeRequest(Request.Builder builder) {
        for (HttpInterceptor interceptor : mHttpInterceptors) {
            builder = interceptor.beforeRequest(builder);
        }

        return builder;
    }

    void doFailure(Request request, IOException error) {
        for (HttpInterceptor interceptor : mHttpInterceptors) {
            interceptor.onFailure(request, error);
        }
    }

    public void registerInterceptor(HttpInterceptor interceptor) {
        // Null and already-registered interceptors (by equals) are ignored, so each runs at most
        // once per hook.
        if (interceptor != null && !mHttpInterceptors.contains(interceptor)) {
            mHttpInterceptors.add(interceptor);
        }
    }

    public void removeDefaultHeader(String header) {
        if (mDefaultHeader != null) {
            mDefaultHeader.remove(header);
        }
    }

    public void setDefaultHeader(Map<String, String> defaultHeader) {
        // Keeps the caller's map by reference, so later add and remove calls change that map.
        // Passing null drops all defaults until addDefaultHeader creates a new map.
        mDefaultHeader = defaultHeader;
    }

    /**
     * 请求GET。此方法阻塞线程
     *
     * @param url
     * @return HttpResponse
     * @throws IOException
     */
    public Response syncGet(String url) throws IOException {
        return syncGet(url, null);
    }

    /**
     * 请求GET。此方法阻塞线程
     *
     * @param url
     * @param params
     * @return HttpResponse
     * @throws IOException
     */
    public Response syncGet(String url, Map<String, String> params) throws IOException {
        // Blocks the calling thread. The HTTP-status exception is thrown inside the try, so it too
        // reaches onFailure before it propagates.
        String tempUrl = joinParams(url, params);
        Request.Builder builder = new CloudRequestBuilder(tempUrl, METHOD_GET).url(tempUrl);
        builder = doBeforeRequest(builder);
        Request request = builder.build();
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                throw HttpException.createHttpException(mApplication, response.code());
            }

            response = doAfterResponse(response);
            return response;
        } catch (IOException e) {
            doFailure(request, e);
            // An HttpException is rethrown unchanged so callers can still tell ServerHttpException
            // from ClientHttpException. Any other IOException is wrapped with the network error
            // message.
            if (e instanceof HttpException) {
                throw e;
            }
            throw HttpException.createHttpException(e);
        }
    }

    /**
     * 请求POST。此方法阻塞线程
     *
     * @param url
     * @param requestData
     * @return HttpResponse
     * @throws IOException
     */
    public Response syncPost(String url, String requestData) throws IOException {
        return syncPost(url, null, requestData);
    }

    /**
     * 请求POST。此方法阻塞线程
     *
     * @param url
     * @param params
     * @param requestData
     * @return HttpResponse
     * @throws IOException
     */
    public Response syncPost(String url, Map<String, String> params, String requestData) throws IOException {
        // Works like syncGet, but sends requestData as a JSON POST body.
        String tempUrl = joinParams(url, params);
        RequestBody body = RequestBody.create(JSON, requestData);
        Request.Builder builder = new CloudRequestBuilder(tempUrl, METHOD_POST).url(tempUrl).post(body);
        builder = doBeforeRequest(builder);
        Request request = builder.build();
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                throw HttpException.createHttpException(mApplication, response.code());
            }
            response = doAfterResponse(response);
            return response;
        } catch (IOException e) {
            doFailure(request, e);
            if (e instanceof HttpException) {
                throw e;
            }
            throw HttpException.createHttpException(e);
        }
    }

    public void unregisterInterceptor(HttpInterceptor interceptor) {
        if (interceptor != null) {
            mHttpInterceptors.remove(interceptor);
        }
    }

    /**
     * beforeRequest may return a different builder than it received; whatever it returns is what
     * the next interceptor and build() see.
     */
    public interface HttpInterceptor {
        Response afterResponse(Response response);

        Request.Builder beforeRequest(Request.Builder builder);

        void onFailure(Request request, IOException error);
    }

    /**
     * For queued calls, both methods run on OkHttp's worker thread, and exactly one of them runs
     * per call when a callback is given.
     */
    public interface OnCallResult {
        void onError(Request request, HttpException e);

        void onResponse(Response response);
    }

    private class CloudRequestBuilder extends Request.Builder {

        /**
         * These keep the URL and method used for signing, apart from the URL set on the builder
         * itself.
         */
        private String url;
        private String method;

        CloudRequestBuilder(String url, String method) {
            this.url = url;
            this.method = method;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Any exception while building the delegate or fetching the MAC is printed and swallowed,
         * so the request goes out without Authorization.
         */
        void addAuthorization() {
            String auth = null;

            try {
                AuthRequestDelegate authRequestDelegate = new AuthRequestDelegate(method, url);
                auth = authRequestDelegate.getAuthHeader();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(auth)) {
                // addHeader appends, so an Authorization value set earlier by an interceptor is
                // kept alongside this one.
                addHeader("Authorization", auth);
            }
        }

        @Override
        public Request build() {
            // The headers are added at build time, after all beforeRequest hooks, and the
            // signature uses the URL given to the constructor even if an interceptor changed the
            // builder's URL.
            defaultHeader(this);
            addAuthorization();
            return super.build();
        }

    }

}
