/*
 * Sends GET and POST requests through a CloudHttpClient, serializes request bodies to JSON and
 * turns response bodies into an object or a list, with an optional disk-cache fallback. Each
 * request first asks the registered CacheRule objects whether its type and full URI (URL joined
 * with params) should be cached. On success, a non-empty body is parsed and, if a rule matched,
 * stored in JsonDiskCache under that same URI. On an IOException, a toast may be shown; if a rule
 * matched and the error is an HttpException, the cached value goes to the rule to decide the
 * result. Instances are kept per key, and header changes are mirrored onto the delegate client.
 */
package com.nd.cloud.base.http;

import android.text.TextUtils;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.JsonDiskCache;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonHttpClient extends CloudHttpClient {

    private static final boolean DEFAULT_TOAST = true;
    private static final String KEY_DEFAULT_INSTANCE = "default";
    /**
     * Instances by key, created lazily by getInstance(String) under the class lock and never
     * removed.
     */
    private static HashMap<String, JsonHttpClient> sInstanceCache =
        new HashMap<String, JsonHttpClient>();
    /**
     * Keyed by the rule's class name, so at most one rule per class is held; HashMap iteration
     * order is unspecified, so if several rules accept one request, any of them may be picked.
     */
    private HashMap<String, CacheRule> mCacheRules = new HashMap<String, CacheRule>();
    /**
     * The client that actually runs syncGet/syncPost: this object itself, except for the
     * default-key instance, which points at the shared CloudHttpClient.
     */
    private CloudHttpClient mCloudHttpClient = this;

    /**
     * cacheAble decides, from the request type and the URI with params joined in, whether a
     * request is cached. useCache receives the cached value and the failure and returns what the
     * caller gets; for single objects a null return makes the original exception rethrow.
     */
    public interface CacheRule {
        public boolean cacheAble(REQ_TYPE type, String uri);

        public <T> T useCache(String uri, Object result, IOException e);
    }

    public enum REQ_TYPE {
        GET,

        POST;

        REQ_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    protected JsonHttpClient() {
        super(AppFactory.instance().getApplicationContext());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private CacheRule cacheAble(REQ_TYPE type, String url, Map<String, String> params) {
        // Params are joined before matching, so the same URL with different params can be judged
        // differently; a null return means caching is off for this request.
        String uri = joinParams(url, params);
        for (CacheRule rule : mCacheRules.values()) {
            if (rule.cacheAble(type, uri)) {
                return rule;
            }
        }
        return null;
    }

    /**
     * 兼容旧接口，返回默认实例，请使用getInstance(String key)
     */
    @Deprecated
    public static JsonHttpClient getInstance() {
        return getInstance(KEY_DEFAULT_INSTANCE);
    }

    /**
     * 获取JsonHttpClient 不同的key返回不同的实例实例将被缓存，请不要乱用。
     * 
     * @param key
     */
    public synchronized static JsonHttpClient getInstance(String key) {
        // Synchronized so two threads asking for a new key can't both create and register an
        // instance. Only the "default" key rebinds the delegate; any other key sends through
        // itself with its own headers.
        JsonHttpClient c = sInstanceCache.get(key);
        if (c == null) {
            c = new JsonHttpClient();
            sInstanceCache.put(key, c);
            if (KEY_DEFAULT_INSTANCE.equals(key)) {
                c.mCloudHttpClient = CloudHttpClient.getInstance(null);
            }
        }
        return c;
    }

    private void saveCache(CacheRule rule, String url, Map<String, String> params, Object result)
        throws IOException {
        // Nothing is stored when no rule matched or parsing gave null. The key must be built
        // exactly as useCache and useListCache build theirs, or cached entries would never be
        // found.
        if (null == rule || null == result) {
            return;
        }
        String cachekey = joinParams(url, params);
        JsonDiskCache.getInstance(AppFactory.instance().getApplicationContext()).put(cachekey,
            result);
    }

    private void toast(boolean toast, IOException e) {
        // The stack trace is always printed, but the toast only appears when the caller asked for
        // it and the error is an HttpException; other IOExceptions show nothing.
        e.printStackTrace();
        if (toast && e instanceof HttpException) {
            GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    private <T> T useCache(CacheRule rule, IOException e, String url, Map<String, String> params,
        Class<T> clazz) throws IOException {
        Object result = null;

        // Only an HttpException falls back to the cache. Any other IOException, a cache miss or a
        // null from the rule rethrows the original exception unchanged.
        if (e instanceof HttpException) {
            String cachekey = joinParams(url, params);
            result =
                JsonDiskCache.getInstance(AppFactory.instance().getApplicationContext()).get(
                    cachekey, clazz);
            if (null != result) {
                result = rule.useCache(cachekey, result, e);
                if (null == result) {
                    throw e;
                }
                return (T) result;
            }
        }
        throw e;
    }

    private <T> List<T> useListCache(CacheRule rule, IOException e, String url,
        Map<String, String> params, Class<T> clazz) throws IOException {
        List<T> result = null;

        // Unlike useCache, the rule's return value is passed straight back, so a null from the
        // rule reaches the caller as null instead of an exception.
        if (e instanceof HttpException) {
            String cachekey = joinParams(url, params);
            result =
                JsonDiskCache.getInstance(AppFactory.instance().getApplicationContext())
                    .getArray(cachekey, clazz);
            if (null != result) {
                return (List<T>) rule.useCache(cachekey, result, e);
            }
        }
        throw e;
    }

    public void addCacheRule(CacheRule rule) {
        // A second rule of an already registered class is ignored and the first one stays.
        if (!mCacheRules.containsKey(rule.getClass().getName())) {
            mCacheRules.put(rule.getClass().getName(), rule);
        }
    }

    @Override
    public void addDefaultHeader(String key, String value) {
        // Both this instance's headers and the delegate's are updated, so either one sees the same
        // set.
        super.addDefaultHeader(key, value);
        if (this != mCloudHttpClient) {
            mCloudHttpClient.addDefaultHeader(key, value);
        }
    }

    @Override
    public boolean containDefaultHeader(String key) {
        // Answers from the delegate, since its headers are the ones sent with requests.
        return mCloudHttpClient.containDefaultHeader(key);
    }

    public <T> T get(String url, Class<T> clazz) throws IOException {
        return get(url, clazz, DEFAULT_TOAST);
    }

    public <T> T get(String url, Class<T> clazz, boolean toast) throws IOException {
        return get(url, null, clazz, toast);
    }

    public <T> T get(String url, Map<String, String> params, Class<T> clazz) throws IOException {
        return get(url, params, clazz, DEFAULT_TOAST);
    }

    public <T> T get(String url, Map<String, String> params, Class<T> clazz, boolean toast)
        throws IOException {
        T result = null;
        // The rule is chosen once up front, so the same decision governs the cache write on
        // success and the cache read on failure.
        CacheRule rule = cacheAble(REQ_TYPE.GET, url, params);
        String js = null;

        // 先请求数据
        try {
            // I/O errors while reading the body are caught here too, not only connection errors.
            js = mCloudHttpClient.syncGet(url, params).body().string();
        } catch (IOException e) {
            toast(toast, e);

            // 如果没有启用缓存，就发起请求的异常上抛
            if (null == rule) {
                throw e;
            }
            return useCache(rule, e, url, params, clazz);
        }

        // 解析result
        if (TextUtils.isEmpty(js)) {
            result = null;
        } else {
            result = JsonUtil.deserialize(clazz, js);
            // An IOException from the cache write propagates even though the request itself
            // succeeded.
            saveCache(rule, url, params, result);
        }

        return result;
    }

    public <T> List<T> getList(String url, Class<T> clazz) throws IOException {
        return getList(url, null, clazz, DEFAULT_TOAST);
    }

    public <T> List<T> getList(String url, Class<T> clazz, boolean toast) throws IOException {
        return getList(url, null, clazz, toast);
    }

    public <T> List<T> getList(String url, Map<String, String> params, Class<T> clazz)
        throws IOException {
        return getList(url, params, clazz, DEFAULT_TOAST);
    }

    public <T> List<T> getList(String url, Map<String, String> params, Class<T> clazz, boolean toast)
        throws IOException {
        // Same flow as get, but the body is parsed as a JSON array and failures fall back through
        // useListCache.
        List<T> result = null;
        CacheRule rule = cacheAble(REQ_TYPE.GET, url, params);
        String js = null;

        try {
            js = mCloudHttpClient.syncGet(url, params).body().string();
        } catch (IOException e) {
            toast(toast, e);

            // 如果没有启用缓存，就发起请求的异常上抛
            if (null == rule) {
                throw e;
            }
            return useListCache(rule, e, url, params, clazz);
        }

        // 解析result
        if (TextUtils.isEmpty(js)) {
            result = null;
        } else {
            result = JsonUtil.deserializeArray(clazz, js);
            saveCache(rule, url, params, result);
        }

        return result;
    }

    public <T> T post(String url, Object postData, Class<T> clazz) throws IOException {
        return post(url, null, postData, clazz, DEFAULT_TOAST);
    }

    public <T> T post(String url, Object postData, Class<T> clazz, boolean toast)
        throws IOException {
        return post(url, null, postData, clazz, toast);
    }

    public <T> T post(String url, Map<String, String> params, Object postData, Class<T> clazz)
        throws IOException {
        return post(url, params, postData, clazz, DEFAULT_TOAST);
    }

    public <T> T post(String url, Map<String, String> params, Object postData, Class<T> clazz,
        boolean toast) throws IOException {
        T result = null;
        // Rules are matched on URL and params only; the posted body is not part of the cache key,
        // so different bodies sent to the same URI share one cached entry.
        CacheRule rule = cacheAble(REQ_TYPE.POST, url, params);
        String js = null;

        String postString = null;
        // A null body is sent as an empty string, not as the JSON literal null.
        if (null != postData) {
            postString = JsonUtil.serialize(postData);
        } else {
            postString = "";
        }

        try {
            js = mCloudHttpClient.syncPost(url, params, postString).body().string();
        } catch (IOException e) {
            toast(toast, e);

            // 如果没有启用缓存，就发起请求的异常上抛
            if (null == rule) {
                throw e;
            }
            return useCache(rule, e, url, params, clazz);
        }

        // 解析result
        if (TextUtils.isEmpty(js)) {
            result = null;
        } else {
            result = JsonUtil.deserialize(clazz, js);
            saveCache(rule, url, params, result);
        }

        return result;
    }

    public <T> List<T> postList(String url, Object postData, Class<T> clazz) throws IOException {
        return postList(url, null, postData, clazz, DEFAULT_TOAST);
    }

    public <T> List<T> postList(String url, Object postData, Class<T> clazz, boolean toast)
        throws IOException {
        return postList(url, null, postData, clazz, toast);
    }

    public <T> List<T> postList(String url, Map<String, String> params, Object postData,
        Class<T> clazz) throws IOException {
        return postList(url, params, postData, clazz, DEFAULT_TOAST);
    }

    public <T> List<T> postList(String url, Map<String, String> params, Object postData,
        Class<T> clazz, boolean toast) throws IOException {
        // Mirrors post, with array parsing and the useListCache fallback.
        List<T> result = null;
        CacheRule rule = cacheAble(REQ_TYPE.POST, url, params);
        String js = null;

        String postString = null;
        if (null != postData) {
            postString = JsonUtil.serialize(postData);
        } else {
            postString = "";
        }

        try {
            js = mCloudHttpClient.syncPost(url, params, postString).body().string();
        } catch (IOException e) {
            toast(toast, e);

            // 如果没有启用缓存，就发起请求的异常上抛
            if (null == rule) {
                throw e;
            }
            return useListCache(rule, e, url, params, clazz);
        }

        // 解析result
        if (TextUtils.isEmpty(js)) {
            result = null;
        } else {
            result = JsonUtil.deserializeArray(clazz, js);
            saveCache(rule, url, params, result);
        }

        return result;
    }

    @Override
    public void removeDefaultHeader(String key) {
        // Mirrored like addDefaultHeader so the delegate never keeps a header removed here.
        super.removeDefaultHeader(key);
        if (this != mCloudHttpClient) {
            mCloudHttpClient.removeDefaultHeader(key);
        }
    }

    @Override
    public void setDefaultHeader(Map<String, String> headers) {
        // Applied to both clients for the same reason as the other header setters.
        super.setDefaultHeader(headers);
        if (this != mCloudHttpClient) {
            mCloudHttpClient.setDefaultHeader(headers);
        }
    }

}
