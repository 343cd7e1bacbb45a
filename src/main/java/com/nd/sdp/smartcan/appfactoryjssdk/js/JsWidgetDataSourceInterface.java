/*
 * Bridges a widget's configured data source to JavaScript callers. setConstructParam reads
 * widgetId and propertyName and resolves a data source through DataSourceUtils, keeping it as
 * either the list source or the detail source. list, nextPage and detail turn the "bind" and
 * "options" objects into maps and pass them to that source with a fresh listener. The listener
 * converts the returned IDataItem objects to JSON using the source's key list and pushes each
 * result through notify. It ends the call with success on done, or with fail on an exception.
 * setConstructParam must run before these calls; otherwise both sources stay null and every call
 * fails with an error.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataSource.DataSourceUtils;
import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IDataSource;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.appfactory.js.IListDataSource;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsWidgetDataSourceInterface implements IJsModule, IJsNewInstance {
    public static final String MODULE_NAME = "sdp.widgetDataSource";
    public static final String TAG = JsWidgetDataSourceInterface.class.getSimpleName();
    public static final String ERROR_CONTENT_PARA = "context or param is null";
    /**
     * Filled by parseParam from the construct parameter; _widgetId and _propertyName choose the
     * data source. optString and optInt give "" and 0 when a key is missing.
     */
    private String _widgetId;
    private String _groupName;
    private String _propertyName;
    private int _index = 0;
    /**
     * initDateSource sets at most one of these, chosen by the runtime type of the resolved source.
     * Both stay null when no source is found.
     */
    private IListDataSource mListDataSource;
    private IDetailDataSource mDetailDataSource;

    public JsWidgetDataSourceInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * A source that implements both interfaces becomes the list source, because the
     * IListDataSource check comes first.
     */
    private void initDateSource(Context context) {
        IDataSource dataSource = DataSourceUtils.getDataSource(context, _widgetId, _propertyName);

        if (dataSource == null) {
            Logger.w(TAG, "initDateSource() dataSource is null");
            return;
        }

        if (dataSource instanceof IListDataSource) {
            mListDataSource = (IListDataSource) dataSource;
        } else if (dataSource instanceof IDetailDataSource) {
            mDetailDataSource = (IDetailDataSource) dataSource;
        }
    }

    /**
     * Every field is overwritten on each call, with defaults for missing keys, before the data
     * source is resolved from the new ids.
     */
    private void parseParam(Context context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "parseParam() param is null");
            return;
        }
        _widgetId = param.optString("widgetId");
        _groupName = param.optString("groupName");
        _propertyName = param.optString("propertyName");
        _index = param.optInt("index", 0);

        initDateSource(context);
    }

    /**
     * Copies only the top-level entries of the nested object under key, and leaves nested values
     * as their JSON types. For example, {"bind":{"id":5,"tags":[1]}} with key "bind" gives {id=5,
     * tags=[1]}. It returns null for a null param or an empty key, and an empty map when the key
     * is absent or not an object.
     */
    public static HashMap<String, Object> prepareKeyParams(JSONObject param, String key) {

        if (param == null || TextUtils.isEmpty(key)) {
            Logger.w(TAG, "prepareKeyParams() param or key is null");
            return null;
        }

        HashMap<String, Object> map = new HashMap<>();
        JSONObject jsonBind = param.optJSONObject(key);

        if (jsonBind != null) {
            Iterator<String> iter = jsonBind.keys();
            String currentKey;
            while (iter.hasNext()) {
                currentKey = iter.next();
                map.put(currentKey, jsonBind.opt(currentKey));
            }
        }

        return map;
    }

    /**
     * Does nothing when context is null, so a call with no context only logs. The error id is
     * mapped through JsSdkError.getCode, and the message is formatted with this module's name.
     */
    private void sendErrorMessage(INativeContext context, int errorId, String errorMsg) {
        if (context != null) {
            JsSdkError error = JsSdkError.getInstance();
            context.fail(JsSdkError.getStdErrMsg(error.getCode(errorId), errorMsg, MODULE_NAME));
        }
    }

    @JsMethod(sync = false)
    public void list(INativeContext context, JSONObject param) {
        if (context == null || param == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            sendErrorMessage(context, -3, ERROR_CONTENT_PARA);
            return;
        }

        HashMap<String, Object> bindParam = prepareKeyParams(param, "bind");
        HashMap<String, Object> optionsParam = prepareKeyParams(param, "options");

        if (mListDataSource != null) {
            // Each call gets its own listener, which holds this call's context and the source's
            // key list as it is now.
            mListDataSource.list(new ListDataListener(context, mListDataSource.getKeys()), bindParam, optionsParam);
        } else {
            Logger.w(TAG, "list() mListDataSource is null");
            sendErrorMessage(context, -3, "list() mListDataSource is null");
        }
    }

    /**
     * For each key it prefers getObject and falls back to getValue when that is null. putOpt skips
     * null values, so a key with neither value is left out. It returns an empty object when there
     * are no keys or no item.
     */
    private JSONObject turnDetailToJSON(List<String> keys, IDataItem item) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (keys == null || keys.isEmpty() || item == null) {
            return jsonObject;
        }

        Object obj;
        for (String key : keys) {
            obj = item.getObject(key);
            if (obj == null) {
                jsonObject.putOpt(key, item.getValue(key));
            } else {
                jsonObject.putOpt(key, obj);
            }
        }
        return jsonObject;
    }

    /**
     * Produces one JSON object per item, in list order. With no keys the result is [] even when
     * items exist.
     */
    private JSONArray turnListToJSON(List<String> keys, List<IDataItem> lstItem) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        if (keys == null || keys.isEmpty() || lstItem == null || lstItem.isEmpty()) {
            return jsonArray;
        }

        int size = lstItem.size();
        for (int i = 0; i < size; ++i) {
            jsonArray.put(turnDetailToJSON(keys, lstItem.get(i)));
        }
        return jsonArray;
    }

    /**
     * May receive cache data and then server data, each sent to JavaScript through a separate
     * notify; done closes the call with a success message.
     */
    private class ListDataListener implements IListDataRetrieveListener<IDataItem> {
        private List<String> mKeys;
        //回调接口，用于调用JS
        private INativeContext mContext;

        public ListDataListener(INativeContext context, List<String> keys) {
            mContext = context;
            mKeys = keys;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onServerDataRetrieve(List<IDataItem> data, Map<String, Object> globleData) {
            JSONObject returnObj = new JSONObject();
            try {
                // On a JSONException, fail is sent but notify still runs with whatever fields were
                // already set, so the caller can receive both.
                returnObj.put("data", turnListToJSON(mKeys, data));
                returnObj.put("global", turnObjMapToString(globleData));
            } catch (JSONException e) {
                sendErrorMessage(mContext, -18, e.getMessage());
            }

            mContext.notify(returnObj);
        }

        @Override
        public void onCacheDataRetrieve(List<IDataItem> data, Map<String, Object> globleData, boolean isExpire) {
            JSONObject returnObj = new JSONObject();
            try {
                // Has the same shape as the server result, plus "expire", which shows whether the
                // cached data is stale.
                returnObj.put("data", turnListToJSON(mKeys, data));
                returnObj.put("global", turnObjMapToString(globleData));
                returnObj.put("expire", isExpire);
            } catch (JSONException e) {
                sendErrorMessage(mContext, -18, e.getMessage());
            }

            mContext.notify(returnObj);
        }

        @Override
        public void onException(Exception exception) {
            sendErrorMessage(mContext, -1, exception.getMessage());
        }

        @Override
        public void done() {
            mContext.success(ProtocolUtils.getSuccessMessage(true));
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return null;
        }
    }

    @JsMethod(sync = false)
    public void detail(INativeContext context, JSONObject param) {
        // 如果参数错误，则停止调用，回调也不执行。
        if (context == null || param == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            return;
        }

        HashMap<String, Object> bindParam = prepareKeyParams(param, "bind");
        HashMap<String, Object> optionsParam = prepareKeyParams(param, "options");

        // If the context or param is null, the call returns above without any callback. If the
        // detail source is missing, it fails with an error.
        if (mDetailDataSource != null) {
            mDetailDataSource.getDetail(new DetailDataListener(context, mDetailDataSource.getKeys()),
                    bindParam, optionsParam);
        } else {
            Logger.w(TAG, "detail() mDetailDataSource is null");
            sendErrorMessage(context, -3, "detail() mDetailDataSource is null");
        }
    }

    /**
     * Mirrors ListDataListener for a single item: "data" is one object rather than an array, and
     * there is no "global" field.
     */
    private class DetailDataListener implements IDataRetrieveListener<IDataItem> {
        private INativeContext mContext;
        private List<String> mkeys;

        public DetailDataListener(INativeContext context, List<String> keys) {
            mContext = context;
            mkeys = keys;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCacheDataRetrieve(IDataItem item, boolean isExpire) {
            JSONObject returnObj = new JSONObject();
            try {
                returnObj.put("data", turnDetailToJSON(mkeys, item));
                returnObj.put("expire", isExpire);
            } catch (JSONException e) {
                sendErrorMessage(mContext, -18, e.getMessage());
            }
            mContext.notify(returnObj);
        }

        @Override
        public void onServerDataRetrieve(IDataItem item) {
            JSONObject returnObj = new JSONObject();
            try {
                returnObj.put("data", turnDetailToJSON(mkeys, item));
            } catch (JSONException e) {
                sendErrorMessage(mContext, -18, e.getMessage());
            }
            mContext.notify(returnObj);
        }

        @Override
        public void onException(Exception exception) {
            sendErrorMessage(mContext, -1, exception.getMessage());
        }

        @Override
        public void done() {
            mContext.success(ProtocolUtils.getSuccessMessage(true));
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return null;
        }
    }

    @JsMethod(sync = false)
    public void nextPage(INativeContext context, JSONObject param) {
        if (context == null || param == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            sendErrorMessage(context, -3, ERROR_CONTENT_PARA);
            return;
        }

        // Reads only "options"; no "bind" map is passed on for paging.
        HashMap<String, Object> optionsParam = prepareKeyParams(param, "options");

        if (mListDataSource != null) {
            mListDataSource.nextPage(new ListDataListener(context, mListDataSource.getKeys()), optionsParam);
        } else {
            Logger.w(TAG, "mListDataSource is null");
            sendErrorMessage(context, -3, "nextPage() mListDataSource is null");
        }
    }

    @Override
    public void setConstructParam(JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "setConstructParam() param is null");
            return;
        }

        // Resolves the data source with the application context from AppFactory. A null param
        // leaves both sources null, so later calls fail.
        parseParam(AppFactory.instance().getApplicationContext(), param);
    }

    /**
     * Copies each entry as-is into a JSONObject. A null map gives an empty object, and org.json
     * omits keys whose value is null.
     */
    public static JSONObject turnObjMapToString(final Map<String, Object> map) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                jsonObject.put(key, map.get(key));
            }
        }

        return jsonObject;
    }
}
