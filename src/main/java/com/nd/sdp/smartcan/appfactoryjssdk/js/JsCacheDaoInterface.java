/*
 * Exposes a JSCacheDao to JavaScript as the Maf-CacheDao module, with one DAO instance created in
 * the constructor and used by every call. The sync methods validate the JSON parameters and return
 * a ProtocolUtils success or error string directly. The async ones validate the same way, then
 * hand the DAO a listener that forwards each cached or server data delivery through callListener,
 * answers success on done and reports errors through fail. The recycle and clear methods only
 * delegate, acting on the same DAO that the get, list and search calls use.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.os.Handler;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.IJSDataRetrieveListener;
import com.nd.smartcan.frame.dao.JSCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js DAO缓存功能接口.
 * 
 */
public class JsCacheDaoInterface implements IJsModule {
    /** DEBUG TAG. */
    private static final String TAG = "JsCacheDaoInterface";

    /** MODULE_NAME. */
    private static final String MODULE_NAME = "Maf-CacheDao";

    /** JsCacheDao. */
    private JSCacheDao mJsCacheDao = null;

    /**
     * Js DAO缓存功能接口构造方法.
     */
    public JsCacheDaoInterface() {
        // Created once here and shared by all methods, so the async listeners, the sync reads and
        // the clear and recycle calls all act on this one DAO.
        mJsCacheDao = new JSCacheDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * Required keys are checked in the order uri, then guid, so a param missing both reports "uri
     * is null". The string under the key param is passed to the DAO as its uuid argument and may
     * be empty. isForce is false when absent. Validation failures and a DaoException from the DAO
     * call end with fail; otherwise responses come through the listener.
     */
    @JsMethod(sync = false)
    public void asyncGet(final INativeContext iNativeContext, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        String uri = param.optString("uri");
        String uuid = param.optString("param");
        boolean isForce = param.optBoolean("isForce");
        String guid = param.optString("guid");
        if (TextUtils.isEmpty(uri)) {
            Logger.w(TAG, "uri is null");
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, "uri is null"));
            return;
        }
        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, "guid is null"));
            return;
        }
        try {
            IJSDataRetrieveListener listener = new IJSDataRetrieveListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void done() {
                    iNativeContext.success(ProtocolUtils.getSuccessMessage(true));
                }

                @Override
                public void onCacheDataRetrieve(String listData, String modelField, boolean expired) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("listData", listData);
                        result.put("globalField", modelField);
                        result.put("expire", expired);
                    } catch (JSONException e) {
                        iNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
                    }
                    iNativeContext.callListener(ProtocolUtils.getSuccessMessage(
                            true, "returnMessage", 
                            result.toString()));
                }

                @Override
                public void onException(Exception exception) {
                    // Only the exception's message is forwarded; its type and stack are not sent
                    // to JavaScript.
                    iNativeContext.fail(ProtocolUtils.getErrorMessage(false, exception.getMessage()));
                }

                @Override
                public void onServerDataRetrieve(String listData, String modelField) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("listData", listData);
                        result.put("globalField", modelField);
                    } catch (JSONException e) {
                        iNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
                    }
                    iNativeContext.callListener(ProtocolUtils.getSuccessMessage(
                            true, "returnMessage",
                            result.toString()));
                }

                @Override
                public Handler getCallBackLooperHandler() {
                    return null;
                }
            };
            // A DaoException thrown directly by this call is caught below and reported with fail;
            // errors the DAO hands to the listener arrive through onException.
            mJsCacheDao.get(uri, listener, uuid, isForce, guid);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }
    }

    /**
     * Uses the same validation as asyncGet but returns the answer as a string. A null or empty DAO
     * result counts as failure, so a success reply from here always carries non-empty data under
     * returnMessage.
     */
    @JsMethod(sync = true)
    public String syncGet(INativeContext iNativeContext, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String uri = param.optString("uri");
        String uuid = param.optString("param");
        boolean isForce = param.optBoolean("isForce");
        String guid = param.optString("guid");
        if (TextUtils.isEmpty(uri)) {
            Logger.w(TAG, "uri is null");
            return ProtocolUtils.getErrorMessage(false, "uri is null");
        }
        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            return ProtocolUtils.getErrorMessage(false, "guid is null");
        }
        try {
            // Unlike asyncGet, the DAO returns its data directly here, with no listener and no
            // separate cache and server deliveries.
            String data = mJsCacheDao.get(uri, uuid, isForce, guid);
            if (TextUtils.isEmpty(data)) {
                Logger.w(TAG, "fail to get result,please check the param");
                return ProtocolUtils.getErrorMessage(false, "fail to get result,please check the param");
            }
            return ProtocolUtils.getSuccessMessage(
                true, "returnMessage",
                data);
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
    }

    @JsMethod(sync = false)
    public void asyncList(final INativeContext iNativeContext, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        String uri = param.optString("uri");
        String uriParam = param.optString("uriParam");
        String reqParam = param.optString("reqParam");
        boolean isForce = param.optBoolean("isForce");
        String guid = param.optString("guid");
        if (TextUtils.isEmpty(reqParam)) {
            Logger.w(TAG, "reqParam is null");
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, "reqParam is null"));
            return;
        }
        if (TextUtils.isEmpty(uri)) {
            Logger.w(TAG, "uri is null");
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, "uri is null"));
            return;
        }
        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, "guid is null"));
            return;
        }
        try {
            IJSDataRetrieveListener listener = new IJSDataRetrieveListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void done() {
                    iNativeContext.success(ProtocolUtils.getSuccessMessage(true));
                }

                @Override
                public void onCacheDataRetrieve(String listData, String modelField, boolean expired) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("listData", listData);
                        result.put("globalField", modelField);
                        result.put("expire", expired);
                    } catch (JSONException e) {
                        iNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
                    }
                    iNativeContext.callListener(ProtocolUtils.getSuccessMessage(
                            true, "returnMessage", 
                            result.toString()));
                }

                @Override
                public void onException(Exception exception) {
                    iNativeContext.fail(ProtocolUtils.getErrorMessage(false, exception.getMessage()));
                }

                @Override
                public void onServerDataRetrieve(String listData, String modelField) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("listData", listData);
                        result.put("globalField", modelField);
                    } catch (JSONException e) {
                        iNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
                    }
                    iNativeContext.callListener(ProtocolUtils.getSuccessMessage(
                            true, "returnMessage",
                            result.toString()));
                }

                @Override
                public Handler getCallBackLooperHandler() {
                    return null;
                }
            };
            mJsCacheDao.list(uri, listener, uriParam, reqParam, isForce, guid);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }
    }

    @JsMethod(sync = true)
    public String syncList(INativeContext iNativeContext, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String uri = param.optString("uri");
        String uriParam = param.optString("uriParam");
        String reqParam = param.optString("reqParam");
        boolean isForce = param.optBoolean("isForce");
        String guid = param.optString("guid");
        if (TextUtils.isEmpty(reqParam)) {
            Logger.w(TAG, "reqParam is null");
            return ProtocolUtils.getErrorMessage(false, "reqParam is null");
        }
        if (TextUtils.isEmpty(uri)) {
            Logger.w(TAG, "uri is null");
            return ProtocolUtils.getErrorMessage(false, "uri is null");
        }
        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            return ProtocolUtils.getErrorMessage(false, "guid is null");
        }
        try {
            String data = mJsCacheDao.list(uri, uriParam, reqParam, isForce, guid);
            if (TextUtils.isEmpty(data)) {
                Logger.w(TAG, "fail to get result,please check the param");
                return ProtocolUtils.getErrorMessage(false, "fail to get result,please check the param");
            }
            return ProtocolUtils.getSuccessMessage(
                true, "returnMessage",
                data);
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
    }

    @JsMethod(sync = true)
    public String searhListCache(INativeContext iNativeContext, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String whereCondition = param.optString("whereCondition");
        int page = param.optInt("page");
        int pageSize = param.optInt("pageSize");
        String guid = param.optString("guid");
        if (TextUtils.isEmpty(whereCondition)) {
            Logger.w(TAG, "whereCondition is null");
            return ProtocolUtils.getErrorMessage(false, "whereCondition is null");
        }
        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            return ProtocolUtils.getErrorMessage(false, "guid is null");
        }
        if (page < 0) {
            Logger.w(TAG, "page < 0");
            return ProtocolUtils.getErrorMessage(false, "page < 0");
        }
        if (pageSize <= 0) {
            Logger.w(TAG, "pageSize <= 0");
            return ProtocolUtils.getErrorMessage(false, "pageSize <= 0");
        }
        try {
            List<String> data = mJsCacheDao.searhListCache(whereCondition, page, pageSize, guid);
            // Each returned string becomes one array element in list order, and the array is sent
            // as the string value of returnMessage; an empty list gives "[]" as a success.
            JSONArray array = new JSONArray();
            int i = 0;
            for (String str : data) {
                array.put(i, str);
                i++;
            }
            return ProtocolUtils.getSuccessMessage(
                    true, "returnMessage",
                    array.toString());
        } catch (JSONException e) {
            Logger.e(TAG, "Json put 操作出错" + e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
    }

    @JsMethod(sync = true)
    public String recycle(INativeContext iNativeContext, JSONObject param) {
        mJsCacheDao.recycle();
        return ProtocolUtils.getSuccessMessage(true);
    }

    @JsMethod(sync = true)
    public String clearListCache(INativeContext iNativeContext, JSONObject param) {
        mJsCacheDao.clearListCache();
        return ProtocolUtils.getSuccessMessage(true);
    }

    @JsMethod(sync = true)
    public String clearDetailCache(INativeContext iNativeContext, JSONObject param) {
        mJsCacheDao.clearDetailCache();
        return ProtocolUtils.getSuccessMessage(true);
    }
}
