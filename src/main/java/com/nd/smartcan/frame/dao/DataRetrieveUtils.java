/*
 * Adapts the DAO's typed retrieve callbacks to IJSDataRetrieveListener, whose data arrives as
 * strings. The two factory methods wrap a JS listener and forward each callback after converting
 * its data with objectToString, convertListToString or turnObjMapToString. When the JS listener is
 * null, each wrapper silently drops the call.
 */
package com.nd.smartcan.frame.dao;

import android.os.Handler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataRetrieveUtils {
    
    private static String TAG = DataRetrieveUtils.class.getSimpleName();

    public DataRetrieveUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Joins the elements verbatim between brackets, with no quoting. ["{\"a\":1}", "{\"b\":2}"]
     * becomes [{"a":1},{"b":2}], while ["x"] becomes [x]. Elements therefore need to be JSON text
     * already for the result to be valid JSON. A null list returns null.
     */
    public static String convertListToString(List<String> sourceList) {
        if (sourceList != null) {
            JSONArray jsonArray = new JSONArray();
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (String str : sourceList) {
                builder.append(str);
                builder.append(",");
            }
            // The trailing comma is removed only when at least one element was appended, so an
            // empty list gives "[]".
            if (sourceList.isEmpty() == false) {
                builder.deleteCharAt(builder.length() - 1);
            }
            builder.append("]");
            return builder.toString();
        }
        return null;
    }

    public static IDataRetrieveListener getDataRetrieveListener(final IJSDataRetrieveListener jsListener) {

        IDataRetrieveListener listener = new IDataRetrieveListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void done() {
                if (null != jsListener) {
                    jsListener.done();
                }
            }

            @Override
            public Handler getCallBackLooperHandler() {
                return null;
            }

            @Override
            public void onCacheDataRetrieve(Object data, boolean hasMore) {
                if (null != jsListener) {
                    // Detail callbacks carry no extra params, so the JS side receives an empty
                    // string in that slot.
                    jsListener.onCacheDataRetrieve(objectToString(data), "", hasMore);
                }

            }

            @Override
            public void onException(Exception e) {
                if (null != jsListener) {
                    jsListener.onException(e);
                }
            }

            @Override
            public void onServerDataRetrieve(Object data) {
                if (null != jsListener) {
                    // The server data is converted the same way as the cached data, and the extra
                    // params slot is again an empty string.
                    jsListener.onServerDataRetrieve(objectToString(data), "");
                }

            }
        };
        return listener;
    }

    public static IListDataRetrieveListener getListRetrieveListener(final IJSDataRetrieveListener jsListener) {

        IListDataRetrieveListener<String> listener = new IListDataRetrieveListener<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void done() {
                if (null != jsListener) {
                    jsListener.done();
                }
            }

            @Override
            public Handler getCallBackLooperHandler() {
                return null;
            }

            @Override
            public void onCacheDataRetrieve(List<String> data,
                    Map<String, Object> extraParams, boolean isCache) {
                if (jsListener != null) {
                    // The JS side receives true as the third argument whatever isCache holds. The
                    // extra params are sent as a JSON object string.
                    jsListener.onCacheDataRetrieve(convertListToString(data), turnObjMapToString(extraParams), true);
                }
            }

            @Override
            public void onException(Exception e) {
                if (null != jsListener) {
                    jsListener.onException(e);
                }

            }

            @Override
            public void onServerDataRetrieve(List<String> data,
                    Map<String, Object> extraParams) {
                if (null != jsListener) {
                    jsListener.onServerDataRetrieve(convertListToString(data), turnObjMapToString(extraParams));
                }

            }
        };
        return listener;
    }

    /**
     * Returns "" for null and a String unchanged. Other objects are serialized with Jackson, so
     * the Integer 5 becomes "5" and a map becomes JSON text. A serialization failure also yields
     * "".
     */
    public static String objectToString(final Object data) {
        if(data == null){
            return "";
        } 
        
        if (data instanceof String) {
            return (String) data;
        }
        
        ObjectMapper om = new ObjectMapper();
        try {
            return om.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            return "";
        }
    }
    
    /**
     * Each value goes through objectToString, so nested objects end up as JSON strings inside the
     * result: {page={n=1}} becomes {"page":"{\"n\":1}"}. A null map gives "{}".
     */
    public static String turnObjMapToString(Map<String, Object> map) {
        JSONObject jsonObj = new JSONObject();
        if (map != null) {
            Set<String> keys = map.keySet();
            try {
                for (String key : keys) {
                    Object obj = map.get(key);
                    jsonObj.put(key, objectToString(obj));
                }
            } catch (JSONException e) {
                Logger.w(TAG, "" + e.getMessage());
            }
        }
        return jsonObj.toString();
    }

}
