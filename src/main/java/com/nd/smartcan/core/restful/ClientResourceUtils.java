/*
 * Static helpers that turn request parameters into bodies and responses into strings, objects and
 * exceptions. genTypedOutput builds a multipart body when files are given. Otherwise it builds a
 * form or JSON body from the first non-null of string, object or map, and mimeTypeForFileName
 * types the file parts. toResourceException maps a failed call to a status and reads its error
 * body through readFromInputStream. Other helpers build User-Agent and Accept-Language values,
 * join cookies and convert JSON to maps. The only shared state is the lazily filled MIME table and
 * the settable app language.
 */
package com.nd.smartcan.core.restful;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.smartcan.network.exception.NoConnectionException;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.exception.TimeoutException;
import com.nd.android.smartcan.network.mime.TypedFile;
import com.nd.android.smartcan.network.mime.TypedFormUrlEncoded;
import com.nd.android.smartcan.network.mime.TypedJson;
import com.nd.android.smartcan.network.mime.TypedMultipart;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源客户器工具类
 * 
 */
public final class ClientResourceUtils {

    private static final String TAG = "ClientResourceUtils";

    // 空字符串
    private static final String EMPTY_STRING = "";
    // Mime对应表
    private static Map<String, String> mMimeMaps;

    /**
     * Set by setAppLanguage. When null or blank, getAppMafAcceptLanguage falls back to the default
     * locale.
     */
    private static String sAppLanguage;

    private ClientResourceUtils(){
    	if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    /**
     * 生成TypedOutput
     * 
     * @param paramsType
     *            参数类型
     * @param paramsString
     *            参数字符串
     * @param paramsObj
     *            参数对象
     * @param paramsMap
     *            参数Map
     * @param fileParamMap
     *            文件参数Map
     * @return TypedOutput
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */

    public static TypedOutput genTypedOutput(ParamsType paramsType,
            String paramsString, Object paramsObj, Map<String, String> paramsMap,
            Map<String, File> fileParamMap) throws NoSuchMethodException, IllegalAccessException,
            InvocationTargetException, ResourceException {

        TypedOutput body = null;

        // A non-null file map, even an empty one, forces multipart. Files are added first, then
        // every paramsMap entry as a text part; paramsString and paramsObj are ignored on this
        // path.
        if (fileParamMap != null) {
            TypedMultipart formData = new TypedMultipart();
            for (String key : fileParamMap.keySet()) {
                File file = fileParamMap.get(key);
                // 生成文件
                formData.addPart(key, new TypedFile(mimeTypeForFileName(file.getName()), file));
            }
            // 填充参数
            if (paramsMap != null) {
                for (String key : paramsMap.keySet()) {
                    formData.addPart(key, new TypedString(paramsMap.get(key)));
                }
            }
            body = formData;

        } else {
            // Without files, the params type picks the body. Any type other than FORM or JSON
            // leaves the body null, and a null paramsType throws NullPointerException at the
            // switch.
            switch (paramsType) {
                case FORM:
                    body = getFormTypedOutput(paramsString, paramsObj, paramsMap);
                    break;
                case JSON:
                    body = getJsonTypedOutput(paramsString, paramsObj, paramsMap);
                    break;

            }
        }

        return body;
    }

    public static String getAppMafAcceptLanguage() {
        // Returns the app-set language unchanged. When it is unset or only whitespace, the code is
        // mapped from the default locale instead.
        if (sAppLanguage == null || sAppLanguage.trim().length() == 0) {
            return getMafAcceptLanguage();
        }
        return sAppLanguage;
    }

    public static TypedOutput getFormTypedOutput(String paramsString, Object paramsObj,
            Map<String, String> paramsMap) throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        TypedOutput body;
        TypedFormUrlEncoded formData = new TypedFormUrlEncoded();

        // Only the first non-null source is used, in the order string, object, map. When all three
        // are null the form is sent empty.
        if (paramsString != null) {
            boolean error = false;
            ObjectMapper mapper = new ObjectMapper();
            Map<String, Object> jsonMap;
            try {
                // The string must be a JSON object. Each value is flattened with toString, so a
                // nested object becomes its Java map text such as "{b=1}", and null stays null.
                jsonMap = mapper.readValue(paramsString, Map.class);
                for (String key : jsonMap.keySet()) {
                    Object value = jsonMap.get(key);
                    formData.addParam(key, value == null ? null : value.toString());
                }

            } catch (IOException e) {
                LogHandler.w(TAG, "TypedOutput genTypedOutput() IOException " + e.getMessage());
                error = true;
            }
            // The parse failure is logged, then reported as IllegalArgumentException instead of
            // the checked IOException.
            if (error) {
                throw new IllegalArgumentException("mParamsString 格式不正确");
            }
        } else if (paramsObj != null) {
            // Jackson copies the object's properties into a map. Values can be numbers or nested
            // maps despite the declared String type, so each is passed through toString below.
            Map<String, String> objMap = turnObjToMap(paramsObj);
            for (String key : objMap.keySet()) {
                Object value = ((Map<?, ?>) objMap).get(key);
                formData.addParam(key, value == null ? null : value.toString());
            }
        } else if (paramsMap != null) {
            for (String key : paramsMap.keySet()) {
                formData.addParam(key, paramsMap.get(key));
            }
        }

        body = formData;
        return body;
    }

    public static TypedOutput getJsonTypedOutput(String paramsString, Object paramsObj,
            Map<String, String> paramsMap) throws ResourceException {
        TypedOutput body;
        String jsonParams;
        // A non-null string is sent unchanged, without checking that it is JSON. Otherwise the
        // object, then the map, is serialized, and with neither the body is an empty string.
        if (paramsString == null) {
            if (paramsObj != null) {
                jsonParams = ClientResourceUtils.turnObjectToJsonParams(paramsObj);
            } else if (paramsMap != null) {
                jsonParams = ClientResourceUtils.turnMapToJsonParams(paramsMap);
            } else {
                jsonParams = EMPTY_STRING;
            }
        } else {
            jsonParams = paramsString;
        }
        body = new TypedJson(jsonParams);
        return body;
    }

    @Deprecated
    public static String getMafAcceptLanguage() {
        return getMafAcceptLanguage(Locale.getDefault().getLanguage());
    }

    @Deprecated
    public static String getMafAcceptLanguage(String systemAcceptLanguage) {
        String mafAcceptLanguage;
        if ("zh".equals(systemAcceptLanguage)) {
            mafAcceptLanguage = "zh-CN";
        } else if ("in".equals(systemAcceptLanguage)) {
            mafAcceptLanguage = "id";
        } else if ("th".equals(systemAcceptLanguage)) {
            mafAcceptLanguage = "th";
        } else {
            mafAcceptLanguage = "en";
        }
        return mafAcceptLanguage;
    }

    public static String getMafUserAgent(Context context) {
        // Builds "name/versionName versionCode (model;sdk;os)", with each text part URI-encoded.
        // For example, app "App" at 1.2 (code 12) on model "M1", SDK 30 and release 11 gives
        // "App/1.2 12 (M1;30;Android%2011)". Any exception, such as a missing label resource,
        // leaves the result "".
        final String format = "%s/%s %d (%s;%d;%s)";
        final String pixFormat = "%s/%s %d (%s;%d;%s;%s)";
        String userAgent = "";
        try {
            String appName = Uri.encode(context.getString(context.getApplicationInfo().labelRes));
            String phoneModel = Uri.encode(Build.MODEL);
            int appVersionCode = Tools.getVersionCode(context);
            String appVersionName = Uri.encode(Tools.getVersionName(context));
            String osVersionName = Uri.encode(("Android " + Build.VERSION.RELEASE));
            // Only an Activity gives a window whose display metrics can be read. It adds a seventh
            // part as width*height, e.g. "1080*1920"; other contexts use the six-part format.
            if (context instanceof Activity) {
                DisplayMetrics metrics = new DisplayMetrics(); // 存放渎览尺寸的变量
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                String pixel = Uri.encode(metrics.widthPixels + "*" + metrics.heightPixels);
                userAgent = String.format(Locale.ENGLISH, pixFormat, appName, appVersionName,
                        appVersionCode, phoneModel, Build.VERSION.SDK_INT, osVersionName, pixel);

            } else {
                // eg.OfficeClient/1.0.0 (iPhone5,1;6.1.3) ,符合 http协议
                userAgent = String.format(Locale.ENGLISH, format, appName, appVersionName,
                        appVersionCode, phoneModel, Build.VERSION.SDK_INT, osVersionName);
            }
        } catch (Exception e) {
            Logger.e(TAG, "getMafUserAgent:" + e.getMessage());
        }
        return userAgent;
    }

    /**
     * 是否为空字符串
     * 
     * @param str
     * @return
     */
    public static boolean isEmptyString(String str) {
        // Whitespace counts as content, so " " is not empty here.
        if (null == str || str.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取 Mime Type 类型的目标文件格式
     * 
     * @param fileName
     *            文件名
     * @return
     */
    public static String mimeTypeForFileName(String fileName) {
        String mimeType;
        // Names without a dot, empty names and unknown extensions all fall back to
        // application/octet-stream.
        if (isEmptyString(fileName)) {
            mimeType = "application/octet-stream";
        } else {
            int startIndex = fileName.lastIndexOf('.');
            if (startIndex == -1) {
                mimeType = "application/octet-stream";
            } else {
                if (mMimeMaps == null) {
                    mMimeMaps = new HashMap<String, String>();
                }
                // Filled on the first lookup of a name that contains a dot, and kept for later
                // calls.
                if (mMimeMaps.size() == 0) {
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
                // The extension is the text after the last dot and is matched case-sensitively. So
                // "a.tar.png" gives image/png, while "a.JPG" and "a." fall back to
                // application/octet-stream.
                mimeType = mMimeMaps.get(fileName.substring(startIndex + 1));
                if (mimeType == null) {
                    mimeType = "application/octet-stream";
                }
            }
        }

        return mimeType;

    }

    /**
     * 将返回的InputStream转成String类型
     * 
     * @param response
     * @return
     */
    public static String readFromInputStream(HttpResponse response) {

        InputStream is = null;
        // Returns null when the entity content cannot be opened. An error partway through reading
        // returns the lines read so far.
        try {
            is = response.getEntity().getContent();
        } catch (IOException e) {
            LogHandler.w(TAG,
                    "String readFromInputStream(HttpResponse resp) IOException 读取内容"
                            + e.getMessage());
            return null;
        }
        StringBuilder builder = new StringBuilder();

        // Decodes with the platform default charset. readLine drops line breaks, so a multi-line
        // body comes back joined with no separators.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            for (String line; (line = reader.readLine()) != null;) {
                LogHandler.d(TAG, "line is == " + line);
                builder.append(line);
            }
        } catch (IOException e) {
            LogHandler.w(TAG, "String readFromInputStream(HttpResponse resp) IOException"
                    + e.getMessage());
        } finally {
            // The stream is closed even after a read error; a failure to close only logs.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogHandler
                            .d(TAG,
                                    "String readFromInputStream(HttpResponse resp) close IOException 不影响功能"
                                            + e.getMessage());
                }
            }
        }
        return builder.toString();
    }

    public static void setAppLanguage(String appLanguage) {
        sAppLanguage = appLanguage;
    }

    public static <T> T stringToObj(String str, Class<T> clazz) throws ResourceException {
        T retValue = null;
        // Returns null without creating a converter when either argument is null.
        if (str != null && clazz != null) {
            retValue = new JsonConverter().toObject(str, clazz);
        }
        return retValue;
    }

    /**
     * 将String转为一个对象。<br/>
     * 注意：确保方法被调用，调用范围确定，以免不必要的创建比较消耗的数据结构对象 jsonConverter
     * 
     * @param str
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T stringToObj(String str, IJsonConverter jsonConverter) throws ResourceException {
        T retValue = null;
        if (str != null && jsonConverter != null) {
            retValue = (T) jsonConverter.toObject(str);
            // An empty string may convert to null without error. Any other text that converts to
            // null raises a JSON conversion error carrying that text.
            if (!str.equals("") && retValue == null) {
                throw ResourceException.createJsonConvertException(str, null);
            }
        }
        return retValue;
    }

    public static ResourceException toResourceException(PerformException performException) {

        int realyStatusCode = -1;
        Status status;
        HttpResponse response = performException.getResponse();
        // With no response, the exception type picks a connector status: timeout, no connection,
        // or unknown. With a response, its HTTP code becomes the status.
        if (response == null) {
            if (performException instanceof TimeoutException) {
                status = Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT;
            } else if (performException instanceof NoConnectionException) {
                status = Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED;
            } else {
                status = Status.CONNECTOR_ERROR_UNKNOWN;
            }
            LogHandler.d(TAG, "状态码为：" + status.getCode());
        } else {
            realyStatusCode = response.getStatusLine().getStatusCode();
            status = new Status(realyStatusCode);
            LogHandler.d(TAG, "Http状态码为：" + status.getCode());
        }

        ExtraErrorInfo eei = null;
        // The body is read and parsed into extra error info only for client- or server-error
        // statuses that have a response with an entity. Otherwise the info stays null.
        if ((Status.isClientError(status.getCode()) || Status.isServerError(status.getCode()))
                && response != null && performException.getResponse().getEntity() != null) {
            String errorString;
            errorString = ClientResourceUtils.readFromInputStream(performException.getResponse());
            eei = ExtraErrorInfo.toObject(errorString);
        }

        ResourceException ex = new ResourceException(status);
        ex.setExtraErrorInfo(eei);
        // Keeps the original PerformException as the cause of the returned exception.
        ex.initCause(performException);
        return ex;
    }

    /**
     * 轮询服务器，并获取到了cookie列表里，调用该方法，可把cookie列表变成遵循http协议的字符串。 该方法的返回值可设置到：
     * <li>HttpURLConnection的属性 cookie中
     * <li><code>@Header("Cookie")String cookie</code>注解中
     * 
     * @param cookieList
     * @return
     */
    public static String turnCookieListToString(List<NameValuePair> cookieList) {
        String cookieString = null;
        // Joins the pairs as name=value separated by ';', e.g. [(a,1),(b,2)] gives "a=1;b=2". A
        // null value is written as "null", and a null or empty list returns null instead of "".
        if (cookieList != null && cookieList.size() != 0) {
            StringBuilder tmpBuilder = new StringBuilder();
            for (NameValuePair item : cookieList) {
                tmpBuilder.append(item.getName());
                tmpBuilder.append("=");
                tmpBuilder.append(item.getValue());
                tmpBuilder.append(";");
            }
            if (tmpBuilder.charAt(tmpBuilder.length() - 1) == ';') {
                // 剔除掉符号";"
                tmpBuilder.deleteCharAt(tmpBuilder.length() - 1);
            }
            cookieString = tmpBuilder.toString();
        }
        return cookieString;
    }

    @Deprecated
    public static Map<String, Object> turnJsonStringToMap(String jsonStr) {
        Map<String, Object> dataMap = null;
        // Copies only top-level keys, so nested values stay org.json objects. Malformed JSON logs
        // the message and returns null, the same as null input.
        if (jsonStr != null) {
            // 将json 字符换转成 map
            dataMap = new HashMap<String, Object>();

            try {
                JSONObject jObject = new JSONObject(jsonStr);
                Iterator itKeys = jObject.keys();
                while (itKeys.hasNext()) {
                    String key = itKeys.next().toString();
                    dataMap.put(key, jObject.get(key));
                }
            } catch (JSONException e) {
                dataMap = null;
                Logger.w(TAG, e.getMessage());
            }
        }
        return dataMap;
    }

    public static Map<String, Object> turnJsonStringToMapByJson2Std(String jsonStr) {
        Map<String, Object> dataMap = null;
        if (jsonStr != null) {
            JSONObject jObject = null;
            // Parsing with org.json first means only valid object text reaches Json2Std. Malformed
            // input prints the stack trace and returns null.
            try {
                jObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jObject != null) {
                Json2Std json2Std = new Json2Std(jObject.toString());
                dataMap = json2Std.getResultMap();
            }

        }
        return dataMap;
    }

    public static String turnMapToJsonParams(Map<String, String> paramsMap) {
        // Serializes a flat map with org.json, so every value is a JSON string, e.g. {a=1} becomes
        // {"a":"1"}.
        return new JSONObject(paramsMap).toString();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> turnObjToMap(Object obj) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        Map<String, String> objMap;
        // A null object gives an empty mutable map rather than null, so the callers' loops simply
        // add nothing.
        if (obj != null) {
            ObjectMapper mapper = new ObjectMapper();
            objMap = mapper.convertValue(obj, Map.class);
        } else {
            objMap = new HashMap<String, String>();
        }
        return objMap;
    }

    public static String turnObjectToJsonParams(Object paramsObj) throws ResourceException {

        return new JsonConverter().toString(paramsObj);
    }

}
