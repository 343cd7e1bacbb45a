/*
 * Reads JSON configuration text from app assets, local files or http addresses and turns it into
 * maps keyed by component id, plugin id or widget id. Asset reads go through getJosnFromFile,
 * which opens the asset with getAssetsJsonFile and drains it with getInputStreamString; non-asset
 * paths go through getJsonStringFromHttpOrLocal. Most parse methods pass each entry's "properties"
 * text to parseProMap and keep only entries that yield a map. Read and parse failures are logged
 * and come back as null or an empty string rather than exceptions. The exception is
 * parserComponents, which ends the process on a structural error. All members are static and share
 * no mutable state, so calls need no particular order.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json文件(widgets.json,build.json,service.json,datasources.json等)解析工具类
 */
public final class JsonFileUtils {
    private static final String TAG = "JsonFileUtils";

    /**
     * The private constructor blocks instantiation of this static-only helper.
     */
    private JsonFileUtils() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a
        // compile-time reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the text between "${" and "}" using a lookbehind and lookahead, so the delimiters
     * are not part of the match. For example, "url=${host}" gives "host". Null, blank or
     * non-matching input is returned unchanged.
     */
    public static String extractString(String content) {
        if (content != null && content.trim().length() != 0) {
            // The greedy .* stretches to the last "}" on the line: "${a}-${b}" yields "a}-${b".
            // Since "." does not match line breaks, the match never spans lines.
            Pattern pattern = Pattern.compile("(?<=\\$\\{)(.*)(?=\\})");
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                content = matcher.group(0);
            }
        }
        return content;
    }

    /**
     * 读取Assets目录Json文件
     *
     * @param context
     * @param fileName 相对路径
     * @return
     * @throws IOException
     */
    public static InputStream getAssetsJsonFile(Context context, String fileName) throws IOException {
        // A null context or empty name gives null rather than an exception; getInputStreamString
        // turns that null into "".
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        AssetManager assetManager = context.getAssets();
        // AssetManager.open throws IOException for a missing asset. The caller owns the returned
        // stream; getInputStreamString closes it.
        InputStream inputStream = assetManager.open(fileName);

        return inputStream;
    }

    /**
     * 将输入流转换为String
     *
     * @param is
     * @return
     */
    public static String getInputStreamString(InputStream is) {
        // Starts as "", so a null stream or a failed read both return an empty string, never null.
        String resultString = "";
        if (is != null) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                // Copies 1024 bytes at a time until read returns -1. Decoding happens only once
                // all bytes are collected, so a multi-byte UTF-8 character split across two chunks
                // still decodes correctly.
                while ((len = is.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                byte[] data = outputStream.toByteArray();
                outputStream.close();
                outputStream = null;
                resultString = new String(data, "utf-8");
            } catch (IOException e) {
                LogHandler.w(TAG, "读取 getInputStreamString  失败，请检查文件是否存在" + e.getMessage());
            } finally {
                // The stream is closed here whether or not reading succeeded, so callers must not
                // reuse it.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Logger.w(TAG, "" + e.getMessage());
                    }
                }
            }
        }
        return resultString;
    }

    /**
     * Flattens one JSON object into key-to-text pairs. On Android's org.json, getString coerces
     * numbers and booleans to text and writes nested objects as their JSON text. A null object
     * gives null, not an empty map.
     */
    private static Map<String, String> getJSONObjectAllData(JSONObject json) throws JSONException {
        Map<String, String> objectMap = null;
        if (json == null) {
            objectMap = null;
        } else {
            objectMap = new HashMap<String, String>();
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Keys are unique within a JSONObject, so put never overwrites a value here.
                objectMap.put(key, json.getString(key));
            }
        }
        return objectMap;
    }

    /**
     * 读取Assets目录Json文件
     *
     * @param context
     * @param fileName 相对路径
     * @return
     */
    public static String getJosnFromFile(Context context, String fileName) {
        // Both failure paths end in "": a missing asset throws IOException, which is caught here,
        // and null arguments produce a null stream. Callers therefore only need the blank-string
        // check.
        String resultString = "";
        try {
            InputStream is = getAssetsJsonFile(context, fileName);
            resultString = getInputStreamString(is);
        } catch (IOException e) {
            LogHandler.w(TAG, "读取 fileName=" + fileName + " 失败，请检查文件是否存在" + e.getMessage() );
        }

        return resultString;
    }

    public static String getJsonStringFromHttpOrLocal(String path) {
        // Unlike getJosnFromFile, this returns null on every failure: a failed http load, a
        // missing file or a read error.
        String resultString = null;
        // Any path beginning with "http", https included, is fetched through
        // SecurityUtils.loadJson. Everything else is treated as a file system path.
        if (path.startsWith("http")) {
            try {
                resultString = SecurityUtils.loadJson(path);
            } catch (IOException e) {
                Logger.w(TAG, "传入的http地址无法解析json数据:" + path);
            }
        } else {
            File file = new File(path);
            if (file.exists()) {
                try {
                    List<String> lines = FileUtils.readLines(file);
                    resultString = "";
                    // Lines are joined with no separator, so line breaks vanish. JSON whitespace
                    // between tokens is not needed, so parsing still works.
                    for (int i = 0; i < lines.size(); i++) {
                        resultString += lines.get(i);
                    }
                } catch (IOException e) {
                    resultString = null;
                    Logger.w(TAG, "读取文件出错:" + path);
                }
            } else {
                Logger.w(TAG, "传入的地址对应的文件不存在:" + path);
            }
        }
        return resultString;
    }

    /**
     * 根据widgetId获取widget的属性
     *
     * @param context
     * @param fileName 文件名称
     * @param widgetId
     * @return
     */
    public static String getWidgetConfigById(Context context, String fileName, String widgetId) {
        String resultString = null;
        if (context == null || fileName == null || fileName.trim().length() == 0 || widgetId == null || widgetId.trim().length() == 0) {
            Logger.w(TAG, "getWidgetConfigById 发现参数是空");
        } else {
            // fileName is appended to the prefix that ProtocolUtils builds from the local config,
            // and the result is read as an asset path.
            String filePath = ProtocolUtils.getConfigPrePath(context, ProtocolUtils.getLocalConfig()) + fileName;
            String jsonString = JsonFileUtils.getJosnFromFile(context, filePath);
            // getJosnFromFile never returns null, so the blank check is the one that catches a
            // missing or empty asset.
            if (jsonString == null || jsonString.trim().length() == 0) {
                Logger.w(TAG, "getWidgetConfigById 解析 " + fileName + " 文件发现内容是空");
            } else {
                try {
                    JSONObject resultJson = new JSONObject(jsonString);
                    // The file must be an object keyed by widget id. With
                    // {"w1":{"properties":{"a":1}}} and widgetId "w1", the result is the text
                    // {"a":1}. A missing widget or missing "properties" object leaves the result
                    // null.
                    JSONObject widgetObject = resultJson.optJSONObject(widgetId);
                    if (widgetObject != null) {
                        JSONObject properties = widgetObject.optJSONObject("properties");
                        if (properties != null) {
                            LogHandler.i(TAG, "解析文件 getWidgetConfigById " + fileName + "---内容：" + properties.toString());
                            resultString = properties.toString();
                        }
                    }
                } catch (JSONException e) {
                    LogHandler.w(TAG, "解析文件 getWidgetConfigById " + fileName + "---" + widgetId + " 出现异常，请检查" + e.getMessage());
                }
            }
        }
        return resultString;
    }

    /**
     * 根据build的路径解析属性（server和local）
     *
     * @param context
     * @param path    Assets相对路径、文件路径或者http路径
     * @param isLocal 是否读取Assets目录
     * @return
     */
    public static Map<String, Map<String, Object>> parseBuildProperty(Context context, String path, boolean isLocal) {
        Map<String, Map<String, Object>> resultMap = null;
        if (context == null || path == null || path.trim().length() == 0) {
            Logger.w(TAG, "parseBuildProperty 发现参数是空");
        } else {
            String jsonString = null;
            // isLocal picks the asset reader. Otherwise the path goes to
            // getJsonStringFromHttpOrLocal, which may return null, so the null check below
            // matters.
            if (isLocal) {
                jsonString = JsonFileUtils.getJosnFromFile(context, path);
            } else {
                jsonString = JsonFileUtils.getJsonStringFromHttpOrLocal(path);
            }

            if (jsonString == null || jsonString.trim().length() == 0) {
                Logger.w(TAG, "parseBuildProperty 解析 " + path + " 文件发现内容是空");
            } else {
                try {
                    // The root must be an array. A root object, or any element that is not an
                    // object, throws JSONException, and the whole result becomes null instead of a
                    // partial map.
                    JSONArray resultArray = new JSONArray(jsonString);
                    int length = resultArray.length();
                    // Created before the loop, so a valid empty array yields an empty map, not
                    // null.
                    resultMap = new HashMap<String, Map<String, Object>>();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = resultArray.getJSONObject(i);
                        JSONObject componentJson = object.optJSONObject("component");
                        // optString returns "" for a missing key, never null, so the null check
                        // below does not skip that case. An empty properties string is skipped
                        // later, when parseProMap returns null. An object value comes back as its
                        // JSON text.
                        String properties = object.optString("properties");
                        if (componentJson == null || properties == null) {
                        } else {
                            String namesSpace = componentJson.optString("namespace");
                            String name = componentJson.optString("name");
                            // Entries are keyed by the id ProtocolUtils builds from namespace and
                            // name. Two entries with the same pair leave only the later one.
                            String id = ProtocolUtils.getComId(namesSpace, name);
                            Map<String, Object> jsonMap = parseProMap(properties, "build.json 解析 id " + id);
                            if (jsonMap != null) {
                                resultMap.put(id, jsonMap);
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogHandler.w(TAG, "解析文件" + path + " 出现异常，请检查" + e.getMessage());
                    resultMap = null;
                }
            }
        }
        return resultMap;
    }

    /**
     * Follows the same array-of-entries shape as parseBuildProperty but reads only from assets and
     * keys entries by "plugin_id".
     */
    public static Map<String, Map<String, Object>> parseDataSource(Context context, String path) {
        Map<String, Map<String, Object>> resultMap = null;
        if (context == null || path == null || path.trim().length() == 0) {
            Logger.w(TAG, "parseDataSource 发现参数是空");
        } else {
            String jsonString = JsonFileUtils.getJosnFromFile(context, path);
            if (jsonString == null || jsonString.trim().length() == 0) {
                Logger.w(TAG, "parseDataSource 解析 " + path + " 文件发现内容是空");
            } else {
                try {
                    JSONArray resultArray = new JSONArray(jsonString);
                    int length = resultArray.length();
                    resultMap = new HashMap<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = resultArray.getJSONObject(i);
                        // A missing plugin_id becomes "", so such entries all share the empty key
                        // and later ones overwrite earlier ones.
                        String pluginId = object.optString("plugin_id");
                        String properties = object.optString("properties");
                        if (pluginId == null || properties == null) {
                        } else {
                            Map<String, Object> jsonMap = parseProMap(properties, "datasources.json 解析 id " + pluginId);
                            if (jsonMap != null) {
                                resultMap.put(pluginId, jsonMap);
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogHandler.w(TAG, "解析文件" + path + " 出现异常，请检查" + e.getMessage());
                    resultMap = null;
                }
            }
        }
        return resultMap;
    }

    /**
     * Converts one properties JSON string into a map through Json2Std. preMsg only prefixes the
     * log lines so a failure can be traced to its file and id.
     */
    public static Map<String, Object> parseProMap(String properties, String preMsg) {
        Map<String, Object> jsonMap = null;
        try {
            if (!TextUtils.isEmpty(properties)) {
                Json2Std json2Std = new Json2Std(properties);
                jsonMap = json2Std.getResultMap();
            } else {
                Logger.w(TAG, preMsg + "解析发现是空");
            }
        } catch (Exception e) {
            Logger.w(TAG, preMsg + "解析发现是空 属性是" + properties);
        }
        return jsonMap;
    }

    /**
     * Same structure and keying as parseBuildProperty, but always read from assets, with
     * "service.json" as the log prefix.
     */
    public static Map<String, Map<String, Object>> parseService(Context context, String path) {
        Map<String, Map<String, Object>> resultMap = null;
        if (context == null || path == null || path.trim().length() == 0) {
            Logger.w(TAG, "parseService 发现参数是空");
        } else {
            String jsonString = JsonFileUtils.getJosnFromFile(context, path);
            if (jsonString == null || jsonString.trim().length() == 0) {
                Logger.w(TAG, "parseService 解析 " + path + " 文件发现内容是空");
            } else {
                try {
                    JSONArray resultArray = new JSONArray(jsonString);
                    int length = resultArray.length();
                    resultMap = new HashMap<String, Map<String, Object>>();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = resultArray.getJSONObject(i);
                        JSONObject componentJson = object.optJSONObject("component");
                        String properties = object.optString("properties");
                        if (componentJson == null || properties == null) {
                        } else {
                            String namesSpace = componentJson.optString("namespace");
                            String name = componentJson.optString("name");
                            String id = ProtocolUtils.getComId(namesSpace, name);
                            Map<String, Object> jsonMap = parseProMap(properties, "service.json 解析 id " + id);
                            if (jsonMap != null) {
                                resultMap.put(id, jsonMap);
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogHandler.w(TAG, "解析文件" + path + " 出现异常，请检查" + e.getMessage());
                    resultMap = null;
                }
            }
        }
        return resultMap;
    }

    /**
     * Expects a root object keyed by widget id, each value holding a "properties" string or
     * object. Keys are kept as they are, not passed through ProtocolUtils.
     */
    public static Map<String, Map<String, Object>> parseWidget(Context context, String path, boolean isLocal) {
        Map<String, Map<String, Object>> resultMap = null;
        if (context == null || path == null || path.trim().length() == 0) {
            Logger.w(TAG, "parseWidget 发现参数是空");
        } else {
            String jsonString = null;
            if (isLocal) {
                jsonString = JsonFileUtils.getJosnFromFile(context, path);
            } else {
                jsonString = JsonFileUtils.getJsonStringFromHttpOrLocal(path);
            }

            if (jsonString == null || jsonString.trim().length() == 0) {
                Logger.w(TAG, "parseWidget 解析 " + path + " 文件发现内容是空");
            } else {
                try {
                    JSONObject resultJson = new JSONObject(jsonString);
                    Iterator<String> iterator = resultJson.keys();
                    resultMap = new HashMap<String, Map<String, Object>>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Each value must itself be an object; a value of any other type throws
                        // JSONException and discards the whole map.
                        JSONObject value = resultJson.getJSONObject(key);
                        String properties = value.optString("properties");
                        // Keys from the iterator are never null, and optString never returns null,
                        // so this branch runs for every key. Empty properties are dropped through
                        // parseProMap.
                        if (key == null || properties == null) {
                        } else {
                            Map<String, Object> jsonMap = parseProMap(properties, "widgets.json 解析 id " + key);
                            if (jsonMap != null) {
                                resultMap.put(key, jsonMap);
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogHandler.w(TAG, "解析文件" + path + " 出现异常，请检查" + e.getMessage());
                    resultMap = null;
                }
            }
        }
        return resultMap;
    }

    /**
     * Validates each components.json entry strictly and builds one ComponentJsonBean per component
     * id. Malformed JSON returns null. A shape error, such as a missing namespace or name or an
     * unexpected key, exits the process through the IllegalArgumentException handler below.
     */
    public static Map<String, ComponentJsonBean> parserComponents(Context context, String path) {
        Map<String, ComponentJsonBean> resultMap = null;
        if (context == null || path == null || path.trim().length() == 0) {
            Logger.w(TAG, "parserComponents 发现参数是空");
        } else {
            String jsonString = JsonFileUtils.getJosnFromFile(context, path);
            if (jsonString == null || jsonString.trim().length() == 0) {
                Logger.w(TAG, "parserComponents 解析 " + path + " 文件发现内容是空");
            } else {
                Logger.i("TAG", "components.json数据:" + jsonString);
                try {
                    JSONArray resultArray = new JSONArray(jsonString);
                    // An empty array returns null directly, not an empty map; parserNewComponent
                    // treats this as the signal to fall back to announce.json.
                    if (resultArray == null || resultArray.length() == 0) {
                        return null;
                    }
                    int length = resultArray.length();
                    resultMap = new HashMap<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = resultArray.getJSONObject(i);
                        JSONObject componentJson = object.optJSONObject("component");
                        JSONArray typeArray = object.optJSONArray("type");
                        String namesSpace, name;
                        List<String> types;
                        // Every entry needs a "component" object and a non-empty "type" array;
                        // otherwise the process exits.
                        if (componentJson == null || typeArray == null || typeArray.length() <= 0) {
                            throw new IllegalArgumentException("components.json 数据结构异常 :字段与规范不一致");
                        } else {
                            namesSpace = componentJson.optString("namespace");
                            if (TextUtils.isEmpty(namesSpace)) {
                                throw new IllegalArgumentException("components.json 数据结构异常 : namespace字段为空");
                            }
                            name = componentJson.optString("name");
                            if (TextUtils.isEmpty(name)) {
                                throw new IllegalArgumentException("components.json 数据结构异常 : name字段为空");
                            }
                            int typeLength = typeArray.length();
                            types = new ArrayList<String>();
                            for (int j = 0; j < typeLength; j++) {
                                String type = typeArray.getString(j);
                                types.add(type);
                            }

                            // Every key other than "component" and "type" (matched ignoring case)
                            // must be one of the listed types (matched exactly) and hold an
                            // object. For example, with "type":["a"], the key "a":{"k":"v"}
                            // becomes mapExt {"a":{"k":"v"}}, while an extra key "b" ends the
                            // process. A listed type without its own key is allowed.
                            Iterator<String> iterator = object.keys();
                            Map<String, Map> mapExt = new HashMap<String, Map>();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (key.equalsIgnoreCase("component") || key.equalsIgnoreCase("type")) {
                                } else {
                                    if (types.contains(key)) {
                                        // getJSONObject throws JSONException when the value is not
                                        // an object, which returns null rather than exiting.
                                        JSONObject value = object.getJSONObject(key);
                                        Map<String, String> objMap = getJSONObjectAllData(value);
                                        mapExt.put(key, objMap);
                                    } else {
                                        throw new IllegalArgumentException("components.json 数据结构异常 : type与扩展数据不一致");
                                    }
                                }
                            }

                            String id = ProtocolUtils.getComId(namesSpace, name);
                            ComponentJsonBean bean = new ComponentJsonBean(namesSpace, name, types, mapExt);
                            // A repeated namespace and name pair replaces the earlier bean.
                            resultMap.put(id, bean);
                        }

                    }
                } catch (JSONException e) {
                    LogHandler.w(TAG, "解析文件 parserComponents " + path + " 出现异常，请检查 " + e.getMessage());
                    e.printStackTrace();
                    resultMap = null;
                } catch (IllegalArgumentException e) {
                    LogHandler.e(TAG, "解析文件 parserComponents " + path + " 出现异常，请检查 " + e.getMessage());
                    e.printStackTrace();
                    // System.exit(0) ends the whole process, so nothing after this line, and no
                    // caller, sees a return value for this error.
                    System.exit(0);
                }
            }
        }
        return resultMap;
    }

    /**
     * Reads an asset object whose key equal to type holds an array of entries, and builds an
     * AnnounceJsonBean for each entry that has a "component" object. The bean records type,
     * namespace, name, host and version.
     */
    public static Map<String, AnnounceJsonBean> parserNewAnnounce(Context context, String path, String type) {
        Map<String, AnnounceJsonBean> resultMap = null;
        if (context == null || path == null || path.trim().length() == 0 || type == null || type.trim().length() == 0) {
            Logger.w(TAG, "parserNewAnnounce 发现参数是空");
        } else {
            String jsonString = JsonFileUtils.getJosnFromFile(context, path);
            if (jsonString == null || jsonString.trim().length() == 0) {
                Logger.w(TAG, "parserNewAnnounce 解析 " + path + " 文件发现内容是空");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONArray jsonArray = jsonObject.optJSONArray(type);
                    // A missing or empty array for this type leaves the result null.
                    if (jsonArray == null || jsonArray.length() == 0) {
                    } else {
                        int length = jsonArray.length();
                        resultMap = new HashMap<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            JSONObject componentJson = object.optJSONObject("component");
                            // Entries without "component" are skipped silently. A missing
                            // namespace or name still produces a bean, with "" for that field.
                            if (componentJson != null) {
                                String namesSpace = componentJson.optString("namespace");
                                String name = componentJson.optString("name");
                                String host = object.optString("host");
                                String version = object.optString("version");
                                // optString never returns null, so host is always trimmed; a
                                // missing host becomes "".
                                if (host != null) {
                                    host = host.trim();
                                }
                                String id = ProtocolUtils.getComId(namesSpace, name);
                                AnnounceJsonBean bean = new AnnounceJsonBean(type, namesSpace, name, host, version);
                                resultMap.put(id, bean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogHandler.w(TAG, "解析文件 announce " + path + "---" + type + " 出现异常，请检查" + e.getMessage());
                    // Any element that is not an object discards the beans already collected.
                    resultMap = null;
                }
            }
        }
        return resultMap;
    }

    /**
     * Prefers components.json: each component is converted with toAnnounceJsonBean for the given
     * type. If no components are found, it falls back to parserNewAnnounce on the fixed
     * announce.json asset path. A structural error in components.json exits the process before any
     * fallback.
     */
    public static Map<String, AnnounceJsonBean> parserNewComponent(Context context, String path, String type) {
        Map<String, AnnounceJsonBean> resultMap = null;
        if (context == null || path == null || path.trim().length() == 0 || type == null || type.trim().length() == 0) {
            Logger.w(TAG, "parserNewComponent 发现参数是空");
        } else {
            // components is null when the file is missing, blank, malformed or an empty array, and
            // any of these triggers the fallback below.
            Map<String, ComponentJsonBean> components = parserComponents(context, path);
            if (components == null || components.size() == 0) {
                Logger.w(TAG, "parserNewComponent 解析 " + path + " 文件发现内容是空");
                // 组件数据为空时改用 announce.json 解析
                return parserNewAnnounce(context, "app_factory/app/announce.json", type);
            } else {
                resultMap = new HashMap<>();
                Set<Map.Entry<String, ComponentJsonBean>> entries = components.entrySet();
                Iterator<Map.Entry<String, ComponentJsonBean>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ComponentJsonBean> next = iterator.next();
                    ComponentJsonBean value = next.getValue();
                    // A null bean is left out of the map.
                    AnnounceJsonBean bean = value.toAnnounceJsonBean(type);
                    if (bean != null) {
                        resultMap.put(next.getKey(), bean);
                    }
                }
                // If no component converted for this type, null is returned rather than an empty
                // map, matching parserNewAnnounce's result for an empty array.
                if (resultMap.size() <= 0) {
                    resultMap = null;
                }
            }
        }
        return resultMap;
    }

}
