/*
 * Reads a server response into the pieces CacheProxy needs. Deleted items come from
 * "delete_items", the error text from "Msg" and the update tick from "update_time" (0 when
 * absent). A detail is the raw response string. Lists and globals are split from the parsed JSON:
 * list entries become list data, and the remaining top-level entries become global values.
 */
package com.nd.smartcan.datalayer.cache;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CacheProxyImpl extends CacheProxy {
    private static final String TAG = "CacheProxyImpl";

    public CacheProxyImpl() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getDeletedFromResponse() {
        return MapHelper.getStringValueByKey(mResponseJson, "delete_items", "");
    }

    @Override
    protected String getDetailFromResponse() {
        return mHttpClient.getResponseString();
    }

    @Override
    protected String getErrorMsgFromResponse() {
        return MapHelper.getStringValueByKey(mResponseJson, "Msg", "");
    }

    /**
     * A top-level object yields the items of its first List-valued entry; a top-level array is
     * returned as is.
     */
    @Override
    protected List<Object> getListDataFromResponse() {
        // must is List
        List<Object> listData = new ArrayList<Object>();

        Json2Std json2Std = httpClient().getJson2Std();
        if (json2Std.isMap()) {
            Map<String, Object> result = json2Std.getResultMap();
            Iterator it = result.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                Object o = result.get(key);
                if (o instanceof List) {
                    listData.addAll((List<Object>)o);
                    Log.d(TAG, "getListDataFromResponse, add Key =" + key);
                    // Only one list is taken, so which key wins depends on the map's iteration
                    // order.
                    break;
                }
            }
        } else {
            listData = json2Std.getResultArray();
        }
        return listData;
    }

    /**
     * Copies every top-level entry that is not a List, so scalars and nested maps both become
     * global values.
     */
    @Override
    protected Map<String, Object> getListGlobalFromResponse() {
        Map<String, Object> globalMap = new HashMap<String, Object>();
        Map<String, Object> httpResultMap = httpClient().getRetrievedJson();
        Iterator it = httpResultMap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Object o = httpResultMap.get(key);
            if (!(o instanceof List)) {
                globalMap.put(key, o);
            }
        }
        return globalMap;
    }

    @Override
    protected long getResponseTick() {
        return MapHelper.getLongValueByKey(mResponseJson, "update_time", 0L);
    }

}
