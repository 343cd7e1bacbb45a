/*
 * Fetches upload tokens from a server for subclasses that do the actual upload. Each of the eight
 * protected methods builds its own network client and request with the fixed timeouts below and no
 * retries. It then copies the caller's params into a new map and adds fixed fields that name the
 * file either by name and path or by dentry UUID. Every entry is sent as a string part of a
 * multipart body, and the response body comes back as a string. The initiate and single-upload
 * methods take tokenParams from the shared mS3UpLoader, the part and complete methods from the
 * caller, and nothing else is kept between calls.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import android.util.Log;

import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedMultipart;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.s3.upload.IUpLoader;
import com.nd.smartcan.content.s3.upload.UpLoaderImpl;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpResponse;

/**
 * 平台适配器基类
 */
public abstract class PlatformAdapter {
    public static final int MAX_RETRY_TIME = 3;
    /**
     * 1024*1024 evaluates to 1,048,576 as a compile-time int constant.
     */
    public static final int DEFAULT_MAX_UPLOAD_LENGTH = 1024*1024;
    /**
     * Connect timeout in milliseconds, 10 s, passed to timeoutMs by every request built in this
     * class.
     */
    public static final int DEFAULT_MAX_CONNECT_TIME = 10000;
    /**
     * Read timeout in milliseconds, 60 s, six times the connect timeout, passed to readTimeoutMs
     * by every request built in this class.
     */
    public static final int DEFAULT_MAX_READ_TIME = 60000;

    private static final String TAG = PlatformAdapterBySession.class.getSimpleName();

    /**
     * One instance per adapter, shared by all its calls; the initiate methods ask it for
     * getTokenParams(1) and the single-upload methods for getTokenParams(0) instead of taking
     * tokenParams as an argument.
     */
    public IUpLoader mS3UpLoader = new UpLoaderImpl();
    public GetFileImpl mIGetFile = new GetFileImpl();

    public PlatformAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 按名称和路径获得完成MultipartUpload的ToKen
     * 
     * @param url
     * @param name
     * @param path
     * @param tokenParams
     * @param params
     * @return
     */
    protected String getCompleteMultipartUploadToken(String url, String name,
            String path, String tokenParams, Map<String, Object> params) {
        // A new client and request are created on each call, so nothing from one token request
        // carries into the next.
        NetworkClientOkImpl networkClientOkImpl = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        // Zero retries, so the request is sent once per call and any failure surfaces on that
        // single attempt.
        networkRequest.getRetryPolicy().setMaxNumRetries(0);
        networkRequest.resetUrl(url);
        networkRequest.method(1);

        HashMap<String, Object> map = new HashMap<String, Object>();
        // Caller params go in first so the fixed fields below overwrite any entry with the same
        // key, e.g. a caller's chunkType of 1 is replaced by 3; a null params map makes putAll
        // throw NullPointerException.
        map.putAll(params);
        map.put("name", name);
        map.put("path", path);
        // chunkType is 3 here, against 1 in both initiate methods and 2 in both part methods;
        // tokenParams is the caller's value, sent as given.
        map.put("chunkType", 3);
        map.put("tokenParams", tokenParams);

        TypedMultipart typedMultipart = new TypedMultipart();
        if (map != null) {
            // HashMap iteration order is unspecified, so parts are not sent in the order they were
            // put.
            Set<String> keys = map.keySet();
            for (String key : keys) {
                // Every value is turned into text with toString, so a null name, path or
                // tokenParams, or a null value inside params, throws NullPointerException here.
                typedMultipart.addPart(key, new TypedString(map.get(key).toString()));
            }
        }

        HttpResponse response = null;
        networkRequest.output(typedMultipart);
        try {
            // No retry policy applies, so a network failure surfaces as PerformException on this
            // one call.
            response = networkClientOkImpl.performRequest(networkRequest);
        } catch (PerformException ex) {
            if(ex != null){
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }

        // A PerformException above is only logged, so response may still be null here; what the
        // caller then receives depends on how readFromInputStream handles a null response.
        String result = ClientResourceUtils.readFromInputStream(response);
        return result;
    }

    /**
     * 按dentryId获得完成MultipartUpload的ToKen
     * 
     * @param url
     * @param dentryId
     * @param tokenParams
     * @param params
     * @return
     */
    protected String getCompleteMultipartUploadToken(String url, UUID dentryId,
            String tokenParams, Map<String, Object> params) {
        // Same request as the name-and-path overload, but the file is identified by dentryId and
        // no name or path part is added.
        NetworkClientOkImpl networkClientOkImpl = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);
        networkRequest.resetUrl(url);
        networkRequest.method(1);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.putAll(params);

        // The UUID is sent through toString, i.e. its 36-character hyphenated form; a null
        // dentryId throws NullPointerException in the loop below.
        map.put("dentryId", dentryId);
        map.put("chunkType", 3);
        map.put("tokenParams", tokenParams);

        TypedMultipart typedMultipart = new TypedMultipart();
        if (map != null) {
            Set<String> keys = map.keySet();

            for (String key : keys) {
                typedMultipart.addPart(key, new TypedString(map.get(key).toString()));
            }
        }
        HttpResponse response = null;
        networkRequest.output(typedMultipart);
        try {
            response = networkClientOkImpl.performRequest(networkRequest);
        } catch (PerformException ex) {
            if(ex != null){
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }

        // As in the other overload, a logged PerformException leaves response null when it is read
        // here.
        String result = ClientResourceUtils.readFromInputStream(response);
        return result;
    }

    /**
     * 按名称和路径获得InitiateMultipartUploadToken
     * 
     * @param url
     * @param name
     * @param path
     * @param md5
     * @param size
     * @param params
     * @return
     */
    protected String getInitiateMultipartUploadToken(String url, String name,
            String path, String md5, long size,  Map<String, Object> params) {
        // Starts the chunked sequence: besides name and path it sends md5, size, direct and
        // chunkType 1, and tokenParams is not a parameter but comes from mS3UpLoader.
        NetworkClientOkImpl networkClientOkImpl = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);
        networkRequest.resetUrl(url);
        networkRequest.method(1);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.putAll(params);

        map.put("name", name);
        map.put("path", path);
        map.put("md5", md5);
        // size is boxed to a Long and sent as decimal text, e.g. a 5 MiB file gives "5242880".
        map.put("size", size);
        map.put("direct", 1);
        map.put("chunkType", 1);
        // Put last among the fixed fields, so it replaces any tokenParams the caller placed in
        // params.
        map.put("tokenParams", mS3UpLoader.getTokenParams(1));

        TypedMultipart typedMultipart = new TypedMultipart();

        if (map != null) {
            Set<String> keys = map.keySet();

            for (String key : keys) {
                typedMultipart.addPart(key, new TypedString(map.get(key).toString()));
            }
        }

        HttpResponse response = null;
        networkRequest.output(typedMultipart);
        try {
            response = networkClientOkImpl.performRequest(networkRequest);
        } catch (PerformException ex) {
            if(ex != null){
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }

        String result = ClientResourceUtils.readFromInputStream(response);
        return result;
    }

    /**
     * 按dentryId获得InitiateMultipartUploadToken
     * 
     * @param url
     * @param dentryId
     * @param md5
     * @param size
     * @param params
     * @return
     */
    protected String getInitiateMultipartUploadToken(String url, UUID dentryId,
            String md5, long size, Map<String, Object> params) {
        // UUID variant of the initiate request; the same md5, size, direct and chunkType 1 fields
        // are sent, with dentryId in place of name and path.
        NetworkClientOkImpl networkClientOkImpl = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);
        networkRequest.resetUrl(url);
        networkRequest.method(1);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.putAll(params);

        map.put("dentryId", dentryId);
        map.put("md5", md5);
        map.put("size", size);
        map.put("direct", 1);
        map.put("chunkType", 1);
        map.put("tokenParams", mS3UpLoader.getTokenParams(1));

        TypedMultipart typedMultipart = new TypedMultipart();

        if (map != null) {
            Set<String> keys = map.keySet();

            for (String key : keys) {
                typedMultipart.addPart(key, new TypedString(map.get(key).toString()));
            }
        }
        HttpResponse response = null;
        networkRequest.output(typedMultipart);
        try {
            response = networkClientOkImpl.performRequest(networkRequest);
        } catch (PerformException ex) {
            if(ex != null){
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }

        // A logged PerformException leaves response null when it reaches readFromInputStream.
        String result = ClientResourceUtils.readFromInputStream(response);
        return result;
    }

    /**
     * 按名称和路径获得MultipartUploadPartToken
     * 
     * @param url
     * @param name
     * @param path
     * @param tokenParams
     * @param params
     * @return
     */
    protected String getMultipartUploadPartToken(String url, String name, String path,
                                                 String tokenParams, Map<String, Object> params) {
        // Sends chunkType 2 and direct 1 with the caller's tokenParams; unlike the initiate
        // methods, no md5 or size is added.
        NetworkClientOkImpl networkClientOkImpl = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);
        networkRequest.resetUrl(url);
        networkRequest.method(1);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.putAll(params);

        map.put("name", name);
        map.put("path", path);
        map.put("direct", 1);
        // chunkType 2 sets this request apart from the initiate (1) and complete (3) requests
        // built with the same file identity.
        map.put("chunkType", 2);
        map.put("tokenParams", tokenParams);

        TypedMultipart typedMultipart = new TypedMultipart();

        if (map != null) {
            Set<String> keys = map.keySet();

            for (String key : keys) {
                typedMultipart.addPart(key, new TypedString(map.get(key).toString()));
            }
        }
        HttpResponse response = null;
        networkRequest.output(typedMultipart);
        try {
            response = networkClientOkImpl.performRequest(networkRequest);
        } catch (PerformException ex) {
            if(ex != null){
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }

        String result = ClientResourceUtils.readFromInputStream(response);
        return result;
    }

    /**
     * 按dentryId获得MultipartUploadPartToken
     * 
     * @param url
     * @param dentryId
     * @param tokenParams
     * @param params
     * @return
     */
    protected String getMultipartUploadPartToken(String url, UUID dentryId,
                                                 String tokenParams, Map<String, Object> params) {
        // UUID variant of the part request: dentryId replaces name and path, and the other fields
        // match the name-and-path overload.
        NetworkClientOkImpl networkClientOkImpl = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);
        networkRequest.resetUrl(url);
        networkRequest.method(1);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.putAll(params);

        map.put("dentryId", dentryId);
        map.put("direct", 1);
        map.put("chunkType", 2);
        map.put("tokenParams", tokenParams);

        TypedMultipart typedMultipart = new TypedMultipart();

        if (map != null) {
            Set<String> keys = map.keySet();

            for (String key : keys) {
                typedMultipart.addPart(key, new TypedString(map.get(key).toString()));
            }
        }

        HttpResponse response = null;
        networkRequest.output(typedMultipart);
        try {

            // Failure handling matches the other token methods except getUploadToken: the
            // exception is logged and response stays null.
            response = networkClientOkImpl.performRequest(networkRequest);
        } catch (PerformException ex) {
            if(ex != null){
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }

        String result = ClientResourceUtils.readFromInputStream(response);
        return result;
    }

    /**
     * 平台获得UploadToken
     *
     * @param url
     * @param name
     * @param path
     * @param md5
     * @param size
     * @param params
     * @return
     */
    protected String getUploadToken(String url, String name, String path, String md5, long size, Map<String, Object> params) throws Exception{
        // Token for a single, non-chunked upload: it sends name, path, md5 and size with
        // getTokenParams(0), and neither chunkType nor direct. Unlike the six multipart methods,
        // it rethrows a failed request to the caller.
        NetworkClientOkImpl networkClientOkImpl = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);
        networkRequest.resetUrl(url);
        networkRequest.method(1);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.putAll(params);

        map.put("name", name);
        map.put("path", path);
        map.put("md5", md5);
        map.put("size", size);
        // Put last, so it overrides any tokenParams entry in params.
        map.put("tokenParams", mS3UpLoader.getTokenParams(0));

        TypedMultipart typedMultipart = new TypedMultipart();

        if (map != null) {
            Set<String> keys = map.keySet();

            for (String key : keys) {
                typedMultipart.addPart(key, new TypedString(map.get(key).toString()));
            }
        }
        HttpResponse response = null;
        networkRequest.output(typedMultipart);

        try {
            response = networkClientOkImpl.performRequest(networkRequest);
        } catch (PerformException ex) {
            if(ex != null){
              Log.e(TAG, Log.getStackTraceString(ex));
            }
            // Rethrown through the declared throws Exception, so response is never null when
            // readFromInputStream runs below.
            throw ex;
        }

        String result = ClientResourceUtils.readFromInputStream(response);
        return result;
    }

    /**
     * 按dentryId获得UploadToken
     * 
     * @param url
     * @param dentryId
     * @param md5
     * @param size
     * @param params
     * @return
     */
    protected String getUploadToken(String url, UUID dentryId, String md5, long size, Map<String, Object> params) throws Exception{
        // UUID variant of the single-upload token request; dentryId replaces name and path, and a
        // PerformException is likewise logged and rethrown.
        NetworkClientOkImpl networkClientOkImpl = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(PlatformAdapter.DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(PlatformAdapter.DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);
        networkRequest.resetUrl(url);
        networkRequest.method(1);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.putAll(params);

        map.put("dentryId", dentryId);
        map.put("md5", md5);
        map.put("size", size);
        map.put("tokenParams", mS3UpLoader.getTokenParams(0));

        TypedMultipart typedMultipart = new TypedMultipart();

        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                typedMultipart.addPart(key, new TypedString(map.get(key).toString()));
            }
        }

        HttpResponse response = null;
        networkRequest.output(typedMultipart);

        try {
            response = networkClientOkImpl.performRequest(networkRequest);
        } catch (PerformException ex) {
            if(ex != null){
                Log.e(TAG, Log.getStackTraceString(ex));
            }
            // Rethrowing keeps the null-response path out of this method, as in the name-and-path
            // overload.
            throw ex;
        }

        String result = ClientResourceUtils.readFromInputStream(response);
        return result;
    }
}
