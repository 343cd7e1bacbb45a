/*
 * Builds and sends one HTTP request per call from a URI template, a request body and headers, and
 * returns the response body as text or as a converted object. The constructor picks a network
 * client, wraps the URI in a NetworkRequest and preloads timeouts, language, user-agent and trace
 * headers. Before a request, callers bind `${key}` placeholders and fill in fields, cookies and
 * options. Each send goes through handleRequestString, then handleRequest. That path resolves the
 * URI from the per-instance bindings first and the process-wide static bindings second, and runs
 * the SecurityDelegate hooks around the send. It retries only when the error hook asks for it.
 */
package com.nd.smartcan.core.restful;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.network.HttpExtendInfo;
import com.nd.android.smartcan.network.NetworkClientManager;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;

/**
 * 客户端资源类
 * 它将与一个资源引用对象一起工作。
 * 它定义了资源的部分状态，包括相应的服务器端URI，它的客户端偏好，并且提供要访问它的高等级的网络功能。
 * 资源URI支持一些变量，类似这样"${*}"的模式，例如 "http://www.google.com/${path}?${query}" 会被Bindxxx 绑定后调用。
 * http://www.google.com/language?key=zh,number。其中language 和 zh,number都是开发者可控的，这样就能够达到呼叫BIZ 的服务地址动态化和模板化
 */
public class ClientResource {

    /**
     * 绑定全局变量，设置后，该全局变量会影响 ClientResource 整个生命周期可用
     */
    public static void bindGlobalArgument(String pKey, Object pValue) {
        // Empty keys are ignored. A null value throws NullPointerException, because the shared map
        // is a ConcurrentHashMap and it rejects null values.
        if (!ClientResourceUtils.isEmptyString(pKey)) {
            getsBindMaps().put(pKey, pValue);
        }
    }

    /**
     * 绑定全局变量，设置后，该全局变量会影响 ClientResource 整个生命周期可用
     */
    public static void bindGlobalArgument(Map<String, Object> pMap) {
        // putAll into the ConcurrentHashMap throws NullPointerException if any entry of pMap has a
        // null value. Entries copied before that entry stay bound.
        if (pMap != null && !pMap.isEmpty()) {
            getsBindMaps().putAll(pMap);
        }
    }

    /**
     * 解绑定全局变量，设置后，该全局变量不再影响 ClientResource 整个生命周期可用
     */
    public static void delbindGlobalArgument(String pKey) {
        // Removing a global binding affects every instance, including ones already built, because
        // getURIBindMap reads the static map on each send.
        if (!ClientResourceUtils.isEmptyString(pKey)) {
            getsBindMaps().remove(pKey);
        }
    }

    /**
     * 解绑定全局变量，设置后，该全局变量不再影响 ClientResource 整个生命周期可用
     */
    public static void delbindGlobalArgument(Map<String, Object> pMap) {
        // Only the keys of pMap are used; its values are ignored.
        if (pMap != null && !pMap.isEmpty()) {
            Set<String> keySet = pMap.keySet();
            for (String key : keySet) {
                getsBindMaps().remove(key);
            }
        }
    }

    /**
     * Returns the live static map, not a copy, so subclasses that write to it change the bindings
     * for every ClientResource.
     */
    protected final static ConcurrentHashMap<String, Object> getsBindMaps() {
        return sBindMaps;
    }

    /**
     * 设置用户代理
     */
    public static void setDefaultUserAgent(String string) {
        // The value is read only inside the constructor, so instances that already exist keep the
        // header they were built with.
        mDefaultUserAgent = string;
    }

    /**
     * 设置App语言
     */
    public static void setAppLanguage(String pAppLanguage) {
        ClientResourceUtils.setAppLanguage(pAppLanguage);
    }

    /**
     * Message of the IllegalArgumentException thrown by every body-sending method when
     * genTypedOutput fails with a reflection exception.
     */
    private static final String CHANGE_TYPE_ERROR = "object 对象转型失败！";
    /**
     * Upper bound for the error-driven retries in handleRequest. With 5, one request makes at most
     * 6 performRequest calls.
     */
    public static final int MAX_RETRY_TIME = 5; // 最多重试次数
    /**
     * 默认重试次数
     */
    public static final int DEFAULT_MAX_NUM_RETRIES = 0;
    /**
     * Raw template as passed to the constructor. It is never rewritten, so bindings can change
     * between sends and each send re-resolves it.
     */
    private String mResourceURI;
    /**
     * Per-instance bindings. This HashMap accepts null values, which resolve to an empty string.
     */
    private Map<String, Object> mBindMaps = new HashMap<String, Object>(1);
    /**
     * Key/value form fields. Created lazily by the addField(String, String) and addField(Map)
     * overloads.
     */
    private Map<String, String> mParamsMap;
    private String mParamsString;

    /**
     * Each body source (string, object, form map, file map) is kept separately, and all of them
     * are handed to genTypedOutput together on each send.
     */
    private Object mParamsObj;
    /**
     * 参数类型，默认为JSON
     */
    private ParamsType mParamsType = ParamsType.JSON;
    /**
     * Cookies accumulate across setCookie calls and are joined into one Cookie header inside
     * handleRequest.
     */
    private List<NameValuePair> mCookies;
    /**
     * Extra per-request options. handleRequest reads `_maf_no_authorization` and the X-B3 trace
     * keys from it.
     */
    private Map<String, Object> mOptions;
    /**
     * Client chosen once in the constructor from refer and tag; every retry reuses it.
     */
    private NetworkClientOkImpl mNetworkClient;
    /**
     * Mutable request object shared by all setters; headers, body, timeouts and method accumulate
     * on it across calls.
     */
    private NetworkRequest mNetworkRequest;
    private static final String STRING_TYPE = "java.lang.String";
    /**
     * Process-wide bindings shared by all instances. They are applied after the instance bindings,
     * so they only fill placeholders the instance left unbound.
     */
    private static ConcurrentHashMap<String, Object> sBindMaps = new ConcurrentHashMap<String, Object>(1);
    /**
     * File fields to upload, keyed by field name. Created lazily by addField(String, File).
     */
    private Map<String, File> mUploadFileMap;
    private static final String EMPTY_STRING = "";

    /**
     * 读超时设置
     */
    private static final int READ_TIMEOUT = 60 * 1000;

    /**
     * 设置链接超时
     */
    private static final int CONNECTION_TIMEOUT = 10 * 1000;

    /**
     * 默认的用户代理，若未设置，则空。
     */
    private static String mDefaultUserAgent = null;

    /**
     * 是否使用beforeSend方法
     */
    private boolean mIsUseBeforeSend = true;

    /**
     * Traceid 采样标记，1 表示采样，0 表示不采样
     */
    private int mSampled = 1;

    /**
     * Get traceId
     */
    private String mTraceId;

    /**
     * Get spanId
     */
    private String mSpanId;

    /**
     * Single-argument form. It resolves to the four-argument constructor with null refer, tag and
     * headers, so the default client is used and fresh trace headers are generated.
     */
    public ClientResource(String resourcesUri) {
        this(resourcesUri, null, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造函数，第二个参数不再使用
     *
     * @param resourcesUri - 请求的URI
     * @param tag          资源标签
     */
    @Deprecated
    public ClientResource(String resourcesUri, String tag) {
        // The tag argument is dropped entirely; this behaves exactly like the single-argument
        // constructor.
        this(resourcesUri);
    }

    public ClientResource(String resourcesUri, String refer, String tag) {
        this(resourcesUri, refer, tag, null);
    }

    /**
     * 构造函数
     *
     * @param resourceUri 请求的URI
     * @param refer       为空时使用默认的网络客户端
     * @param tag         资源标签
     * @param infos       trace 相关的 Header，为空时由 ClientResource 自己生成
     */
    public ClientResource(String resourceUri, String refer, String tag, List<Header> infos) {
        // A null or whitespace-only refer selects the client for a null HttpExtendInfo. Otherwise
        // refer and tag are wrapped together to pick the client.
        if (refer == null || refer.trim().length() == 0) {
            final HttpExtendInfo extendInfo = null;
            mNetworkClient = NetworkClientManager.instance().getNetworkClient(extendInfo);
        } else {
            final HttpExtendInfo extendInfo = new HttpExtendInfo(refer, tag);
            mNetworkClient = NetworkClientManager.instance().getNetworkClient(extendInfo);
        }

        this.mResourceURI = resourceUri;

        // The request starts with the unresolved template; handleRequest replaces it with the
        // bound URI through resetUrl on every send.
        mNetworkRequest = NetworkRequest.url(mResourceURI);

        // These defaults must come after mNetworkRequest exists. Callers can override them later
        // through the public setters, since the setters write to the same request.
        setConnectionTimeout(CONNECTION_TIMEOUT);
        setReadTimeout(READ_TIMEOUT);
        setRetryAttempts(0);

        // addHeader silently skips an empty value, so no Accept-Language header is added if the
        // utility returns an empty string.
        addHeader("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
        Logger.w(TAG, "Accept-Language: " + ClientResourceUtils.getAppMafAcceptLanguage());
        // add user agent
        if (!TextUtils.isEmpty(mDefaultUserAgent)) {
            // Reads the static default at construction time only.
            addHeader("User-Agent", mDefaultUserAgent);
        }

        // Caller-supplied trace headers replace the generated ones. Fields are initialised before
        // this body runs, so generated headers always carry sampled flag 1 here, and a later
        // setSampled does not change headers already added.
        if ((infos != null) && (!infos.isEmpty())) {
            Logger.i(TAG, "构造 ClientResource 时 trace 相关信息由外部传入");
            addHeader(infos);
        } else {
            Logger.i(TAG, "构造 ClientResource 时 trace 相关信息由 ClientResource 自己设置");
            addHeader(getTraceInfo());
        }
    }

    /**
     * 添加表单域中单个字符串内容，圈子中的是 mParams 字符串，保存接收到的参数
     */
    public final ClientResource addField(String value) {
        // Overload resolution picks this method only when the argument's static type is String; a
        // String passed as Object goes to addField(Object) and lands in mParamsObj.
        mParamsString = value;

        return this;
    }

    /**
     * 添加表单域中的对象，目前包括json对象和properties对象
     */
    public final ClientResource addField(Object value) {
        mParamsObj = value;

        return this;
    }

    /**
     * 添加表单域中的单个内容
     */
    public final ClientResource addField(String key, String value) {
        // The map is created even when the pair is rejected, so getParamsMap becomes non-null
        // after any call.
        if (mParamsMap == null) {
            mParamsMap = new HashMap<String, String>();
        }
        // A pair with a null key or null value is dropped without error.
        if ((key != null)&&(value != null)) {
            mParamsMap.put(key, value);
        }

        return this;
    }

    /**
     * 添加多个表单域中的内容
     */
    public final ClientResource addField(Map<String, String> map) {
        if (mParamsMap == null) {
            mParamsMap = new HashMap<String, String>();
        }
        // HashMap.putAll throws NullPointerException for a null map, so callers must pass a
        // non-null map.
        mParamsMap.putAll(map);

        return this;
    }

    /**
     * A repeated key replaces the earlier file for that field.
     */
    public final ClientResource addField(String key, File file) {
        if (mUploadFileMap == null) {
            mUploadFileMap = new HashMap<String, File>();
        }
        mUploadFileMap.put(key, file);

        return this;
    }

    /**
     * 将变量和定义的绑定值保存到hashMap中，用于请求 URI 中对绑定变量值的替换 <br/>
     * <br/>
     * 例如 <br/>
     * ClientResource cr = new ClientResource("${http://www.google.com}/{member}");<br/>
     * BindMaps.put("member", "aa");<br/>
     * cr.put(BindMaps)<br/>
     * 最后生成的 URL 就为 http://www.google.com/aa
     *
     * @param key   绑定参数的标识
     * @param value 绑定的值
     */
    public final void bindArgument(String key, Object value) {
        // Instance bindings may be null-valued; a null value resolves to an empty string in the
        // URI.
        if (!ClientResourceUtils.isEmptyString(key)) {
            mBindMaps.put(key, value);
        }
    }

    /**
     * 将变量和定义的绑定值保存到hashMap中，用于请求 URI 中对绑定变量值的替换 <br/>
     *
     * @param pMap 绑定参数的HashMap
     */
    public final void bindArgument(Map<String, Object> pMap) {
        // A null or empty map leaves the existing bindings as they are; entries already present
        // are overwritten.
        if (pMap != null && !pMap.isEmpty()) {
            mBindMaps.putAll(pMap);
        }
    }

    /**
     * 解绑定参数
     */
    public final void delBindArgument(String key) {
        if (!ClientResourceUtils.isEmptyString(key)) {
            mBindMaps.remove(key);
        }
    }

    /**
     * 解绑定参数
     */
    public final void delBindArgument(Map<String, Object> pMap) {
        if (pMap != null && !pMap.isEmpty()) {
            Set<String> keySet = pMap.keySet();
            for (String key : keySet) {
                mBindMaps.remove(key);
            }
        }
    }

    /**
     * Copies the X-B3 sampled, trace id and span id option values into headers as strings. It
     * returns true if at least one was present; each key is checked independently.
     */
    private boolean handleTraceInfo(Map<String, Object> pMap) {
        boolean hasTraceInfo = false;
        if (pMap != null) {
            // Reads mOptions directly. handleRequest passes mOptions as pMap, so the null check
            // above guards this access.
            Object sampled = mOptions.get("X-B3-Sampled");
            if (sampled != null) {
                addHeader("X-B3-Sampled", String.valueOf(sampled));
                hasTraceInfo = true;
            }
            Object traceId = mOptions.get("X-B3-TraceId");
            if (traceId != null) {
                addHeader("X-B3-TraceId", String.valueOf(traceId));
                hasTraceInfo = true;
            }
            Object spanId = mOptions.get("X-B3-SpanId");
            if (spanId != null) {
                addHeader("X-B3-SpanId", String.valueOf(spanId));
                hasTraceInfo = true;
            }
        }
        Logger.i(TAG, "扩张参数中是否包含trace相关信息, hasTraceInfo = " + hasTraceInfo);
        return hasTraceInfo;
    }

    private void mLog(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * 取出绑定变量的值，为空时返回空字符串
     */
    private String getMapValues(Map<String, Object> map, String key) {
        // Turns a null or missing value into an empty string. For example, binding page=3 gives
        // "3", and page=null gives "".
        return map.get(key) == null ? EMPTY_STRING : map.get(key).toString();
    }

    /**
     * 获取绑定后的URI
     */
    public final String getURIBindMap() {
        // Works on a copy of the template, so repeated calls give the same result for the same
        // bindings.
        String resultURI = mResourceURI;
        if (mBindMaps.size() > 0) {
            for (String key : mBindMaps.keySet()) {
                // String.replace substitutes every occurrence literally. Given "h/${p}/${p}" and
                // p="a", the result is "h/a/a".
                resultURI = resultURI.replace("${" + key + "}", getMapValues(mBindMaps, key));
            }
        }
        // Runs second, so a key bound in both maps keeps the instance value. For "h/${p}" with
        // local p="a" and global p="b", the first pass already yields "h/a".
        if (sBindMaps.size() > 0) {
            for (String key : sBindMaps.keySet()) {
                resultURI = resultURI.replace("${" + key + "}", getMapValues(sBindMaps, key));
            }
        }
        return resultURI;
    }

    /**
     * 此方法返回的 URI 是绑定变量后的 URI 不包含变量名，未绑定的变量会被去掉
     * 例子：A/${path}/B 若 path 被绑定"123"，则返回的 URL 为 A/123/B ; 若没被绑定则返回 A//B
     */
    public final String getURI() {
        // Any placeholder still left after both passes is removed. For example, "A/${x}/B" becomes
        // "A//B". The regex stops at the first closing brace.
        return getURIBindMap().replaceAll("\\$\\{[^}]*\\}", "");
    }

    /**
     * 设置超时时间，单位毫秒
     */
    public final void setConnectionTimeout(int pConnectionTimeout) {
        // Zero or negative values are ignored, leaving the previous timeout in place.
        if (pConnectionTimeout > 0) {
            mNetworkRequest.timeoutMs(pConnectionTimeout);
        }
    }

    /**
     * 设置重试次数
     */
    public final void setRetryAttempts(int pRetryAttempts) {
        // Passed to the request's own retry policy without a range check. This is separate from
        // the error-hook retry loop in handleRequest.
        mNetworkRequest.getRetryPolicy().setMaxNumRetries(pRetryAttempts);
    }

    /**
     * 设置读超时时间，单位毫秒
     */
    public final void setReadTimeout(int pConnectionTimeout) {
        // Zero or negative values are ignored, as with the connection timeout.
        if (pConnectionTimeout > 0) {
            mNetworkRequest.readTimeoutMs(pConnectionTimeout);
        }
    }

    /**
     * 设置重试等待时间，单位毫秒
     */
    public final void setRetryDelay(int pConnectionTimeout) {
        // Forwarded unchecked to the request's retry policy.
        mNetworkRequest.getRetryPolicy().setRetryWaitTime(pConnectionTimeout);
    }

    /**
     * 向服务器发送GET请求，并返回String 格式的响应正文，如果返回只是普通String ，则可以使用此方法
     *
     * @return 请求的响应正文
     * @throws ResourceException
     */
    public final String get() throws ResourceException {
        // Method code 0 is the one this class uses for GET; the same code goes to
        // mNetworkRequest.method.
        return handleRequestString(0);
    }

    /**
     * 向服务器发送GET请求，并返回 properties 解析后的 Java对象
     *
     * @param pIJsonConverter IJsonConverter 接口的实例对象
     * @return 解析后的响应实体
     * @throws ResourceException
     */
    public final <T> T get(IJsonConverter pIJsonConverter) throws ResourceException {
        // Returns null when the helper reports the body as empty. Otherwise the converter builds
        // the object, and the result is cast unchecked to the caller's T.
        String value = handleRequestString(0);

        return ClientResourceUtils.isEmptyString(value) ? null : (T) ClientResourceUtils.stringToObj(value, pIJsonConverter);
    }

    /**
     * 向服务器发送GET请求，并返回 json 解析后的 Java对象
     *
     * @param tClass 返回的对象类的类型
     * @return 解析后的响应实体
     * @throws ResourceException
     */
    public final <T> T get(Class<T> tClass) throws ResourceException {
        String value = handleRequestString(0);
        // When tClass is String, the raw body is returned without parsing. Otherwise stringToObj
        // converts it. An empty body gives null in both cases.
        T jsonObj = ClientResourceUtils.isEmptyString(value) ? null : tClass.getName().equals(STRING_TYPE) ? (T) value
                : ClientResourceUtils.stringToObj(value, tClass);

        return jsonObj;
    }

    /**
     * 向服务器发送Delete请求，并返回String 格式的响应正文，如果返回只是普通String ，则可以使用此方法
     *
     * @return 请求的响应正文
     * @throws ResourceException
     */
    public final String delete() throws ResourceException {
        // Code 3 is the DELETE code used here. No body is generated, although a body set earlier
        // on mNetworkRequest would still be attached.
        return handleRequestString(3);
    }

    /**
     * Same result rules as get(Class): null for an empty body, raw text for String, converted
     * object otherwise.
     */
    public final <T> T delete(Class<T> tClass) throws ResourceException {
        String value = handleRequestString(3);
        T jsonObj = ClientResourceUtils.isEmptyString(value) ? null : tClass.getName().equals(STRING_TYPE) ? (T) value
                : ClientResourceUtils.stringToObj(value, tClass);

        return jsonObj;
    }

    /**
     * Same as get(IJsonConverter) but with the DELETE code.
     */
    public final <T> T delete(IJsonConverter pIJsonConverter) throws ResourceException {
        String value = handleRequestString(3);

        return ClientResourceUtils.isEmptyString(value) ? null : (T) ClientResourceUtils.stringToObj(value, pIJsonConverter);
    }

    /**
     * 向服务器发送PUT请求，并返回 properties 解析后的 Java对象 除了是 PUT方法外，该方法与 post 相同
     */
    public final String put() throws ResourceException {
        TypedOutput typedOutput = null;
        boolean flag = false;
        try {
            // The body is built from all stored sources and mParamsType each time. If reflection
            // fails, the request is never sent and an IllegalArgumentException is thrown instead.
            typedOutput = ClientResourceUtils.genTypedOutput(mParamsType, mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, "String put() NoSuchMethodException" + e.getMessage());
            flag = true;
        } catch (IllegalAccessException e) {
            Logger.w(TAG, "String put() IllegalAccessException" + e.getMessage());
            flag = true;
        } catch (InvocationTargetException e) {
            Logger.w(TAG, "String put() InvocationTargetException" + e.getMessage());
            flag = true;
        }
        // The flag collects the three reflection failures so that the throw happens after logging.
        // A ResourceException from the send itself is not caught here.
        if (flag) {
            throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
        } else {
            // The generated body replaces the request output before the PUT code 2 is sent.
            mNetworkRequest.output(typedOutput);
            return handleRequestString(2);
        }
    }

    /**
     * 发送put请求，并返回格式 properties 解析后的 Java 对象
     *
     * @param pIJsonConverter IJsonConverter 接口的实例对象
     * @param <T>             泛型变量，返回到开发者的具体类型
     * @return 解析后的响应实体
     * @throws ResourceException
     */
    public final <T> T put(IJsonConverter pIJsonConverter) throws ResourceException {
        // Builds the body the same way as put(), then converts the response with the converter.
        // Null is returned for an empty response.
        TypedOutput typedOutput = null;
        String value = null;
        boolean flag = false;
        try {
            typedOutput = ClientResourceUtils.genTypedOutput(mParamsType, mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, "put NoSuchMethodException" + e.getMessage());
            flag = true;
        } catch (IllegalAccessException e) {
            Logger.w(TAG, "put IllegalAccessException" + e.getMessage());
            flag = true;
        } catch (InvocationTargetException e) {
            Logger.w(TAG, "put InvocationTargetException" + e.getMessage());
            flag = true;
        }
        if (flag) {
            throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
        } else {
            mNetworkRequest.output(typedOutput);
            value = handleRequestString(2);

            return ClientResourceUtils.isEmptyString(value) ? null : (T) ClientResourceUtils.stringToObj(value, pIJsonConverter);
        }
    }

    /**
     * 发送 PUT 请求并返回 json 解析之后的 Java 对象
     *
     * @param tClass 返回的类型
     * @param <T>    泛型变量
     * @return 解析后的响应实体
     * @throws ResourceException
     */
    public final <T> T put(Class<T> tClass) throws ResourceException {
        // Builds the body the same way as put(); the result rules match get(Class).
        String value = null;
        TypedOutput typedOutput = null;
        boolean flag = false;
        try {
            typedOutput = ClientResourceUtils.genTypedOutput(mParamsType, mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, "<T> T put(Class<T> resultClass) NoSuchMethodException" + e.getMessage());
            flag = true;
        } catch (IllegalAccessException e) {
            Logger.w(TAG, "<T> T put(Class<T> resultClass) IllegalAccessException" + e.getMessage());
            flag = true;
        } catch (InvocationTargetException e) {
            Logger.w(TAG, "<T> T put(Class<T> resultClass) InvocationTargetException" + e.getMessage());
            flag = true;
        }
        if (flag) {
            throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
        } else {
            mNetworkRequest.output(typedOutput);
            value = handleRequestString(2);
            // A String target returns the response text as is; an empty response gives null.
            T jsonObj = ClientResourceUtils.isEmptyString(value) ? null : tClass.getName().equals(STRING_TYPE) ? (T) value
                    : ClientResourceUtils.stringToObj(value, tClass);

            return jsonObj;
        }
    }

    /**
     * 上传内容并返回 properties 解析后的 Java 对象
     */
    @Deprecated
    public final String put(Object value) throws ResourceException {
        // Stores value in mParamsObj, which persists, so it is sent again by later body-sending
        // calls on this instance.
        addField(value);
        return put();
    }

    /**
     * 上传内容并返回 properties 解析后的 Java 对象
     */
    @Deprecated
    public final String put(String value) throws ResourceException {
        addField(value);
        return put();
    }

    /**
     * 上传内容并返回 properties 解析后的 Java 对象
     */
    @Deprecated
    public final <T> T put(Object value, IJsonConverter pIJsonConverter) throws ResourceException {
        addField(value);
        return put(pIJsonConverter);
    }

    /**
     * 上传内容并返回内容格式的 Java 对象
     */
    @Deprecated
    public final <T> T put(Object value, Class<T> tClass) throws ResourceException {
        addField(value);
        return put(tClass);
    }

    /**
     * 上传内容并返回 properties 解析后的 Java 对象
     */
    @Deprecated
    public final <T> T put(String value, IJsonConverter pIJsonConverter) throws ResourceException {
        addField(value);
        return put(pIJsonConverter);
    }

    /**
     * 上传内容并返回内容格式的 Java 对象
     */
    @Deprecated
    public final <T> T put(String value, Class<T> tClass) throws ResourceException {
        addField(value);
        return put(tClass);
    }

    /**
     * Body generation and failure handling match put(); only the method code differs.
     */
    public final String post() throws ResourceException {
        TypedOutput typedOutput = null;
        boolean flag = false;
        try {
            typedOutput = ClientResourceUtils.genTypedOutput(mParamsType, mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, " String post() NoSuchMethodException" + e.getMessage());
            flag = true;
        } catch (IllegalAccessException e) {
            Logger.w(TAG, " String post() IllegalAccessException" + e.getMessage());
            flag = true;
        } catch (InvocationTargetException e) {
            Logger.w(TAG, " String post() InvocationTargetException" + e.getMessage());
            flag = true;
        }
        if (flag) {
            throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
        } else {
            mNetworkRequest.output(typedOutput);

            // Code 1 is the POST code passed down to the request.
            return handleRequestString(1);
        }
    }

    /**
     * 发送 POST 请求并返回内容格式为 properties 解析后的 Java 对象
     *
     * @param pIJsonConverter IJsonConverter 接口的实例对象
     * @param <T>             泛型变量，返回到开发者的具体类型
     * @return 解析后的响应实体
     * @throws ResourceException
     */
    public final <T> T post(IJsonConverter pIJsonConverter) throws ResourceException {
        // POST variant that converts the response with the converter. Null is returned for an
        // empty response.
        TypedOutput typedOutput = null;
        String value = null;
        boolean flag = false;
        try {
            typedOutput = ClientResourceUtils.genTypedOutput(mParamsType, mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, "  <T> T post(IJsonConverter jsonConverter) NoSuchMethodException" + e.getMessage());
            flag = true;
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "  <T> T post(IJsonConverter jsonConverter) IllegalAccessException" + e.getMessage());
            flag = true;
        } catch (InvocationTargetException e) {
            Logger.w(TAG, "  <T> T post(IJsonConverter jsonConverter) InvocationTargetException" + e.getMessage());
            flag = true;
        }
        if (flag) {
            throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
        } else {
            mNetworkRequest.output(typedOutput);

            value = handleRequestString(1);

            return ClientResourceUtils.isEmptyString(value) ? null : (T) ClientResourceUtils.stringToObj(value, pIJsonConverter);
        }
    }

    /**
     * 发送 POST 请求并返回内容格式为 json 解析后的 Java 对象
     *
     * @param tClass 返回的类型
     * @param <T>    泛型变量
     * @return 解析后的响应实体
     * @throws ResourceException
     */
    public final <T> T post(Class<T> tClass) throws ResourceException {
        // POST variant following the get(Class) result rules.
        TypedOutput typedOutput = null;
        String value = null;
        boolean flag = false;
        try {
            typedOutput = ClientResourceUtils.genTypedOutput(mParamsType, mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, "  <T> T post(Class<T> resultClass) NoSuchMethodException" + e.getMessage());
            flag = true;
        } catch (IllegalAccessException e) {
            Logger.w(TAG, "  <T> T post(Class<T> resultClass) IllegalAccessException" + e.getMessage());
            flag = true;
        } catch (InvocationTargetException e) {
            Logger.w(TAG, "  <T> T post(Class<T> resultClass) InvocationTargetException" + e.getMessage());
            flag = true;
        }
        if (flag) {
            throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
        } else {
            mNetworkRequest.output(typedOutput);
            value = handleRequestString(1);

            T jsonObj = ClientResourceUtils.isEmptyString(value) ? null : tClass.getName().equals(STRING_TYPE) ? (T) value
                    : ClientResourceUtils.stringToObj(value, tClass);

            return jsonObj;
        }
    }

    /**
     * 上传内容并返回 properties 解析后的 Java 对象
     */
    @Deprecated
    public final String post(Object value) throws ResourceException {
        addField(value);

        return post();
    }

    /**
     * 上传内容并返回 properties 解析后的 Java 对象
     */
    @Deprecated
    public final String post(String value) throws ResourceException {
        addField(value);

        return post();
    }

    /**
     * 上传内容并返回 properties 解析后的 Java 对象
     */
    @Deprecated
    public final <T> T post(Object value, IJsonConverter pIJsonConverter) throws ResourceException {
        addField(value);

        return post(pIJsonConverter);
    }

    /**
     * 上传内容并返回内容格式的 Java 对象
     */
    @Deprecated
    public final <T> T post(Object value, Class<T> tClass) throws ResourceException {
        addField(value);

        return post(tClass);
    }

    /**
     * 上传内容并返回 properties 解析后的 Java 对象
     */
    @Deprecated
    public final <T> T post(String value, IJsonConverter pIJsonConverter) throws ResourceException {
        addField(value);

        return post(pIJsonConverter);
    }

    /**
     * 上传内容并返回内容格式的 Java 对象
     */
    @Deprecated
    public final <T> T post(String value, Class<T> tClass) throws ResourceException {
        addField(value);

        return post(tClass);
    }

    /**
     * Body generation and failure handling match put(); only the method code differs.
     */
    public final String patch() throws ResourceException {
        TypedOutput typedOutput = null;
        boolean flag = false;
        try {
            typedOutput = ClientResourceUtils.genTypedOutput(mParamsType, mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, "String patch() NoSuchMethodException" + e.getMessage());
            flag = true;
        } catch (IllegalAccessException e) {
            Logger.w(TAG, "String patch() IllegalAccessException" + e.getMessage());
            flag = true;
        } catch (InvocationTargetException e) {
            Logger.w(TAG, "String patch() InvocationTargetException" + e.getMessage());
            flag = true;
        }
        if (flag) {
            throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
        } else {
            mNetworkRequest.output(typedOutput);
            // Code 7 is the PATCH code passed down to the request.
            return handleRequestString(7);
        }
    }

    /**
     * 发送 PATCH 请求并返回内容格式为 properties 解析后的 Java 对象
     *
     * @param pIJsonConverter IJsonConverter 接口的实例对象
     * @param <T>             泛型变量，返回到开发者的具体类型
     * @return 解析后的响应实体
     * @throws ResourceException
     */
    public final <T> T patch(IJsonConverter pIJsonConverter) throws ResourceException {
        // PATCH variant that converts the response with the converter. Null is returned for an
        // empty response.
        TypedOutput typedOutput = null;
        String value = null; 
        boolean flag = false;
        try {
            typedOutput = ClientResourceUtils.genTypedOutput(mParamsType, mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, "<T> T patch(IJsonConverter jsonConverter) NoSuchMethodException" + e.getMessage());
            flag = true;
        } catch (IllegalAccessException e) {
            Logger.w(TAG, "<T> T patch(IJsonConverter jsonConverter) IllegalAccessException" + e.getMessage());
            flag = true;
        } catch (InvocationTargetException e) {
            Logger.w(TAG, "<T> T patch(IJsonConverter jsonConverter) InvocationTargetException" + e.getMessage());
            flag = true;
        }
        if (flag) {
            throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
        } else {
            mNetworkRequest.output(typedOutput);
            value = handleRequestString(7);
            return ClientResourceUtils.isEmptyString(value) ? null : (T) ClientResourceUtils.stringToObj(value, pIJsonConverter);
        }
    }

    /**
     * 发送 PATCH 请求并返回 json 解析之后的 Java 对象
     *
     * @param tClass 返回的类型
     * @param <T>    泛型变量
     * @return 解析后的响应实体
     * @throws ResourceException
     */
    public final <T> T patch(Class<T> tClass) throws ResourceException {
        // PATCH variant following the get(Class) result rules.
        TypedOutput typedOutput = null;
        String value = null;
        boolean flag = false;
        try {
            typedOutput = ClientResourceUtils.genTypedOutput(mParamsType, mParamsString, mParamsObj, mParamsMap, mUploadFileMap);
        } catch (NoSuchMethodException e) {
            Logger.w(TAG, "<T> T patch(Class<T> resultClass) NoSuchMethodException" + e.getMessage());
            flag = true;
        } catch (IllegalAccessException e) {
            Logger.w(TAG, "<T> T patch(Class<T> resultClass) IllegalAccessException" + e.getMessage());
            flag = true;
        } catch (InvocationTargetException e) {
            Logger.w(TAG, "<T> T patch(Class<T> resultClass) InvocationTargetException" + e.getMessage());
            flag = true;
        }
        if (flag) {
            throw new IllegalArgumentException(CHANGE_TYPE_ERROR);
        } else {
            mNetworkRequest.output(typedOutput);
            value = handleRequestString(7);
            T jsonObj = ClientResourceUtils.isEmptyString(value) ? null : tClass.getName().equals(STRING_TYPE) ? (T) value : ClientResourceUtils.stringToObj(value, tClass);
            return jsonObj;
        }
    }

    /**
     * 上传内容并返回 properties 解析后的 Java 对象
     */
    @Deprecated
    public final String patch(Object value) throws ResourceException {
        // As with the other deprecated overloads, the stored value persists for later calls on
        // this instance.
        addField(value);
        return patch();
    }

    /**
     * 上传内容并返回 properties 解析后的 Java 对象
     */
    @Deprecated
    public final String patch(String value) throws ResourceException {
        addField(value);
        return patch();
    }

    /**
     * 上传内容并返回 properties 解析后的 Java 对象
     */
    @Deprecated
    public final <T> T patch(Object value, IJsonConverter pIJsonConverter) throws ResourceException {
        addField(value);
        return patch(pIJsonConverter);
    }

    /**
     * 上传内容并返回内容格式的 Java 对象
     */
    @Deprecated
    public final <T> T patch(Object value, Class<T> tClass) throws ResourceException {
        addField(value);
        return patch(tClass);
    }

    /**
     * 上传内容并返回 properties 解析后的 Java 对象
     */
    @Deprecated
    public final <T> T patch(String value, IJsonConverter pIJsonConverter) throws ResourceException {
        addField(value);
        return patch(pIJsonConverter);
    }

    /**
     * 上传内容并返回内容格式的 Java 对象
     */
    @Deprecated
    public final <T> T patch(String value, Class<T> tClass) throws ResourceException {
        addField(value);
        return patch(tClass);
    }

    /**
     * 处理请求返回正文为 string 的情况
     */
    protected final String handleRequestString(int pMethod) throws ResourceException {
        // Resolved here only for the timing logs; handleRequest resolves the URI again before
        // sending.
        String url = getURI();
        long beforeHandleRequest = System.currentTimeMillis();
        Logger.i(TAG, "handleRequest start, uri=" + url);
        try {
            // Reads the whole response stream into one string. The elapsed time is logged on both
            // success and ResourceException; the exception is rethrown unchanged.
            String result = ClientResourceUtils.readFromInputStream(handleRequest(pMethod));
            Logger.i(TAG, "handleRequest end, time=" + (System.currentTimeMillis() - beforeHandleRequest) + "ms, uri=" + url);
            return result;
        } catch (ResourceException e) {
            Logger.w(TAG, "handleRequest end, time=" + (System.currentTimeMillis() - beforeHandleRequest) + "ms, uri=" + url);
            throw e;
        }
    }

    /**
     * 处理客户端的请求，并返回包含响应正文的HttpResponse。
     *
     * @param method 请求方法的常量
     * @return 请求的响应
     * @throws ResourceException
     */
    protected final HttpResponse handleRequest(int method) throws ResourceException {
        // Uses the instance flag, so setUseBeforeSend controls whether the handleBeforeSend hook
        // runs.
        return handleRequest(method, mIsUseBeforeSend);
    }

    /**
     * 处理客户端的请求，并返回包含响应正文的HttpResponse。
     *
     * @param method 请求类型
     * @return 请求的响应
     * @throws ResourceException
     */
    protected final HttpResponse handleRequest(int method, boolean isUseBeforeSend) throws ResourceException {
        // Request pipeline: intercept, resolve URL, derive the auth flag, copy trace options and
        // cookies into headers, set method and DNS mode, then loop over the hooks and send.
        HttpResponse httpResponse = null;

        // Runs before the URL is resolved or any header is touched.
        SecurityDelegate.getInstance().doIntercept();

        String url = getURI();
        // Bindings changed since the previous call take effect here, because the template is
        // resolved again on every send.
        mNetworkRequest.resetUrl(url);

        if (mOptions != null) {
            Log.d(TAG, "[handleRequest] mOptions[_maf_no_authorization]=" + mOptions.get("_maf_no_authorization"));
        } else {
            Log.d(TAG, "[handleRequest] mOptions is null");
        }

        // Becomes true only when the `_maf_no_authorization` option's string form equals "true",
        // ignoring case; any other value or a missing key keeps the header.
        boolean cleanAuth = false;
        /* 扩展字段可能包括某些特定值，则取其值 */
        if (mOptions != null) {
            Object value = mOptions.get("_maf_no_authorization");
            if (value != null) {
                cleanAuth = "true".equalsIgnoreCase(value.toString());
            }
        }

        /* 代理类, 生成实现类 */
        RequestDelegateImpl delegateImpl = new RequestDelegateImpl(this, method, cleanAuth);

        // The boolean result is not used here. Option values for the trace keys are added on top
        // of the headers set in the constructor.
        handleTraceInfo(mOptions);

        /* Cookie 之特殊处理 */
        String tmpVal = ClientResourceUtils.turnCookieListToString(mCookies);
        // All accumulated cookies are joined into a single Cookie header; nothing is added when
        // the joined string is empty.
        if (!ClientResourceUtils.isEmptyString(tmpVal)) {
            mNetworkRequest.addHeader("Cookie", tmpVal);
        }

        /* 处理其它信息 */
        mNetworkRequest.method(method);

        // Subclasses can override isOptimizeDns to change this per resource type.
        final boolean isOptimizeDns = isOptimizeDns();
        /* 开启DNS优化 */
        mNetworkRequest.optimizeDns(isOptimizeDns);
        Logger.i(TAG, "反劫持状态 url=[" + url + "] isOptimizeDns  " + isOptimizeDns + " 清除校验权限 cleanAuth " + cleanAuth);

        /* 不能使用验证信息自动传递功能 */
        if (cleanAuth) {
            // Removed before the retry loop. The delegate also receives cleanAuth, so the
            // before-send hooks can see that authorization is suppressed.
            mNetworkRequest.removeHeader("Authorization");
        }

        // Counts error-hook retries, not attempts.
        int retryConnect = 0;
        do {
            try {

                // Skipped when isUseBeforeSend is false. The final hook below runs on every
                // attempt regardless, and both hooks run again on each retry.
                if (isUseBeforeSend)
                    SecurityDelegate.getInstance().handleBeforeSend(delegateImpl);
                SecurityDelegate.getInstance().finalHandleBeforeSend(delegateImpl);

                /**
                 * 除非出现PerformException 异常，否则从这里出去的都是请求成功的
                 */
                httpResponse = mNetworkClient.performRequest(mNetworkRequest);

                // Reaching this line means performRequest returned without PerformException, so
                // the loop ends with that response.
                break;
            } catch (PerformException e) {
                // The transport exception is converted first, so both the error hook and the
                // caller see a ResourceException.
                ResourceException resourceException = ClientResourceUtils.toResourceException(e);
                // A return of 1 asks for another attempt; any other value makes the converted
                // exception propagate.
                int result = SecurityDelegate.getInstance().handleError(delegateImpl, resourceException);

                // The counter is only incremented when the hook returns 1. On the sixth requested
                // retry, retryConnect becomes 6, which exceeds 5, so the exception is thrown.
                if (result == 1 && (++retryConnect <= MAX_RETRY_TIME)) {// 错误处理要求重试且未超过最大重试次数时，自动重试
                    continue;
                } else {
                    throw resourceException;
                }
            }
        } while (true);

        return httpResponse;
    }

    /**
     * Default for every request built by this class; subclasses override it to turn DNS
     * optimisation off.
     */
    protected boolean isOptimizeDns() {
        return true;
    }

    /**
     * 通过Header 接口添加Header 内容
     *
     * @param headers List<Header> ，例如 headMetrics.add(new BasicHeader("head_name1",
     *                "head_value1")); ;
     */
    public final void addHeader(List<Header> headers) {
        // Delegates straight to the request. Whether duplicate names replace or append is decided
        // there.
        mNetworkRequest.addHeaders(headers);
    }

    /**
     * 返回添加的 headers 的引用
     *
     * @return List<Header> 当前已经添加的 Header
     */
    public final List<Header> getHeader() {
        // Returns whatever list the request exposes; the constructor's language, user-agent and
        // trace headers are included.
        return mNetworkRequest.getHeaders();
    }

    public final void addHeader(String name, String value) {
        // A pair where either the name or the value is empty is skipped without error.
        if (!ClientResourceUtils.isEmptyString(name) && !ClientResourceUtils.isEmptyString(value)) {
            mNetworkRequest.addHeader(name, value);
        }
    }

    /**
     * Returns the unresolved template with its `${...}` placeholders; getURI gives the resolved
     * form.
     */
    protected final String getResourceURI() {
        return this.mResourceURI;
    }

    protected final String getParamsString() {
        return mParamsString;
    }

    protected final Object getParamsObj() {
        return mParamsObj;
    }

    protected final Map<String, String> getParamsMap() {
        return mParamsMap;
    }

    protected final Map<String, File> getUploadFileMap() {
        return mUploadFileMap;
    }

    protected final ParamsType getParamsType() {
        return this.mParamsType;
    }

    protected final Map<String, Object> getBindMaps() {
        return this.mBindMaps;
    }

    protected final List<NameValuePair> getCookies() {
        return this.mCookies;
    }

    /**
     * 设置请求的扩展参数
     */
    public final ClientResource setOptions(Map<String, Object> pOptions) {
        // A null argument is ignored. The map is created on first use, so mOptions stays null
        // until options are set.
        if (pOptions != null) {
            if (mOptions == null) {
                mOptions = new HashMap<String, Object>();
            }
            // Merges into the existing options; a repeated key takes the new value.
            mOptions.putAll(pOptions);
        }
        return this;
    }

    /**
     * 设置请求的 cookie ，cookie 的 value 不能为空
     */
    public final void setCookie(String key, String value) {
        // Empty keys or values are dropped without error.
        if (ClientResourceUtils.isEmptyString(key) || ClientResourceUtils.isEmptyString(value)) {
            return;
        }
        // Wrapped in a one-element list so that the list overload holds the appending logic.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>(1);
        nvps.add(new NameValuePair(key, value));

        this.setCookie(nvps);
    }

    /**
     * 设置请求的 cookie
     */
    public final void setCookie(List<NameValuePair> nvps) {
        if ((nvps == null) || (nvps.isEmpty())) {
            return;
        }

        if (this.mCookies == null) {
            this.mCookies = new ArrayList<NameValuePair>();
        }

        // Appends, so setting the same key twice sends both pairs in the Cookie header.
        this.mCookies.addAll(nvps);
    }

    /**
     * 此方法已废弃，请参考 addHeader 方法
     */
    @Deprecated
    public final void setCustomRequestHead(String key, String value) {
        addHeader(key, value);
    }

    /**
     * 此方法已废弃，请参考 addHeader 方法
     */
    @Deprecated
    public final void setCustomRequestHead(List<NameValuePair> nvps) {
        // The for-each over nvps throws NullPointerException if the list is null.
        List<Header> tmpList = new ArrayList<Header>();
        // Each pair becomes a BasicHeader and all of them are added in one call.
        for (NameValuePair tmpObj : nvps) {
            tmpList.add(new BasicHeader(tmpObj.getName(), tmpObj.getValue()));
        }
        addHeader(tmpList);
    }

    /**
     * 此方法已废弃，请参考 addHeader 方法
     */
    @Deprecated
    public final void setCustomRequestHeads(List<Header> headers) {
        addHeader(headers);
    }

    /**
     * 设置参数类型， 默认的参数为 JSON
     *
     * @param type 参数类型
     */
    public final ClientResource setParamsType(ParamsType type) {
        // Read by genTypedOutput on each body send, so it must be set before put, post or patch.
        mParamsType = type;

        return this;
    }

    /**
     * Read on every handleRequest(int) call, so it applies to the next send.
     */
    public void setUseBeforeSend(boolean mIsUseBeforeSend) {
        this.mIsUseBeforeSend = mIsUseBeforeSend;
    }

    public boolean isUseBeforeSend() {
        return mIsUseBeforeSend;
    }

    /**
     * 设置 Traceid 采样标记，默认true
     */
    public final void setSampled(boolean sampled) {
        // Stored as 1 or 0 because getTraceInfo writes the number directly as the X-B3-Sampled
        // value.
        mSampled = sampled ? 1 : 0;
    }

    /**
     * 获取 Traceid 采样标记，默认true
     */
    public final boolean getSampled() {
        // Any value other than 1 reads as false.
        return mSampled == 1 ? true : false;
    }

    /**
     * 获取当前traceId
     */
    public final String getTraceId() {
        // Generated lazily once per instance, so getTraceId and getSpanId stay stable across calls
        // and retries.
        if (mTraceId == null) {
            mTraceId = UUID.randomUUID().toString();
            // Removing the dashes from a random UUID leaves 32 hex characters. For example,
            // "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000".
            mTraceId = mTraceId.replace("-", "");
        }
        return mTraceId;
    }

    /**
     * 获取当前spanId
     */
    public final String getSpanId() {
        // The span id is the first 16 characters of the trace id, so for the trace id above it is
        // "123e4567e89b12d3". It always shares its prefix with the trace id.
        return getTraceId().substring(0, 16);
    }

    /**
     * 获取当前Trace信息的Headers
     *
     * @return 当前Trace信息的Headers
     */
    protected final List<Header> getTraceInfo() {
        // Builds a new list each call, containing the sampled flag as "1" or "0", the trace id and
        // the span id derived from it.
        List<Header> list = new ArrayList<Header>();
        list.add(new BasicHeader("X-B3-Sampled", String.valueOf(mSampled)));
        list.add(new BasicHeader("X-B3-TraceId", getTraceId()));
        list.add(new BasicHeader("X-B3-SpanId", getSpanId()));

        return list;
    }

    /**
     * Log tag shared by the Logger and android.util.Log calls in this class.
     */
    private final static String TAG = "ClientResource";
}
