/*
 * Calls a face service over HTTP, building each endpoint from one module prefix with the company
 * and person ids in the query string. Register and recognize upload one image as a multipart form,
 * while the existence check and user drop post an empty body. Every request is enqueued on an
 * OkHttpClient that getOkHttpClient caches behind a weak reference and rebuilds once it is
 * collected. The caller's Callback gets the outcome on an OkHttp thread. getErrorDescByCode turns
 * a numeric error code into a name from a table held in the method.
 */
package com.nd.facerecognize.util;

import com.nd.cloud.base.GlobalVariables;
import com.nd.sdp.imapp.fix.Hack;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceApi {
    
    /**
     * Weak, so the client can be collected when no call holds it; read only through
     * getOkHttpClient, which replaces it when it is empty.
     */
    private static WeakReference<OkHttpClient> mOkHttpClient;
    /**
     * Resolved once, when the class is initialised; each format below appends a handler name and
     * two %s slots, filled in order with comId and personId as given, without URL encoding.
     */
    private static final String BASE_URL = GlobalVariables.getModulePrefix("SignApi");
    private static final String REGISTER_URL_FMT = BASE_URL + "RegisterFaceUser.ashx?mComId=%s&mPersonId=%s";
    private static final String RECOGNIZE_URL_FMT = BASE_URL + "RecognizeFaceUser.ashx?mComId=%s&mPersonId=%s";
    private static final String EXISTS_USER_URL_FMT = BASE_URL + "IsFaceUserExist.ashx?mComId=%s&mPersonId=%s";
    private static final String DROP_USER_URL_FMT = BASE_URL + "DropFaceUser.ashx?mComId=%s&mPersonId=%s";
    
    public static final int NO_ERROR_CODE = 0;

    public static final int SUCCESS_CODE = 1;

    public FaceApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void DropFaceUser(String comId, String personId, Callback callback) {
        OkHttpClient client = getOkHttpClient();
        String url = String.format(DROP_USER_URL_FMT, comId, personId);
        // The ids travel in the query string, so the body is empty; OkHttp needs a non-null body
        // for POST, hence the empty text/plain one.
        final Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("text/plain"), ""))
                .build();
        Call call = client.newCall(request);
        // Returns at once; the callback is passed on as given and runs later on an OkHttp
        // dispatcher thread, not the calling thread.
        call.enqueue(callback);
    }

    public static void IsFaceUserExist(String comId, String personId, Callback callback) {
        OkHttpClient client = getOkHttpClient();
        String url = String.format(EXISTS_USER_URL_FMT, comId, personId);
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("text/plain"), ""))
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    public static void RecognizeFaceUser(String comId, String personId, File file, Callback callback) {
        OkHttpClient client = getOkHttpClient();
        String url = String.format(RECOGNIZE_URL_FMT, comId, personId);
        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        // The image goes in a form part named file under its own file name; OkHttp reads the file
        // while sending the body, so the file must still exist then.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));

        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(callback);
    }

    public static void RegisterFaceUser(String comId, String personId, File file, final Callback callback) {
        OkHttpClient client = getOkHttpClient();
        String url = String.format(REGISTER_URL_FMT, comId, personId);
        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));

        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(callback);
    }

    private static OkHttpClient createOkHttpClient() {
        OkHttpClient client = new OkHttpClient();
        // Connecting fails after 5 seconds, and a read waits up to 30 seconds.
        client.setConnectTimeout(5, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        return client;
    }

    /**
     * Returns the given callback, or, when it is null, one whose two methods do nothing.
     */
    private static Callback notNullCallback(Callback callback) {
        return null != callback ? callback : new Callback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
            }
        };
    }
    
    public static  String getErrorDescByCode(int code){
        // The table is parsed on every call and looked up with the code as a string key, e.g. 1301
        // gives IMAGE_ERROR_UNSUPPORTED_FORMAT; a code not in the table makes get throw
        // JSONException, which is caught, so the method returns null.
        String codeStr = "{\n    \"1001\": \"INTERNAL_ERROR\",\n    \"1003\": \"AUTHORIZATION_ERROR\",\n    \"1004\": \"MISSING_ARGUMENTS\",\n    \"1005\": \"INVALID_ARGUMENTS\",\n    \"1006\": \"ILLEGAL_USE_OF_DEMO_KEY\",\n    \"1202\": \"SERVER_TOO_BUSY\",\n    \"1301\": \"IMAGE_ERROR_UNSUPPORTED_FORMAT\",\n    \"1302\": \"IMAGE_ERROR_FAILED_TO_DOWNLOAD\",\n    \"1303\": \"IMAGE_ERROR_FILE_TOO_LARGE\",\n    \"1304\": \"IMAGE_ERROR\",\n    \"1501\": \"BAD_NAME\",\n    \"1502\": \"BAD_TAG\",\n    \"1503\": \"NAME_EXIST\",\n    \"1601\": \"NO_DETECTED_FACE\",\n    \"1602\": \"INVALID_LANDMARK_POINTS1701\"\n}";
        JSONObject errJson = null;
        String errInfo = null;
        try {
            errJson = new JSONObject(codeStr);
            errInfo = (String) errJson.get(String.valueOf(code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  errInfo;
    }

    /**
     * A new client is held in a local strong variable until it is returned, so it cannot be
     * collected before the caller uses it; a cleared reference yields a fresh client with the same
     * timeouts.
     */
    private static OkHttpClient getOkHttpClient() {
        OkHttpClient client;
        if (null == mOkHttpClient) {
            client = createOkHttpClient();
            mOkHttpClient = new WeakReference<OkHttpClient>(client);
        } else {
            client = mOkHttpClient.get();
            if (client == null) {
                client = createOkHttpClient();
                mOkHttpClient = new WeakReference<OkHttpClient>(client);
            }
        }

        return client;
    }
}
