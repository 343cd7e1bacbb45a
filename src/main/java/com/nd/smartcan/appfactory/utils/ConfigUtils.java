/*
 * Static helpers for three jobs: reading config maps parsed from JSON, choosing and applying the
 * app's display language, and small environment checks. The map helpers work on the Map<String,
 * Object> that parseAllConfig builds with Json2Std. They pull scalar entries, count or index
 * list-valued groups, and write maps back out through a recursive StringBuilder writer. The
 * language helpers read JSON strings from the AppFactory environment keys language_list,
 * language_enable, language_default and language_group; getEnableLanguageName chains them into a
 * fallback sequence, and updateResConfig maps a chosen name to its Android alias and applies it to
 * the Resources configuration. No state is kept between calls, so every environment value is read
 * and parsed again on each call.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigUtils {
    private static final String TAG = "ConfigUtils";

    /**
     * Private so this static-only holder is never instantiated; Boolean.FALSE unboxes to false, so
     * the guarded print never runs.
     */
    private ConfigUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Collects every non-null, non-List entry as its toString() text, so nested Map values are
     * kept as their string form while list-valued groups are dropped.
     */
    public static HashMap<String, String> getAllSinglePro(Map<String, Object> propertyDatas) {
        HashMap<String, String> proList = null;
        if (propertyDatas != null) {
            Set<String> proNames = propertyDatas.keySet();
            if (proNames != null && proNames.size() > 0) {
                for (String proName : proNames) {
                    Object value = propertyDatas.get(proName);
                    if (value != null && !(value instanceof List)) {
                        if (proList == null) {
                            proList = new HashMap<String, String>();
                        }
                        proList.put(proName, value.toString());
                    }
                }
            }
        }
        // Returns null rather than an empty map when the input is null or holds no scalar entry,
        // so callers must null-check.
        return proList;
    }

    /**
     * Same filter as getAllSinglePro, but values keep their original objects instead of being
     * turned into strings.
     */
    public static Map<String, Object> getAllSingleProWithObject(Map<String, Object> propertyDatas) {
        Map<String, Object> proList = null;
        if (propertyDatas != null) {
            Set<String> proNames = propertyDatas.keySet();
            if (proNames != null && proNames.size() > 0) {
                for (String proName : proNames) {
                    Object value = propertyDatas.get(proName);
                    if (value != null && !(value instanceof List)) {
                        if (proList == null) {
                            proList = new HashMap<String, Object>();
                        }
                        proList.put(proName, value);
                    }
                }
            }
        }
        return proList;
    }

    /**
     * Returns nullMessage unchanged for a null or empty map; otherwise it delegates to the
     * recursive writer with an empty valueOnNull, so null entries are written with nothing after
     * the colon.
     */
    public static String toJsonString(Map<String, Object> propertyDatas, String nullMessage) {
        String value = nullMessage;
        if (propertyDatas != null && propertyDatas.size() != 0) {
            StringBuilder sb = new StringBuilder();
            toJsonString(sb, propertyDatas, nullMessage, "");
            value = sb.toString();
        }
        return value;
    }

    /**
     * Appends one JSON-like object for the map, calling itself for nested maps and list items; a
     * null sb makes it a no-op, and a null or empty map appends nullMessage in place of braces.
     */
    public static void toJsonString(StringBuilder sb, Map<String, Object> propertyDatas, String nullMessage, String valueOnNull) {
        if (sb != null) {
            if (propertyDatas != null && propertyDatas.size() != 0) {
                Set<String> proNames = propertyDatas.keySet();
                int proCount = proNames.size();
                if (proCount > 0) {
                    sb.append("{");
                    // Iteration follows the map's own key order, so the output order for a HashMap
                    // is not the insertion order.
                    for (String proName : proNames) {
                        Object value = propertyDatas.get(proName);
                        if (value == null) {
                            // A null value writes the caller's valueOnNull text right after the
                            // colon.
                            sb.append("\"" + proName + "\":" + valueOnNull);
                        } else if (value instanceof String) {
                            // Strings are wrapped in quotes exactly as they are.
                            sb.append("\"" + proName + "\":" + "\"" + value.toString() + "\"");
                        } else if (value instanceof Boolean) {
                            // Booleans and numbers are also written quoted, e.g. {"count": 3} is
                            // written as {"count":"3"}.
                            sb.append("\"" + proName + "\":" + "\"" + value + "\"");
                        } else if (value instanceof Integer) {
                            sb.append("\"" + proName + "\":" + "\"" + value + "\"");
                        } else if (value instanceof Long) {
                            sb.append("\"" + proName + "\":" + "\"" + value + "\"");
                        } else if (value instanceof Double) {
                            sb.append("\"" + proName + "\":" + "\"" + value + "\"");
                        } else if (value instanceof Float) {
                            sb.append("\"" + proName + "\":" + "\"" + value + "\"");
                        } else if (value instanceof Map) {
                            Map<String, Object> subMap = (Map<String, Object>) value;
                            sb.append("\"" + proName + "\":" + "");
                            // A nested map is written in place after its key; an empty nested map
                            // appends nullMessage instead of {}.
                            toJsonString(sb, subMap, nullMessage, valueOnNull);
                        } else if (value instanceof List) {
                            sb.append("\"" + proName + "\":" + "");
                            // Each list element is treated as a map and written by the same
                            // recursive call, with a comma after each one.
                            List<HashMap<String, Object>> subList = (List<HashMap<String, Object>>) value;
                            sb.append("[");
                            boolean needDeletedComma = false;
                            for (Map<String, Object> item : subList) {
                                toJsonString(sb, item, nullMessage, valueOnNull);
                                sb.append(",");
                                needDeletedComma = true;
                            }
                            // The trailing comma after the last element is removed only when at
                            // least one element was written, so an empty list becomes [].
                            if (needDeletedComma) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            sb.append("]");
                        }
                        // Every entry is followed by a comma, and the one after the last entry is
                        // deleted just before the closing brace.
                        sb.append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append("}");
                }
            } else {
                sb.append(nullMessage);
            }
        }
    }

    /**
     * Counts the elements of a list-valued group; it gives 0 for a null map, an empty groupName, a
     * missing key or a non-list value.
     */
    public static int getGroupItemCount(Map<String, Object> propertyData, String groupName, String configId) {
        int groupSize = 0;
        if (!isProEmpty(propertyData, groupName, configId)) {
            Object groupObject = propertyData.get(groupName);
            if (groupObject != null && groupObject instanceof List) {
                List<Map<String, Object>> groupList = (List<Map<String, Object>>) groupObject;
                groupSize = groupList.size();
            }
        }
        return groupSize;
    }

    /**
     * Reads proName from the map at position index inside the list stored under groupName; it
     * needs a non-null map, a non-empty proName and groupName, and a list item that is a Map, and
     * it returns null in every other case.
     */
    public static Object getPropertyObject(Map<String, Object> propertyData, String groupName, int index, String proName, String proValueOnNull) {
        Object proObject = null;
        if (!isProEmpty(propertyData, proName, proValueOnNull)) {
            if (!TextUtils.isEmpty(groupName)) {
                Object groupObject = propertyData.get(groupName);
                if (groupObject != null && groupObject instanceof List) {
                    List<Map<String, Object>> group = (List<Map<String, Object>>) groupObject;
                    if (group != null) {
                        int groupSize = group.size();
                        // An out-of-range index, e.g. 3 for a group of size 3, is only logged and
                        // leaves the result null.
                        if (!(index >= 0 && index < groupSize)) {
                            Logger.w("ConfigBean", "configId is " + proValueOnNull + "groupName=" + groupName + "index=" + index + " group size is " + groupSize);
                        } else {
                            Object item = group.get(index);
                            if (item != null && item instanceof Map) {
                                Map<String, Object> itemMap = (Map<String, Object>) item;
                                if (itemMap != null) {
                                    if (itemMap.get(proName) != null) {
                                        proObject = itemMap.get(proName);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return proObject;
    }

    /**
     * True only when the key is empty or the map is null; it does not check whether the key is
     * actually present.
     */
    public static boolean isProEmpty(Map<String, Object> propertyDatas, String proName, String proValueOnNull) {
        boolean isEmpty = false;
        if (TextUtils.isEmpty(proName) || propertyDatas == null) {
            Logger.w("ConfigBean", "configId is " + proValueOnNull + "key=" + proName + "propertyData is null" + (propertyDatas == null));
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * @param context                上下文句柄
     * @param localConfigFileName    本地文件名路径
     * @param isLocalConfigFirstUsed 是否使用本地文件
     * @return 解析content文件后的map
     */
    public static Map<String, Object> parseAllConfig(Context context, String localConfigFileName, boolean isLocalConfigFirstUsed) {
        // A null context or an empty file name fails early with null, before any read is tried.
        if (context == null || TextUtils.isEmpty(localConfigFileName)) {
            Logger.e(ConfigUtils.TAG, "请检查上下文句柄是否为空，或者文件名称是否为空 ConfigUtils=[" + localConfigFileName + "]");
            return null;
        }

        String jsonContent;
        // The flag chooses the reader: true reads through the context-based file reader, false
        // passes the name to getJsonStringFromHttpOrLocal.
        if (isLocalConfigFirstUsed) {
            jsonContent = JsonFileUtils.getJosnFromFile(context, localConfigFileName);
        } else {
            jsonContent = JsonFileUtils.getJsonStringFromHttpOrLocal(localConfigFileName);
        }
        if (TextUtils.isEmpty(jsonContent)) {
            Logger.e(ConfigUtils.TAG, "文件[" + localConfigFileName + "] 中内容是否为空-----");
            return null;
        } else {
            // Non-empty text is handed to Json2Std, and its result map is returned as parsed.
            Json2Std jsonParser = new Json2Std(jsonContent);
            Map<String, Object> map = jsonParser.getResultMap();
            return map;
        }
    }

    /**
     * 检测其他上下文对象的配置文件读取策略是否有效
     *
     * @param selfStrategy  本地的的读策略
     * @param OtherStrategy 其他的的读策略
     * @return true 有效 反之无效
     */
    public static boolean checkIGetAsertsStrategy(IGetAsertsStrategy selfStrategy, IGetAsertsStrategy OtherStrategy) {
        // Accepts the other strategy only when its local config string is non-empty and differs
        // from the self strategy's; a null self strategy accepts any non-empty one.
        boolean isStrategyEnable = false;

        if (OtherStrategy == null) {
            Logger.w(TAG, "设置的读取策略为空!!!");
            return false;
        }

        String OtherConfig = OtherStrategy.getLocalConfig();
        if (TextUtils.isEmpty(OtherConfig)) {
            Logger.w(TAG, "设置的读取策略为空!!!");
            return false;
        }

        if (selfStrategy != null) {
            String selfConfig = selfStrategy.getLocalConfig();
            // TextUtils.equals treats two nulls as equal, and the comparison is case-sensitive.
            isStrategyEnable = !TextUtils.equals(selfConfig, OtherConfig);
            if (!isStrategyEnable) {
                Logger.w(TAG, "读取assets文件夹策略相同,忽略 : " + selfConfig);
                return isStrategyEnable;
            }
        } else {
            isStrategyEnable = true;
        }
        Logger.i(TAG, "读取assets文件夹策略有效 : " + OtherConfig);
        return isStrategyEnable;
    }

    public static String getCurrentSystemLanguage(boolean includeCountry) {
        String systemLanguage;
        // On Android N and above the language and country come from AppFactory; below N they come
        // from Locale.getDefault().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLanguage = includeCountry ? AppFactory.instance().getLang() + "-" + AppFactory.instance().getCountry() : AppFactory.instance().getLang();
        } else {
            // With includeCountry the result has the form language-country, e.g. zh-CN; without it
            // only zh.
            systemLanguage = includeCountry ? Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry() : Locale.getDefault().getLanguage();

            Logger.i(ConfigUtils.TAG, "当前系统默认语言环境为 " + systemLanguage);
        }
        return systemLanguage;
    }

    public static boolean isRelease(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        // Any build with FLAG_DEBUGGABLE set counts as non-release, whatever the build variant is
        // named.
        if ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return false;
        }
        return true;
    }

    /**
     * 获取对应语言下的组件入口集合
     *
     * @param entriesMap   所有语言下的组件入口集合
     * @param languageName 语言
     * @return 组件入口集合
     */
    public static List<ComponentEntry> getComponentEntries(HashMap<String, List<ComponentEntry>> entriesMap, String languageName) {

        // A null or empty map, or an empty language name, returns null without trying the
        // fallbacks.
        if (entriesMap == null || entriesMap.isEmpty() || TextUtils.isEmpty(languageName)) {
            return null;
        }

        // 找到当前语言的组件入口
        List<ComponentEntry> componentEntries = entriesMap.get(languageName);
        Log.i(TAG, "componentEntries is null : " + (componentEntries == null));
        if (componentEntries == null || componentEntries.isEmpty()) {

            // 如找不到当前语言，则找简体中文
            Log.w(TAG, "找不到应用当前语言环境的各组件配置项，尝试寻找简体中文配置项");
            // The fallback order is the requested language, then zh-CN, then en, and each step
            // also skips a present but empty list.
            componentEntries = entriesMap.get("zh-CN");
            if (componentEntries == null || componentEntries.isEmpty()) {
                // 如简体中文也找不到 则找英文
                Log.w(TAG, "找不到应用当前语言环境的各组件配置项，尝试寻找英文配置项");
                componentEntries = entriesMap.get("en");
                if (componentEntries == null || componentEntries.isEmpty()) {
                    // 如中英文均找不到，则从已有配置项里随便找一个
                    Log.w(TAG, "中英文均找不到，则从已有配置项里随便找一个");
                    Collection<List<ComponentEntry>> entryListSet = entriesMap.values();
                    // The map is known to be non-empty here, so next() does not throw; the chosen
                    // list depends on HashMap order and may itself be null or empty.
                    componentEntries = entryListSet.iterator().next();
                }
            }
        }

        return componentEntries;
    }

    /**
     * 获取应用可接受的语言环境
     * 1、根据系统默认语言环境做最优匹配
     * 2、根据系统默认语言环境做同语言种类匹配
     * 3、应用的语言默认配置列表 language_default 中寻求同语言种类匹配
     * 4、应用默认语言，"default"，从默认配置列表中获取
     * 5、应用支持的语言配置列表 language_enable，取第一项
     *
     * @param languageName 传入的语言环境
     * @return 应用可接受的语言环境
     */
    public static String getEnableLanguageName(String languageName) {
        Logger.i(TAG, "获取应用可接受的语言环境 入参 = " + languageName);

        // Only the literal default is resolved; any other name, including null, is logged and
        // returned unchanged at the end.
        if (TextUtils.equals(languageName, "default")) {

            String enableLanguageName = null;
            String languageNameValue = AppFactory.instance().getEnvironment("language_list");
            if (!TextUtils.isEmpty(languageNameValue)) {
                try {
                    JSONArray languageNameArr = new JSONArray(languageNameValue);
                    // Scans language_list for entries whose alias.android value matches the system
                    // language, using the same country rule as isEqualSystemDefaultLanguage.
                    for (int i = 0; i < languageNameArr.length(); ++i) {
                        JSONObject nameJson = (JSONObject) languageNameArr.opt(i);
                        if (nameJson == null) {
                            continue;
                        }

                        JSONObject aliasJson = (JSONObject) nameJson.opt("alias");
                        if (aliasJson == null) {
                            continue;
                        }

                        String androidAlias = aliasJson.optString("android");
                        if (isEqualSystemDefaultLanguage(androidAlias)) {
                            // The name of the last matching entry stays in enableLanguageName even
                            // if it is not supported, and that name seeds the group and
                            // base-language steps below.
                            enableLanguageName = nameJson.optString("name");
                            if (isLanguageSupported(enableLanguageName)) {
                                Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + enableLanguageName);
                                return enableLanguageName;
                            }
                        }
                    }
                } catch (JSONException e) {
                    Logger.w(TAG, "JSONException : " + e.getMessage());
                }
            }

            // The group and base-language steps run only when some language_list alias matched the
            // system language.
            if (!TextUtils.isEmpty(enableLanguageName)) {
                //匹配相同语言, en-us, en-reg
                List<String> languageGroup = getLanguageGroup(enableLanguageName);
                if (languageGroup != null && languageGroup.size() > 0) {
                    for (int i = 0; i < languageGroup.size(); ++i) {
                        enableLanguageName = languageGroup.get(i);
                        if (isLanguageSupported(enableLanguageName)) {
                            Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + enableLanguageName);
                            return enableLanguageName;
                        }
                    }
                }

                //匹配区域通用语言, 如 en, zh
                String searchLanguageName = enableLanguageName.contains("-") ? enableLanguageName.split("-")[0] : enableLanguageName;
                enableLanguageName = getLanguageFromDefaultList(searchLanguageName);
                if (!TextUtils.isEmpty(enableLanguageName)) {
                    Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + enableLanguageName);
                    return enableLanguageName;
                }
            }

            //应用默认语言
            enableLanguageName = getLanguageFromDefaultList("default");
            if (isLanguageSupported(enableLanguageName)) {
                Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + enableLanguageName);
                return enableLanguageName;
            }

            //应用配置语言列表, 最靠前的语言
            languageNameValue = AppFactory.instance().getEnvironment("language_enable");
            if (!TextUtils.isEmpty(languageNameValue)) {
                try {
                    JSONArray languageNameArr = new JSONArray(languageNameValue);
                    // optString(0) gives the first enabled language, or an empty string when the
                    // array is empty, and that value is returned without further checks.
                    enableLanguageName = languageNameArr.optString(0);
                    Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + enableLanguageName);
                    return enableLanguageName;
                } catch (JSONException e) {
                    Logger.w(TAG, "JSONException : " + e.getMessage());
                }
            }

            // Reached only when language_enable is missing or does not parse; a non-null value
            // from the default-list step then replaces the input, otherwise default itself is
            // returned.
            if (enableLanguageName != null) {
                languageName = enableLanguageName;
            }
        }

        //其余设置的自定义语言
        Logger.i(TAG, "获取应用可接受的语言环境 返回 = " + languageName);
        return languageName;
    }

    /**
     * 获取语言环境判定组中包含的语言
     *
     * @param languageName 语言名称
     * @return 语言组中所有语言的名称集合
     */
    public static List<String> getLanguageGroup(String languageName) {

        // language_group is expected to be a JSON array whose elements are themselves arrays of
        // language names.
        String languageGroupValue = AppFactory.instance().getEnvironment("language_group");
        if (!TextUtils.isEmpty(languageGroupValue)) {
            try {
                JSONArray groupArr = new JSONArray(languageGroupValue);
                String tempJson;
                List<String> groupList;
                for (int i = 0; i < groupArr.length(); ++i) {
                    tempJson = groupArr.optString(i);
                    // Each element is converted to a list, and the first list that contains the
                    // name exactly is returned; no match or a parse error gives null.
                    groupList = (ArrayList<String>) JsonUtils.json2list(tempJson);
                    if (groupList.contains(languageName)) {
                        return groupList;
                    }
                }
            } catch (JSONException e) {
                Logger.w(TAG, "JSONException : " + e.getMessage());
            } catch (IOException e) {
                Logger.w(TAG, "IOException : " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * 从默认语言列表中获取值
     *
     * @param languageName 语言名称列表key
     * @return 对应的值，找不到时为 null
     */
    public static String getLanguageFromDefaultList(String languageName) {

        String defaultLanguageListValue = AppFactory.instance().getEnvironment("language_default");
        if (!TextUtils.isEmpty(defaultLanguageListValue)) {
            try {
                // language_default is parsed as a JSON object that maps lookup keys, such as en or
                // default, to language names.
                Map defaultLanguageList = JsonUtils.json2map(defaultLanguageListValue);
                if (defaultLanguageList != null) {
                    if (defaultLanguageList.size() > 0 && defaultLanguageList.containsKey(languageName)) {
                        // String.valueOf turns non-string values into their text form.
                        return String.valueOf(defaultLanguageList.get(languageName));
                    }
                }
            } catch (IOException e) {
                Logger.w(TAG, "IOException : " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * 应用是否支持传入的语言环境
     *
     * @param languageName 语言名称
     * @return 是否支持传入的语言环境
     */
    public static boolean isLanguageSupported(String languageName) {

        Logger.i(TAG, "判断应用是否支持该语言 languageName = " + languageName);

        boolean isSupported = false;
        if (!TextUtils.isEmpty(languageName)) {
            String languageNameValue = AppFactory.instance().getEnvironment("language_enable");
            if (!TextUtils.isEmpty(languageNameValue)) {
                try {
                    // Support means an exact, case-sensitive match against one element of the
                    // language_enable array; an empty name or a missing or unparsable array means
                    // unsupported.
                    JSONArray locEnvArr = new JSONArray(languageNameValue);
                    for (int i = 0; i < locEnvArr.length(); ++i) {
                        if (TextUtils.equals(languageName, locEnvArr.optString(i))) {
                            isSupported = true;
                            Logger.i(TAG, "应用支持该语言");
                            return isSupported;
                        }
                    }
                } catch (JSONException e) {
                    Logger.w(TAG, "JSONException : " + e.getMessage());
                }
            }
        }
        Logger.i(TAG, "应用不支持该语言");

        return isSupported;
    }

    /**
     * 判定是否为相同系统语言
     *
     * @param languageName 语言名称
     * @return 是否为相同系统语言
     */
    public static boolean isEqualSystemDefaultLanguage(String languageName) {

        Logger.i(TAG, "判断所选语言是否与系统当前语言相同 language = " + languageName);

        boolean isEqual;
        // The system language is read with its country only when the candidate contains a hyphen,
        // so zh-CN is compared with language-country and zh with the language alone.
        if (!TextUtils.isEmpty(languageName) && TextUtils.equals(languageName, getCurrentSystemLanguage(languageName.contains("-")))) {
            isEqual = true;
            Logger.i(TAG, "所选语言与系统当前语言相同");
        } else {
            isEqual = false;
            Logger.i(TAG, "所选语言与系统当前语言不相同");
        }

        return isEqual;
    }

    /**
     * 根据语言值从 languageListValue 里获取alias中 android 对应的符串
     *
     * @param languageName languageListValue 中 name 对应的值
     * @return alias 中 android 对应的字符串，找不到时为 null
     */
    public static String getAndroidLanguageFromLanguageList(String languageName) {

        String languageListValue = AppFactory.instance().getEnvironment("language_list");

        if (!TextUtils.isEmpty(languageListValue)) {
            try {
                JSONArray languageNameArr = new JSONArray(languageListValue);
                for (int i = 0; i < languageNameArr.length(); ++i) {
                    // Uses the throwing getters, so an entry missing alias, name or android ends
                    // the whole search through the catch and returns null.
                    JSONObject nameJson = (JSONObject) languageNameArr.get(i);
                    if (nameJson == null) {
                        continue;
                    }

                    JSONObject aliasJson = (JSONObject) nameJson.get("alias");
                    if (aliasJson == null) {
                        continue;
                    }

                    // Matches on the entry's name field and returns that entry's alias.android
                    // string.
                    if (TextUtils.equals(nameJson.getString("name"), languageName)) {
                        return aliasJson.getString("android");
                    }
                }
            } catch (JSONException e) {
                Logger.w(TAG, "JSONException : " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * 切换res资源语言
     *
     * @param context      Activity或Application的程序句柄
     * @param languageName 语言名称
     */
    public static void updateResConfig(Context context, String languageName) {
        Logger.i(TAG, "切换应用内res语言资源 env = " + languageName);

        if (context == null) {
            Logger.w(TAG, "updateResConfig : context is null");
            return;
        }

        if (TextUtils.isEmpty(languageName)) {
            Logger.w(TAG, "updateResConfig : env is null");
            return;
        }

        //应用内更新语言设置
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        //获取安卓内设置的语言环境，例如 values-zh-rCN 等文件夹对应的语言
        String androidLocale = getAndroidLanguageFromLanguageList(languageName);
        Logger.i(TAG, "切换应用内res语言资源 androidLanguage = " + androidLocale);
        if (androidLocale != null && !TextUtils.isEmpty(androidLocale.trim())) {
            androidLocale = androidLocale.trim();
            if (androidLocale.contains("-")) {
                String[] localeStr = androidLocale.split("-");
                // An alias such as zh-CN becomes Locale("zh", "CN"); one like zh- splits into a
                // single part and leaves config.locale as it was.
                if (localeStr.length > 1) {
                    String localeLang = localeStr[0];
                    String localeReg = localeStr[1];

                    if (!TextUtils.isEmpty(localeLang) && !TextUtils.isEmpty(localeReg)) {
                        config.locale = new Locale(localeLang, localeReg);
                    }
                }
            } else {
                // An alias without a hyphen, e.g. en, becomes a language-only Locale.
                config.locale = new Locale(androidLocale);
            }
        } else {
            // With no alias found, resources fall back to the JVM default locale.
            config.locale = Locale.getDefault();
        }

        // The Configuration taken from these Resources was changed in place, and this call applies
        // it together with the current display metrics.
        res.updateConfiguration(config, dm);
    }
}
