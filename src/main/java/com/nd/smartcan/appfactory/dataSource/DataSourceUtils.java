/*
 * Builds data sources and data items for widgets, and supplies test configurations.
 * getDataSource(Context, String, String) reads a widget's property map from the AppFactory config
 * manager. It rewrites a host placeholder in the api through replaceHostInApi, then picks one of
 * four implementations by mode and type. The test overload builds similar configs in memory or
 * from asset JSON files. The implementations call back into extractKey to build their key list and
 * alias map, and the API detail source turns each JSON response into an item through getDataItem.
 */
package com.nd.smartcan.appfactory.dataSource;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataSource.imp.DataItemImp;
import com.nd.smartcan.appfactory.dataSource.imp.DetailDataSourceApiImp;
import com.nd.smartcan.appfactory.dataSource.imp.DetailDataSourceStaticImp;
import com.nd.smartcan.appfactory.dataSource.imp.ListDataSourceApiImp;
import com.nd.smartcan.appfactory.dataSource.imp.ListDataSourceStaticImp;
import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IDataSource;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内置数据源的辅助类
 * <p>
 * 1 给出测试用的数据
 * 2 创建数据源和数据项
 */
public final class DataSourceUtils {

    private static final String TAG = "DataSourceUtils";

    /**
     * Prefixes and separator used by getTestData(int, int): column i is named name_pre + i, and
     * its cell in row r holds value_pre + column + gap + r.
     */
    private static String name_pre = "nametest_";
    private static String value_pre = "value_";
    private static String gap = "_";

    public DataSourceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 专用于生成数据源的 keys 列表和 key-value映射关系
     * <p>
     * type 为 0 时，key 映射到自身
     *
     * @param mKeyValueMap
     * @param mKeys
     * @param alias
     * @param type
     * @return
     */
    public static boolean extractKey(Map<String, String> mKeyValueMap, List<String> mKeys, JSONObject alias, int type) {
        // Returns false without touching either collection when any argument is null or alias has
        // no entries. Otherwise entries are appended, so a second call with the same list adds
        // each key again while the map just overwrites.
        if (mKeyValueMap == null || mKeys == null || alias == null || alias.length() <= 0) {
            return false;
        }
        Iterator<String> mKeyIt = alias.keys();
        while (mKeyIt.hasNext()) {
            String key = mKeyIt.next();
            mKeys.add(key);
            String value = alias.optString(key);
            // With type 0 the alias value is dropped and each key maps to itself, as the static
            // detail source uses it with its data object. Any other type keeps the alias value, as
            // the API detail source does, so {"title":"name"} maps title to name.
            if (type == 0) {
                value = key;
            }
            mKeyValueMap.put(key, value);
        }
        return true;
    }

    /**
     * Loads the API test configuration asset for api_images, api_list or api_detail. Any other
     * name leaves the text empty, which the JSONObject constructor rejects with JSONException.
     */
    private static JSONObject getApiTestData(Context context, String dsname) throws JSONException {
        String mRunTimeJsonData = "";
        if ("api_images".equals(dsname)) {
            mRunTimeJsonData = DataSourceUtils.loadJSONFromAsset(context, "ImageViewPagerWidgetDs.json");
        } else if ("api_list".equals(dsname)) {
            mRunTimeJsonData = DataSourceUtils.loadJSONFromAsset(context, "ListViewWidgetDs.json");
        } else if ("api_detail".equals(dsname)) {
            mRunTimeJsonData = DataSourceUtils.loadJSONFromAsset(context, "DetailWidgetDs.json");
        }
        return new JSONObject(mRunTimeJsonData);
    }

    /**
     * Returns a new list of columnCount generated names, so 3 gives nametest_0, nametest_1 and
     * nametest_2, and zero gives an empty list.
     */
    private static List<String> getColumns(int columnCount) {
        List<String> mColumns = new ArrayList<String>(columnCount);
        for (int i = 0; i < columnCount; i++) {
            mColumns.add(name_pre + i);
        }
        return mColumns;
    }

    /**
     * 强制生成数据项
     *
     * @param jsonStr
     * @param keyAlias
     * @return
     */
    public static IDataItem getDataItem(String jsonStr, Map<String, String> keyAlias) throws JSONException {
        // A null argument returns null rather than throwing, while a malformed jsonStr throws
        // JSONException from the parse below.
        if (jsonStr == null || keyAlias == null) {
            return null;
        }

        JSONObject oldJSon = new JSONObject(jsonStr);
        JSONObject newJson = new JSONObject();
        // Copies only the source fields named by alias values, under the same names, so
        // DataItemImp can later resolve an alias key to that field. With alias {title: name} and
        // {"name":"A","x":1}, only {"name":"A"} is kept and getValue("title") yields A. Aliases
        // whose field is absent are skipped.
        for (Map.Entry<String, String> entry : keyAlias.entrySet()) {
            /** 如果老JSONObject含有新字段的key */
            if (oldJSon.has(entry.getValue())) {
                newJson.put(entry.getValue(), oldJSon.get(entry.getValue()));
            }
        }

        return new DataItemImp(newJson, keyAlias);
    }

    /**
     * 强制生成列表项
     *
     * @param jsonStr
     * @param keyAlias
     * @return
     */
    public static List<IDataItem> getDataItemList(List<String> jsonStr, Map<String, String> keyAlias) throws JSONException {

        if(jsonStr == null || keyAlias == null){
            return null;
        }
        List<IDataItem> mItemList = new ArrayList<IDataItem>();
        // Items keep the input order, and the first string that fails to parse throws, so no
        // partial list is returned.
        for (String str : jsonStr) {
            IDataItem item = getDataItem(str, keyAlias);
            mItemList.add(item);
        }
        return mItemList;
    }

    /**
     * 根据 widget 的属性配置创建数据源
     *
     * @param context
     * @param widgetId
     * @param propertyName
     * @return
     */
    public static IDataSource getDataSource(Context context, String widgetId, String propertyName) {
        IDataSource retVal = null;
        if (ProtocolUtils.isEmpty(widgetId)) {
            Logger.w(TAG, "widgetId is null");
            return retVal;
        }

        if (ProtocolUtils.isEmpty(propertyName)) {
            Logger.w(TAG, "propertyName is null");
            return retVal;
        }

        // The widget's single properties are keyed by property name, and the chosen one is read
        // below as a nested map holding mode, type and the rest of the data source config.
        Map<String, Object> mPropertyBean = AppFactory.instance().getConfigManager().getWidgetBean(widgetId).getAllSinglePropertyWithObject();

        if (mPropertyBean == null || mPropertyBean.isEmpty()) {
            Logger.w(TAG, "当 widgetId = " + widgetId + " 时取不到数据源属性值");
            return retVal;
        }
        if (!mPropertyBean.containsKey(propertyName)) {
            return retVal;
        }

        // The property value must be a Map, and since this cast is outside the try block, any
        // other type throws ClassCastException to the caller.
        Map<String, Object> map = (Map<String, Object>) mPropertyBean.get(propertyName);
        if (map != null) {

            Object mode = map.get("mode");
            if (mode == null) {
                Logger.w(TAG, "mode is null when construct datasource");
                return retVal;
            }
            String mode_ = mode.toString();

            Object type = map.get("type");
            if (type == null) {
                Logger.w(TAG, "type is null when construct datasource");
                return retVal;
            }
            String type_ = type.toString();

            try {
                JSONObject json = JsonUtils.map2jsonObj(map);
                // api中有${tpl.host_anaf_dev}需要特殊处理
                String api = json.optString("api");
                // replaceHostInApi returns null when it has nothing to substitute, in which case
                // the original api stays in the config.
                String apiReplace = replaceHostInApi(api);
                if (!ProtocolUtils.isEmpty(apiReplace)) {
                    json.put("api", apiReplace);
                }

                // Only detail or list mode paired with json or api type yields a source, and any
                // other pair falls through to return null. An IllegalStateException thrown by a
                // constructor on invalid config is not caught here and reaches the caller.
                if ("detail".equals(mode_)) {
                    if ("json".equals(type_)) {
                        return new DetailDataSourceStaticImp(context, json);
                    } else if ("api".equals(type_)) {
                        return new DetailDataSourceApiImp(context, json);
                    }
                } else if ("list".equals(mode_)) {
                    if ("json".equals(type_)) {
                        return new ListDataSourceStaticImp(context, json, null);
                    } else if ("api".equals(type_)) {
                        return new ListDataSourceApiImp(context, json, null);
                    }
                }

            } catch (JsonProcessingException e) {
                Logger.w(TAG, "catch JsonProcessingException : " + e.getMessage());
                return null;
            } catch (JSONException e) {
                Logger.w(TAG, "catch JSONException : " + e.getMessage());
                return null;
            }
        }

        return retVal;
    }

    /**
     * 得到测试用的数据源
     *
     * @param context
     * @param dsname
     * @param header
     * @param numberStartsWith
     * @param columnCount
     * @return
     */
    public static IDataSource getDataSource(Context context, String dsname, String header, String numberStartsWith,
                                            int columnCount) {

        // static_detail, static_images and static_list build json-type sources. api_images and
        // api_list build API list sources from asset configs, and api_detail builds a json-type
        // detail source whose content template holds ${newsId}. An unknown name, or a build that
        // throws, yields null after logging.
        if ("static_detail".equals(dsname)) {
            JSONObject json;
            try {
                json = new JSONObject();
                json.put("mode", "detail");
                json.put("type", "json");
                JSONObject data = new JSONObject();
                // The ${newsId} placeholder is filled from the params of each getDetail call by
                // DetailDataSourceStaticImp.
                data.put("content", "https://movie.douban.com/subject/${newsId}/mobile");
                json.put("data", data);

                return new DetailDataSourceStaticImp(context, json);

            } catch (JSONException e) {
                Logger.e("test", e.getMessage());
            }
        } else if ("static_images".equals(dsname)) {
            JSONObject json;
            try {
                // Wraps the array from images.json as the data of a list config with mode list and
                // type json.
                json = getTestData(context, dsname);
                return new ListDataSourceStaticImp(context, json, null);

            } catch (IllegalStateException e) {
                Logger.e("test", e.getMessage());
            } catch (JSONException e) {
                Logger.e("test", e.getMessage());
            }
        } else if ("static_list".equals(dsname)) {
            JSONObject json;
            try {
                json = getTestData(context, dsname);
                return new ListDataSourceStaticImp(context, json, null);

            } catch (IllegalStateException e) {
                Logger.e("test", e.getMessage());
            } catch (JSONException e) {
                Logger.e("test", e.getMessage());
            }
        }

        if ("api_detail".equals(dsname)) {
            JSONObject json;
            try {
                json = new JSONObject();
                json.put("mode", "detail");
                json.put("type", "json");
                JSONObject data = new JSONObject();
                data.put("content", "http://page.social.example/?_maf_webview_title=新闻详情&type=share"
                        + "&biz_type=NEWS&orgname=demo&name=news&id=${newsId}");
                json.put("data", data);

                return new DetailDataSourceStaticImp(context, json);

            } catch (IllegalStateException e) {
                Logger.e("test", e.getMessage());
            } catch (JSONException e) {
                Logger.e("test", e.getMessage());
            }
        } else if ("api_images".equals(dsname)) {
            JSONObject json;
            try {
                json = getApiTestData(context, dsname);
                return new ListDataSourceApiImp(context, json, null);

            } catch (IllegalStateException e) {
                Logger.e("test", e.getMessage());
            } catch (JSONException e) {
                Logger.e("test", e.getMessage());
            }
        } else if ("api_list".equals(dsname)) {
            JSONObject json;
            try {
                json = getApiTestData(context, dsname);
                return new ListDataSourceApiImp(context, json, null);

            } catch (IllegalStateException e) {
                Logger.e("test", e.getMessage());
            } catch (JSONException e) {
                Logger.e("test", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 获取参数 "_maf_merge_previous_data" 的值
     * 如果未取到值，给一个默认值
     *
     * @param params 参数
     * @param dv_    mDefaultValue
     * @return
     */
    public static boolean getMergeOption(HashMap<String, Object> params, boolean dv_) {
        // Starts from the default and overrides it only when params holds a Boolean under
        // _maf_merge_previous_data, so a string such as "true", a missing key or null params keeps
        // dv_.
        boolean retVal = dv_;
        if (params != null) {
            Object o = params.get("_maf_merge_previous_data");
            if (o != null) {
                if (o instanceof Boolean) {
                    retVal = (Boolean) o;
                }
            }
        }
        return retVal;
    }

    /**
     * Builds an in-memory list config. With rowCount 2 and columnCount 2, data is [{nametest_0:
     * value_nametest_0_0, nametest_1: value_nametest_1_0}, {nametest_0: value_nametest_0_1,
     * nametest_1: value_nametest_1_1}]. Zero rows gives an empty array.
     */
    private static JSONObject getTestData(int rowCount, int columnCount) throws JSONException {
        JSONObject json;
        JSONArray data;

        json = new JSONObject();
        data = new JSONArray();

        json.put("mode", "list");
        json.put("type", "json");

        for (int i = 0; i < rowCount; i++) {
            JSONObject jsonObject = new JSONObject();
            List<String> mColumns = getColumns(columnCount);
            for (String column : mColumns) {
                jsonObject.put(column, value_pre + column + gap + i);
            }
            data.put(jsonObject);
        }
        json.put("data", data);
        return json;
    }

    /**
     * 从 assets 中的静态 json 构造列表数据源的配置
     *
     * @param context
     * @param dsname
     * @return
     * @throws JSONException
     */
    private static JSONObject getTestData(Context context, String dsname) throws JSONException {
        JSONObject retJson;
        JSONArray data;

        retJson = new JSONObject();
        retJson.put("mode", "list");
        retJson.put("type", "json");

        String mRunTimeJsonData = "";

        if ("static_images".equals(dsname)) {
            // 只能用于 ViewPagerWidget
            mRunTimeJsonData = DataSourceUtils.loadJSONFromAsset(context, "images.json");
        } else if ("static_list".equals(dsname)) {
            // 只能用于 ListViewWidget
            mRunTimeJsonData = DataSourceUtils.loadJSONFromAsset(context, "list.json");
        }

        // The asset must hold a JSON array. For a name other than the two above, the text stays
        // empty and the JSONArray constructor throws JSONException.
        data = new JSONArray(mRunTimeJsonData);

        retJson.put("data", data);
        return retJson;
    }

    /**
     * 读取Json文件
     * 返回Json文件内容
     *
     * @param context
     * @param fileName
     * @return
     */
    private static String loadJSONFromAsset(Context context, String fileName) {
        // Returns the asset text decoded as UTF-8, or null after printing the stack trace when
        // opening or reading fails.
        String json = null;
        try {
            InputStream is = context.getResources().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }

    /**
     * 场景：
     * api中有${tpl.host_anaf_dev}需要特殊处理
     * <p>
     * 实现：
     * 如果字符串为空或取不到值，则返回null；否则，返回替换后的值
     *
     * @param api "http://${tpl.host_anaf_dev}/im/v0.1/groups/${groupId}"
     * @return 替换 host 后的 api
     */
    public static String replaceHostInApi(String api) {
        // Only the first brace pair is examined: ${tpl.host_anaf_dev}/im/${groupId} gives
        // tpl.host_anaf_dev, but if ${groupId} came first no host would be found. Null is returned
        // for an empty api, missing braces or a missing host.
        if (!ProtocolUtils.isEmpty(api)) {
            // api中含${tpl.host_anaf_dev}
            int indexA = api.indexOf("{");
            int indexB = api.indexOf("}");

            if (indexA < 0 || indexB <= indexA) {
                return null;
            }
            String tmp = api.substring(indexA + 1, (indexB)); // tpl.host_anaf_dev

            if (tmp.indexOf("host") > 0) {
                // The prefix ends one character before "host", dropping the separator, e.g.
                // tpl.host_anaf_dev gives tpl; a placeholder starting with "host" has no prefix
                // and is skipped.
                String p = tmp.substring(0, tmp.indexOf("host") - 1);

                // Looks up the host property of the data source bean named by the prefix, such as
                // tpl. A null host falls through to return null, and the caller keeps the api
                // unchanged.
                String host = AppFactory.instance().getConfigManager().getDataSourceBean(p).getProperty("host", null);
                if (host != null) {
                    // Replaces every occurrence of the brace expression, together with a leading
                    // $ where present.
                    return api.replace("${" + tmp + "}", host).replace("{" + tmp + "}", host);
                }
            }
        }

        return null;
    }
}
