/*
 * Builds, sends and reads back one HTTP call through ClientResource, with the query string,
 * headers, bind arguments, body or file uploads, options and timeout set on the instance
 * beforehand. A call to get, post, delete or sendRequest goes through exec, which uses
 * getHttpRequest to build the URL and body from the current state, substituting each ${name} bind
 * argument, and then records the status, the raw response and a ResourceException for any status
 * outside 2xx. The response body is read lazily and cached in mContentString, and the JSON parsing
 * and error info reuse that cache. uniqueIdentifier hashes the same URL, query and body into a
 * key, so changing how the request is built should be matched there.
 */
package com.nd.smartcan.datalayer.network;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.IHttpClientInterface;
import com.nd.smartcan.core.restful.ParamsType;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpWrapper Web API 调用包装类<br>
 * 该类可通过url创建Http连接并设置Http请求方式(默认为GET),编辑请求参数(可设置请求头,可设置GET参数,还可设置POST参数(键值对,表单方式或Entity))<br>
 * 通过这些操作，获得并管理Http连接中的返回状态码，字节流，字符串流并将其转为相应结构
 */
public class HttpWrapper implements IHttpClientInterface {

    /** 参数为JSON,并将JSON放在请求实体中 **/
    private static final String HTTP_CONTENT_TYPE_JSON = "application/json; charset=utf-8";
    /** 参数为表单格式 **/
    private static final String HTTP_CONTENT_TYPE_FORM ="application/x-www-form-urlencoded; charset=utf-8";
    /**
     * Log tag used by setOptions with android.util.Log, while the other methods log through Logger
     * with the class.
     */
    static final String TAG = HttpWrapper.class.getSimpleName();
    /** 绑定参数，键为 ${参数名} */
    private HashMap<String, Object> mBindMaps = null;
    /**
     * Callback that this class only stores and returns through setCompleteBlock and
     * getCompleteBlock; nothing here invokes it.
     */
    private WrapperCallback mCompleteBlock;
    /** 网络访问返回，异常信息  **/
    private ResourceException mLastResourceException;
    /**
     * Custom headers keyed by name, so adding the same name again replaces the earlier value;
     * getHttpRequest and prepareHeader both copy them onto the request.
     */
    private HashMap<String, String> mHeaders = new HashMap<String, String>();
    /**
     * Extension to MIME type table, built on the first call to mimeTypeForFileName and then
     * reused.
     */
    private HashMap<String, String> mMimeMaps;
    /** http请求entity **/
    private HttpEntity mEntity = null;
    /**
     * Parsed form of the response string, built lazily by getJson2Std and cleared by sendRequest.
     */
    private Json2Std mJson2Std = null;
    /** 请格式为json，若非json则为表单* **/
    private boolean mJsonPost = true;
    /**通过ClientResource 执行请求 **/
    private ClientResource mClientResource;
    /** http响应 **/
    private HttpResponse mRawResponse;
    /** http状态* **/
    private int mHttpStatus = -1;
    /** 执行过程中是否出错标识  **/
    private boolean mErrorFlag = false;
    /** get方法的参数  **/
    private Map<String, String> mGetParam;
    /** 最终的Url，包含GET参数   **/
    private String mFinalUrl;
    /** 上传文件集合  **/
    private List<Object> mUploadFile = null;
    /** 上传的key**/
    private List<String> mUploadFileKey = null;
    /** 响应内容字符串缓存  **/
    private String mContentString = null;
    /** 超时时间  **/
    private int mTimeDelay = 60000;
    /**   post 请求的JSON 数据 **/
    private JSONObject mPostJson = new JSONObject();
    /** post 请求体字符串**/
    private String mPostBodyString = null;
    /** Url**/
    private String mUrl = "";
    /** 请求的请求方式，默认为GET **/
    private HTTP_Method mHTTPMethod=HTTP_Method.GET;
    /** 自定义配置项 */
    Map<String,Object> mOptions=null;

    /** HTTP 请求方式enumMethod **/
    public static enum HTTP_Method
    {
        /**
         * The int values are what exec passes to ClientResource.handelRequest, and forValue maps
         * them back through the SparseArray.
         */
        DEPRECATED_GET_OR_POST(-1),
        GET(0),
        POST(1),
        PUT(2),
        DELETE(3),
        HEAD(4),
        OPTIONS(5),
        TRACE(6),
        PATCH(7);


        /**
         * Integer code of this method, fixed by the constructor argument.
         */
        private int intValue;
        /**
         * Has no initializer on purpose, because enum constants are constructed before the other
         * static fields are initialized, so each constructor reaches it through the lazy
         * getMappings.
         */
        private static SparseArray<HTTP_Method> mappings;

        /**
         * Creates the shared SparseArray the first time any constant registers itself, and returns
         * the same array afterwards.
         */
        private synchronized static SparseArray<HTTP_Method> getMappings(){
            if(mappings == null)
            {
                mappings = new SparseArray<HTTP_Method>();
            }
            return mappings;
        }

        private HTTP_Method(int value)
        {
            intValue = value;
            // Registers each constant as it is built, so after class loading forValue(1) returns
            // POST.
            HTTP_Method.getMappings().put(value, this);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getValue(){
            return intValue;
        }

        /**
         * Looks the code up in the registry; for a code with no constant, such as 8,
         * SparseArray.get returns null.
         */
        public static HTTP_Method forValue(int value){
            return getMappings().get(value);
        }
    }

    /**
     * Uses a JSON request body by default.
     */
    public HttpWrapper (String url) {
        this(url, true);
    }
    /**
     * 请求格式一般为json，默认为true
     */
    public HttpWrapper (String url, boolean jsonPost) {
        mUrl = url;
        mJsonPost = jsonPost;
    }
    /**
     * Same as the URI constructor with a JSON request body.
     */
    public HttpWrapper (URI uri) {
        this(uri, true);
    }

    public HttpWrapper (URI uri, boolean jsonPost) {
        // Rebuilds the URL from scheme, raw authority, raw path and raw query. The fragment is
        // dropped, and the query part is appended only when the URI has one.
        mUrl = uri.getScheme() + "://" + uri.getRawAuthority() + uri.getRawPath()
                + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        // Logs the rebuilt URL string.
        Logger.d(HttpWrapper.class, mUrl);
        mJsonPost = jsonPost;
    }

    /**
     * Reads the URL and optional JSON fields from the map and uses a JSON request body.
     */
    public HttpWrapper(Map<String, Object> config) {
        this(config, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    public HttpWrapper (Map<String, Object> config, boolean jsonPost) {
        // The "url" entry must hold a String, or the cast throws ClassCastException; a missing
        // entry leaves mUrl null.
        mUrl = (String) config.get("url");
        // The "param" map is optional, and its fields are used as the JSON body when present.
        if (config.get("param") != null) {
            setPostJSONObject((Map<String, Object>) config.get("param"));
        }
        mJsonPost = jsonPost;
    }

    /**
     * 返回响应内容的解码编码，未配置时取默认值(ISO-8859-1)
     * 
     * @return 编码
     */
    private String getDefaultCharset() {
        if (mOptions != null) {
            Object charsetObj = mOptions.get("default_decode_charset");
            if (charsetObj != null) {
                // Accepts an option value of any type and turns it into text with String.valueOf.
                return String.valueOf(charsetObj);
            }
        }
        return "ISO-8859-1";
    }

    /**
     * 编排Get请求的请求字符串
     *
     */
    private String makeGetString() {
        // Builds "k1=v1&k2=v2" from mGetParam in HashMap iteration order, passing each value
        // through bind substitution before encoding; with no parameters the result is "".
        String getStr = "";
        if (mGetParam != null && mGetParam.size() != 0) {
            for (String key : mGetParam.keySet()) {
                // Keys are encoded as given, while values go through replaceStringWithArg first,
                // so a value "${page}" bound to 2 is sent as 2.
                String paramValue = Uri.encode(key, "UTF-8") + "="
                                + Uri.encode(replaceStringWithArg(mGetParam.get(key)),"UTF-8");
                if (!StringUtils.isEmpty(paramValue)) {
                    if (StringUtils.isEmpty(getStr))
                        getStr = paramValue;
                    else
                        getStr += "&" + paramValue;
                }
            }
        }
        return getStr;
    }
    /**
     * 编排Http 请求entity
     *
     */
    private void makeHttpEntity(ClientResource clientResource) {
        // Only one body source is used, in this order: uploads, then the raw body string, then the
        // JSON fields. Setting a raw string with setPostString therefore hides the JSON fields
        // from the request.
        if (mUploadFile != null) {
            makeUploadRequest(clientResource);
        } else if (!StringUtils.isEmpty(mPostBodyString)) {
            String postBodyStr = replaceStringWithArg(mPostBodyString);
            Logger.i(HttpWrapper.class,"post body="+postBodyStr);
            clientResource.addField(postBodyStr);
        } else if (mPostJson.length() != 0) {
            clientResource.addField(replaceStringWithArg(mPostJson.toString()));
        }
    }

    /**
     * 使用绑定参数
     */
    private String replaceStringWithArg(Object arg) {
        // Turns the argument into text and replaces every bound ${name} in it. The argument must
        // not be null, since its toString is called.
        String tempArg ;
        if(arg instanceof Map){
            // Maps and lists become JSON text, so nested post values keep their JSON form.
            tempArg = new JSONObject((Map)arg).toString();
        }else if(arg instanceof List){
            tempArg = new JSONArray((List)arg).toString();
        }else {
            tempArg = arg.toString();
        }
        if (mBindMaps != null && mBindMaps.size() != 0) {
            // Substitution runs only when the text contains "${", because every bind key was
            // stored by bindArgument with that prefix.
            if (tempArg.contains("${")) {
                for (String key : mBindMaps.keySet()) {
                    Object value = mBindMaps.get(key);
                    if (value instanceof String) {
                        // Strings and numbers replace the placeholder as plain text; for example,
                        // with "id" bound to 5, "/users/${id}" becomes "/users/5".
                        tempArg = tempArg.replace(key, (String) value);
                    } else if (value instanceof Number) {
                        tempArg = tempArg.replace(key, value.toString());
                    } else if (value instanceof Map) {
                        try {
                            String jsonStr = JsonUtils.map2jsonStr((Map)value);
                            // The quoted placeholder is replaced first, so {"u":"${u}"} with u
                            // bound to a map {"n":1} becomes {"u":{"n":1}} instead of a quoted
                            // string; any unquoted occurrences are replaced after.
                            tempArg = tempArg.replace("\"" + key + "\"", jsonStr).replace(key, jsonStr);
                        } catch (Exception e) {
                            Logger.w(HttpWrapper.class, "convert bind map value to string failed for " + key);
                        }
                    } else if (value instanceof List) {
                        try {
                            String jsonArrayStr = JsonUtils.list2jsonStr((List)value);
                            tempArg = tempArg.replace("\"" + key + "\"", jsonArrayStr).replace(key, jsonArrayStr);
                        } catch (Exception e) {
                            Logger.w(HttpWrapper.class, "convert bind list value to string failed for " + key);
                        }
                    } else {
                        // Values of any other type, including null, are logged and the placeholder
                        // is left in the text.
                        Logger.w(HttpWrapper.class, "unsupport bind value type for " + key);
                    }
                }
            }
        }

        return tempArg;
    }

    /** 将错误码与错误具体信息一并返回** */
    private ResourceException toResourceException(int errorCode, Exception e) {
        // Builds the exception that exec stores for a status outside 2xx.
        Status status = new Status(errorCode);
        ExtraErrorInfo info=null;
        // Only for 400 to 498 and 500 to 598 does it read the response body into ExtraErrorInfo;
        // for example, a 404 with a body gets error info, while a 302 gets null.
        if ((errorCode>=400 && errorCode<499)||(errorCode>=500 && errorCode<599)){
                if(mRawResponse!= null && mRawResponse.getEntity() != null){
                    // Reading the body here fills the mContentString cache, so a later
                    // getResponseString returns the same text instead of reading the entity again.
                    info = ExtraErrorInfo.toObject(getResponseString());
                }
            }
        ResourceException ret = new ResourceException(status);
        ret.setExtraErrorInfo(info);
        ret.initCause(e);
        return ret;
    }

    /** 添加get的参数**/
    public void addGetField(String getKey, String getValue) throws JSONException {
        // The parameter map is created on first use; a repeated key replaces the earlier value.
        if (mGetParam == null)
            mGetParam = new HashMap<String, String>();
        mGetParam.put(getKey, getValue);
    }

    /** 请求头添加字段**/
    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    /** 请求头添加字段**/
    public void addHeader(Map<String, String> map) {
        mHeaders.putAll(map);
    }

    /** 添加一个JsonObject **/
    public void addPostDictionary(Map<String, Object> dic) throws JSONException {
        // Copies each top-level entry into mPostJson, replacing any existing field that has the
        // same key.
        JSONObject tempJson = new JSONObject(dic);
        for (Iterator<String> iter = tempJson.keys(); iter.hasNext();) {
            String key = iter.next();
            mPostJson.put(key, tempJson.get(key));
        }
    }

    public void addPostField(String postKey, int postValue) throws JSONException {
        mPostJson.put(postKey, postValue);
    }

    public void addPostField(String postKey, long postValue) throws JSONException {
        mPostJson.put(postKey, postValue);
    }

    public void addPostField(String postKey, String postValue) throws JSONException {
        mPostJson.put(postKey, postValue);
    }

    public void addPostField(String postKey, List<?> vs) throws JSONException {
        JSONArray postValue = new JSONArray(vs);
        mPostJson.put(postKey, postValue);
    }

    public void addPostField(String postKey, JSONArray postValue) throws JSONException {
        mPostJson.put(postKey, postValue);
    }

    public void addPostField(String postKey, JSONObject postValue) throws JSONException {
        mPostJson.put(postKey, postValue);
    }
    /** 添加一个jsonMapString **/
    public void addPostJsonMap(String jsonString) throws JSONException {
        // Parses the JSON text into a map and merges it through addPostDictionary; an empty or
        // null string is ignored.
        if (!StringUtils.isEmpty(jsonString)) {
            addPostDictionary(new Json2Std(jsonString).getResultMap());
        }
    }
    /** 绑定参数**/
    public void bindArgument(String bindArg, Object arg) {
        // Stores the key wrapped as "${name}", which is the exact text that replaceStringWithArg
        // searches for.
        if (mBindMaps == null)
            mBindMaps = new HashMap<String, Object>();
        mBindMaps.put("${" + bindArg + "}", arg);
    }
    /** 删除绑定参数 **/
    public void delBindArgument(String bindArg) {
        if (mBindMaps != null) {
            // Removes the value using the same "${name}" wrapping that bindArgument used.
            mBindMaps.remove("${" + bindArg + "}");
        }
    }
    /**  执行Delete 请求*/
    public boolean delete() {
        return this.exec(HTTP_Method.DELETE);
    }
    /**  执行请求，返回成功或者失败*/
    protected boolean exec(HTTP_Method method) {
        // Returns true only when a request was built and its status was in 200 to 299; a request
        // that cannot be built returns false and leaves the status and the last exception
        // unchanged.
        boolean ret = false;
        Logger.d(getClass(),"exec start");
        mClientResource = getHttpRequest(method);
        if (null != mClientResource) {
            prepareHeader();
            // Reset to 0 before sending, so a ResourceException thrown by handelRequest leaves the
            // status at 0 instead of a value from an earlier call.
            mHttpStatus = 0;
            try {
                // Asks for a JSON response on every request, whatever body type is being sent.
                mClientResource.addHeader("Accept", "application/json");
                mRawResponse = mClientResource.handelRequest(method.getValue());
                mHttpStatus = mRawResponse.getStatusLine().getStatusCode();
                if (mHttpStatus >= 200 && mHttpStatus < 300) {
                    mErrorFlag = false;
                } else {
                    // A response outside 2xx is kept as mRawResponse, so callers can still read
                    // its body and headers through getResponseString and getResponseHeader.
                    mLastResourceException = toResourceException(mHttpStatus, null);
                    mErrorFlag = true;
                }
            } catch (ResourceException e) {
                mLastResourceException = e;
                mErrorFlag = true;
                Logger.w(getClass(), "exec end, e=" + e.getMessage());
            }
            Logger.d(getClass(),"exec end");
            ret = mErrorFlag ? false : true;
        }
        return ret;
    }
    /**  执行Get请求*/
    public boolean get() {
        return this.exec(HTTP_Method.GET);
    }
    public WrapperCallback getCompleteBlock() {
        return mCompleteBlock;
    }
    /** 返回最终的URL**/
    @Override
    public String getFinalUrl(){
        return mFinalUrl;
    }
    /** 获取请求**/
    protected ClientResource getHttpRequest(HTTP_Method httpMethod) {
        // Builds a ClientResource from the current state; it returns null when the method is null
        // or when building the body throws.
        ClientResource ret = null;
        if(httpMethod == null){
            Logger.w(HttpWrapper.class,"HTTPMethod can not be null ");
        }else{
            // Records the method being executed, so getMethod and getMethodString report it after
            // get, post or delete.
            mHTTPMethod=httpMethod;
            String targeturl = replaceStringWithArg(mUrl);
            String getStr = makeGetString();
            if (getStr != null && !StringUtils.isEmpty(getStr)) {
                if (!targeturl.contains("?")) {
                    targeturl +=  "?" + getStr;
                } else {
                    targeturl +=  "&" + getStr;
                }
            }

            // Keeps the full URL, after substitution and with the query, for getFinalUrl.
            mFinalUrl=targeturl;
            ret = new ClientResource(targeturl);
            // Tells ClientResource whether fields go out as JSON or as a form, based on mJsonPost.
            ParamsType prams=mJsonPost?ParamsType.JSON:ParamsType.FORM;
            ret.setParamsType(prams);
            ret.setOptions(mOptions);
            ret.bindArgument(mBindMaps);
            for(String key: mHeaders.keySet()){
                ret.addHeader(key,mHeaders.get(key));
            }
            // Timeout in milliseconds, 60000 unless setTimeOut changed it.
            ret.setReadTimeout(mTimeDelay);
            try {
                // A body is attached only for POST, PUT and PATCH, and only when JSON fields, a raw
                // body string or upload files exist. Any exception while building the body makes
                // the whole request null, so exec returns false.
                if ((httpMethod==HTTP_Method.POST||httpMethod==HTTP_Method.PUT||httpMethod==HTTP_Method.PATCH)&&(mPostJson.length() > 0 || !StringUtils.isEmpty(mPostBodyString)||(mUploadFile != null&&mUploadFile.size()>0))) {
                    Logger.i(HttpWrapper.class,"url:post request ");
                    makeHttpEntity(ret);
                }
            } catch (Exception e) {
                Logger.w(HttpWrapper.class, "getHttpRequest " + e.getMessage());
                ret=null;
            }
        }
        return ret;
    }
    public HttpResponse getHttpResponse(){
        return mRawResponse;
    }
    public int getHttpStatus() {
        return mHttpStatus;
    }
    public Json2Std getJson2Std() {
        // Parses the response string on first use and caches the result; sendRequest clears the
        // cache so each new response is parsed again.
        if (mJson2Std == null)
            mJson2Std = new Json2Std(getResponseString());
        return mJson2Std;
    }
    public ResourceException getLastException() {
        return mLastResourceException;
    }
    public HTTP_Method getMethod() {
        return mHTTPMethod;
    }
    @Override
    public String getMethodString() {
        // Maps the current method to its name; HEAD, OPTIONS, TRACE and DEPRECATED_GET_OR_POST
        // have no branch and are reported as "POST".
        String methodStr ;
        if (mHTTPMethod == HTTP_Method.GET) {
            methodStr = "GET";
        }else if(mHTTPMethod == HTTP_Method.POST){
            methodStr = "POST";
        }else if(mHTTPMethod == HTTP_Method.PUT){
            methodStr = "PUT";
        }else if(mHTTPMethod == HTTP_Method.PATCH){
            methodStr = "PATCH";
        }else if (mHTTPMethod == HTTP_Method.DELETE) {
            methodStr = "DELETE";
        }else {
            methodStr =  "POST";
        }
        
        return methodStr;
    }

    /** 返回自定义配置项的副本 */
    public  Map<String,Object> getOptions(){
        // Returns null when no options were set; otherwise it returns a new map whose values are
        // the same objects as in mOptions, so adding or removing keys does not affect this
        // instance.
        Map<String,Object> ret = null;
        if(mOptions!=null){
            ret = new HashMap<String,Object>();
            ret.putAll(mOptions);
        }
        return ret;
    }

    @Override
    public String getPostFields() {
        // JSON body text after bind substitution, computed the same way as in makeHttpEntity.
        return (replaceStringWithArg(mPostJson.toString()));
    }

    /**
     * 获取Http请求体
     * 
     * @throws JSONException
     */
    protected UrlEncodedFormEntity getPostFormEntity() throws JSONException {
        // Returns null when there are no JSON fields, or when building the entity with the
        // encoding fails.
        if (mPostJson.length() == 0)
            return null;
        List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
        for (Iterator<String> iter = mPostJson.keys(); iter.hasNext();) {
            String key = iter.next();
            Object value = mPostJson.get(key);
            // Each value goes through bind substitution, so nested objects are sent as their JSON
            // text inside one form field.
            String valueStr =  replaceStringWithArg(value);

            postData.add(new BasicNameValuePair(key, valueStr));
        }
        try {
            return new UrlEncodedFormEntity(postData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.w(HttpWrapper.class,"UnsupportedEncodingException thows:"+e.getMessage());
        }
        return null;
    }
    /** Json格式获取HttpEntity**/
    protected StringEntity getPostJsonEntity() {
        // Returns null when there are no JSON fields or when building the entity throws.
        if (mPostJson.length() == 0)
            return null;
        String jsonStr=replaceStringWithArg(mPostJson.toString());
        Logger.i(HttpWrapper.class,"post body="+jsonStr);
        try {
            return new StringEntity(jsonStr, "UTF-8");
        } catch (Exception e) {
            Logger.w(HttpWrapper.class,"UnsupportedEncodingException thows:"+e.getMessage());
        }
        return null;
    }
    /**  获得响应内容，字节流格式* */
    public byte[] getResponseByte() {
        // Reads the entity stream byte by byte until -1 and returns the bytes. It returns null
        // when there is no response or reading fails. Unlike getResponseString, it does not cache
        // the bytes.
        byte[] imgCache = null;
        if (mRawResponse != null) {
            InputStream inputStream;
            try {
                inputStream = mRawResponse.getEntity().getContent();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                int data = 0;
                while (true) {
                    data = inputStream.read();
                    if (data != -1) {
                        output.write(data);
                    } else {
                        break;
                    }
                }
                imgCache = output.toByteArray();
                output.close();
            } catch (IllegalStateException e) {
                Logger.w(getClass(),""+e.getMessage());
            } catch (IOException e) {
                Logger.w(getClass(),""+e.getMessage());
            }
        }
        return imgCache;
    }

    public Header[] getResponseHeader(String key) {
        // Needs a response from exec; with mRawResponse still null this throws
        // NullPointerException.
        return mRawResponse.getHeaders(key);
    }

    public InputStream getResponseInputStream(){
        // Returns the live entity stream without reading it, or null when there is no response or
        // the stream cannot be opened.
        InputStream inputStream = null;
        if (mRawResponse != null) {
            try {
                inputStream = mRawResponse.getEntity().getContent();
            } catch (IllegalStateException e) {
                Logger.w(getClass(),""+e.getMessage());
            } catch (IOException e) {
                Logger.w(getClass(),""+e.getMessage());
            }
        }
        return inputStream;
    }

   /** 获得响应内容，字符串流* */
    public String getResponseString() {
        Logger.d(getClass(),"getResponseString start");
        // Returns the cached text when present, so the entity is read at most once per response
        // unless sendRequest clears the cache.
        if (mContentString != null) {
            return mContentString;
        }
        if (mRawResponse == null) {
            return null;
        }
        else {
            try {
                String charset="";
                // Charset order: the one from the entity's Content-Type, then the
                // "default_decode_charset" option, then ISO-8859-1.
                String contentCharSet = EntityUtils.getContentCharSet(mRawResponse.getEntity());
                if(!StringUtils.isEmpty(contentCharSet)){
                    charset=contentCharSet;
                } else{
                    charset=getDefaultCharset();
                }
                Logger.d(getClass(),"EntityUtils.getContentCharSet, charset ="+charset);  
                mContentString = EntityUtils.toString(mRawResponse.getEntity(),charset);  
                Logger.d(HttpWrapper.class,"EntityUtils.toString, content="+mContentString);  
            } catch (Exception ex) {
                Logger.w(HttpWrapper.class,"getResponseString, e="+ex.getMessage());  
                // After a read failure the empty string is cached, so later calls return ""
                // without trying again.
                mContentString = "";
            }
        }
        Logger.d(getClass(),"getResponseString end"); 
        return mContentString;
    }

    public Map<String, Object> getRetrievedJson() {
        // Parses the response body as a JSON object through the cached Json2Std.
        return getJson2Std().getResultMap();
    }
    public int getStatusCode() {
        return mHttpStatus;
    }

    public String getUrl() {
        return mUrl;
    }

    /** JsonArray 格式**/
    public List<Object> getlRetrievedJson() {
        // Same cached parse, read as a JSON array.
        return getJson2Std().getResultArray();
    }

    @Override
    public boolean isError() {
        return mErrorFlag;
    }
    /** 上传文件**/
    protected void makeUploadRequest(ClientResource clientResource) {
        // A new random boundary is made on each call, and it is sent in the multipart Content-Type
        // header.
        String TWO_HYPHENS = "--www.upload.example--";
        String BOUNDARY =  TWO_HYPHENS + UUID.randomUUID().toString();
        clientResource.addHeader("Connection", "Keep-Alive");
        clientResource.addHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        
        if (mPostJson.length() != 0){
            // All JSON fields are added as one object before the files.
            clientResource.addField(mPostJson);                
        }

        if(mUploadFile == null){
            return;
        }
        
        // Item i is paired with key i, because both uploadFile overloads append to mUploadFile and
        // mUploadFileKey together, which keeps the two lists the same length.
        for (int i = 0; i < mUploadFile.size(); i++) {
            Object obj = mUploadFile.get(i);
            File uploadFile = null;
            String fileNameString = "";
            if (obj instanceof Bitmap) {
                // A bitmap is written to a file named after the current time in milliseconds, so
                // two bitmaps handled in the same millisecond get the same name.
                fileNameString = String.valueOf(System.currentTimeMillis()) + ".png";
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                uploadFile = new File(fileNameString);
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(uploadFile));
                    ((Bitmap)obj).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();

                } catch (FileNotFoundException e) {
                    Logger.w(getClass(),""+e.getMessage());
                    // A bitmap that cannot be written is skipped and the remaining items are still
                    // added.
                    uploadFile = null;
                } catch (IOException e) {
                        Logger.w(getClass(),""+e.getMessage());
                        uploadFile = null;
                 }
            } else {
                // Any other item is treated as a path, and its last path segment becomes the
                // default field name.
                uploadFile = new File(obj.toString());
                fileNameString = uploadFile.getName();
            }
            if (uploadFile != null) {
                // The key passed to uploadFile is used as the form field name, or the file name
                // when no key was given.
                String postKey = mUploadFileKey != null && i < mUploadFileKey.size() ? mUploadFileKey.get(i) : null;
                clientResource.addField(postKey != null ? postKey : fileNameString, uploadFile);                
            }
         }
    }

    protected String mimeTypeForFileName(String fileName) {
        if (mMimeMaps == null) {
            mMimeMaps = new HashMap<String, String>();
            mMimeMaps.put("png", "image/png");
            mMimeMaps.put("jpg", "image/jpeg");
            mMimeMaps.put("jpeg", "image/jpeg");
            mMimeMaps.put("bmp", "image/bmp");
            mMimeMaps.put("gif", "image/gif");
            mMimeMaps.put("ico", "image/ico");
            mMimeMaps.put("tif", "image/tiff");
            mMimeMaps.put("tiff", "image/tiff");
            mMimeMaps.put("cur", "image/ico");

            mMimeMaps.put("txt", "text/plain");
            mMimeMaps.put("html", "text/html");
            mMimeMaps.put("htm", "text/html");

            mMimeMaps.put("doc", "application/msword");
            mMimeMaps.put("docx", "application/msword");

            mMimeMaps.put("pdf", "application/pdf");
        }

        String contentType = null;
        // Takes the text after the last dot as the extension; a name without a dot gets
        // application/octet-stream.
        int extIndex = fileName.lastIndexOf(".");
        if (extIndex == -1)
            contentType = "application/octet-stream";
        else {
            String ext = fileName.substring(extIndex + 1);
            // The lookup is case-sensitive against lowercase keys, so "report.pdf" gives
            // application/pdf, while "photo.JPG" and "a.tar.gz" both fall back to
            // application/octet-stream.
            contentType = mMimeMaps.get(ext);
            if (contentType == null)
                contentType = "application/octet-stream";
        }

        return contentType;
    }
    /**  执行Post请求*/
    public boolean post() {
        return this.exec(HTTP_Method.POST);
    }

    /**
     * 设置请求头
     * 
     */
    protected void prepareHeader() {
        // Adds a fixed User-Agent header, then adds every custom header again on the request that
        // exec is about to send.
        mClientResource.addHeader("User-Agent","Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.104 Safari/537.36");
        for (String key : mHeaders.keySet()) {
            mClientResource.addHeader(key, mHeaders.get(key));
        }
    }

    /**
     * 发送请求并读取响应内容
     *
     * @return 是否访问成功
     */
    @Override
    public boolean sendRequest() {
        // Clearing both caches first makes getResponseString and getJson2Std reflect this response
        // and not one from an earlier call on the same instance.
        mContentString = null;
        mJson2Std = null;
        String uri = mUrl;
        long start = System.currentTimeMillis();
        Logger.d(getClass(),"handleRequest start, uri="+uri);
        // Uses the method chosen with setMethod, GET by default; the result is ignored because
        // success() checks the stored status.
        this.exec(mHTTPMethod);
        // Reads and caches the body right away, so callers can use it after the call returns.
        getResponseString();
        long end = System.currentTimeMillis();
        long time=end-start;
        Logger.d(getClass(),"handleRequest end, time="+time+"ms, uri="+uri);  
        return success();
    }

    public void setCompleteBlock(WrapperCallback completeBlock) {
        mCompleteBlock = completeBlock;
    }

    public void setJsonPost(boolean jsonPost) {
        mJsonPost = jsonPost;
    }

    public void setMethod(HTTP_Method httpMethod) {
        if(httpMethod == null){
            Logger.w(HttpWrapper.class,"setMethod HTTPMethod can not be null ");
        }
        else{
            mHTTPMethod=httpMethod;
        }
    }
    @Override
    public void setMethod(String methodName) {
        // Matching ignores case; an unknown name leaves the current method unchanged, and a null
        // name throws NullPointerException.
        if (methodName.equalsIgnoreCase("get")) {
            mHTTPMethod=HTTP_Method.GET;
        } else if (methodName.equalsIgnoreCase("post")){
            mHTTPMethod=HTTP_Method.POST;
        } else if (methodName.equalsIgnoreCase("put")){
            mHTTPMethod=HTTP_Method.PUT;
        } else if (methodName.equalsIgnoreCase("patch")){
            mHTTPMethod=HTTP_Method.PATCH;
        } else if (methodName.equalsIgnoreCase("delete")){
            mHTTPMethod=HTTP_Method.DELETE;
        }
    }

    /** 添加自定义配置项 */
    public void setOptions(Map<String,Object> options){
        if(options!=null){
            // Logs only the "_maf_no_authorization" entry.
            Log.d(TAG, "[setOptions] options[_maf_no_authorization]=" + options.get("_maf_no_authorization"));
        }else{
            Log.d(TAG, "[setOptions] options is null");
        }
        // New options are merged into the existing ones; keys present in both take the new value,
        // and null is ignored.
        if(options!=null){
            if(mOptions==null){
                mOptions = new HashMap<String,Object>();
            }
            mOptions.putAll(options);
        }
    }

    public void setPostEntity(HttpEntity entity) {
        mEntity = entity;
    }

    public void setPostJSONObject(Map<String, Object> dic) {
        // Replaces every JSON field added before with the map's entries.
        mPostJson = new JSONObject(dic);
    }

    public void setPostJSONObject(JSONObject json) {
        // Keeps the given object itself, so later changes to it show up in the request body.
        mPostJson = json;
    }

    public void setPostJsonArray(JSONArray array){
    }

    public void setPostString(String body) throws JSONException {
        // A non-empty raw body takes precedence over the JSON fields in makeHttpEntity, yet
        // uniqueIdentifier appends both.
        mPostBodyString = body;
    }
    /**  设置请求超时时间(秒)* */
    public void setTimeOut(int seconds) {
        // Converts seconds to milliseconds; for example, 30 becomes 30000. Values above 2147483
        // seconds overflow the int.
        mTimeDelay = seconds * 1000;
    }
    /**  判断返回的Http状态码，是否成功* */
    public boolean success() {
        // The initial -1 and the 0 set when sending throws both count as failure.
        if (mHttpStatus >= 200 && mHttpStatus < 299) {
            return true;
        }
        return false;
    }
    /** 返回请求的唯一标识**/
    public String uniqueIdentifier() {
        return uniqueIdentifier(null, null);
    }
    /**
     * 计算请求唯一标识符
     * 
     */
    public String uniqueIdentifier(List<String> ignorekeys, Map<String, String> attachInfo) {
        // Builds a key text from the substituted URL and query, then the sorted JSON fields, the
        // raw body and the sorted attachInfo entries, and hashes it.
        String prams = replaceStringWithArg(mUrl);
        String getStr = makeGetString();
        if (getStr != null && !StringUtils.isEmpty(getStr)) {
            if (!prams.contains("?")) {
                prams +=  "?" + getStr;
            } else {
                prams += "&" + getStr;
            }
        }

        if (ignorekeys != null) {
            for (String ignorekey : ignorekeys) {
                Pattern pattern = Pattern.compile(ignorekey + "=[^&]*");
                Matcher matcher = pattern.matcher(prams);
                while (matcher.find()) {
                    String tempKey = matcher.group(0);
                    prams = prams.replace(tempKey, "");
                }
            }
        }

        if (mPostJson.length() != 0) {
            String[] keys = new String[mPostJson.length()];
            int idx = 0;
            for (Iterator<String> it = mPostJson.keys(); it.hasNext();) {
                keys[idx++] = it.next();
            }
            // Sorting ignores case, so fields {b:1, A:2} always append "&A=2&b=1", whatever order
            // they were added in.
            Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
            try {
                for (int i = 0; i < keys.length; ++i) {
                    // Ignored keys are also skipped among the JSON fields and among the attachInfo
                    // entries.
                    if (ignorekeys != null && ignorekeys.contains(keys[i])) continue;

                    if (mPostJson.get(keys[i]) != null)
                        prams += "&" + keys[i] + "=" + replaceStringWithArg(mPostJson.get(keys[i]));
                }
            } catch (JSONException e) {
                Logger.w(HttpWrapper.class, "uniqueIdentifier encounter json error: " + e.getMessage());
            }
        }

        if (!StringUtils.isEmpty(mPostBodyString))
            prams += "&" + replaceStringWithArg(mPostBodyString);

        if (attachInfo != null && attachInfo.size() > 0) {
            String[] keys = attachInfo.keySet().toArray(new String[0]);
            Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < keys.length; ++i) {
                if (ignorekeys != null && ignorekeys.contains(keys[i])) continue;

                if (attachInfo.get(keys[i]) != null) prams += "&" + keys[i] + "=" + attachInfo.get(keys[i]);
            }
        }

        Logger.d(HttpWrapper.class, "uniqueIdentifier:" + prams);
        // Hashes the bytes of the string, taken in the platform's default charset.
        return StringUtils.getMD5(prams.getBytes());
    }
    /** 上传文件，用于位图* */
    public void uploadFile(Bitmap mfile, String postkey) {
        // The bitmap and its key are appended to two lists at matching positions; a null key makes
        // makeUploadRequest use the generated file name as the field name.
        if (mUploadFile == null) {
            mUploadFile = new ArrayList<Object>();
        }
        mUploadFile.add(mfile);
        if (mUploadFileKey == null) {
            mUploadFileKey = new ArrayList<String>();
        }
        mUploadFileKey.add(postkey);
    }
    /** 上传文件，用于文件路径* */
    public void uploadFile(String filepath, String postkey) {
        // The path and its key are appended at matching positions; a null key makes the file's
        // name the field name.
        if (mUploadFile == null) {
            mUploadFile = new ArrayList<Object>();
        }
        mUploadFile.add(filepath);
        if (mUploadFileKey == null) {
            mUploadFileKey = new ArrayList<String>();
        }
        mUploadFileKey.add(postkey);
    }

    /**
     * Receives the wrapper; this class only stores it through setCompleteBlock.
     */
    public interface WrapperCallback {
        public void callBack(HttpWrapper wrapper);
    }
}
