/*
 * Static wrappers that each open a fresh DeviceApiDataBase for one operation, run it, and close it
 * in finally, so no connection is kept between calls. Exceptions are printed and swallowed.
 */
package com.nd.android.sdp.cordova.lib.database;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class DeviceDbUtil {

    public DeviceDbUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void delData(Context mContext) {
        DeviceApiDataBase deviceApiDataBase = null;
        try {
            deviceApiDataBase = new DeviceApiDataBase(mContext);
            deviceApiDataBase.delData();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if( deviceApiDataBase != null ) {
                deviceApiDataBase.close();
            }
        }
    }

    public static String getKeyByValue(Context mContext, String value) {
        // Stays the empty string if opening the database or the lookup throws.
        String result = "";
        DeviceApiDataBase db = null;
        try{
            db = new DeviceApiDataBase(mContext);
            result = db.getKeyByValue(value);
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if( db != null ) {
                db.close();
            }
        }

        return result;
    }

    public static Map<String, String> getMap(Context mContext) {
        // Unlike the inner getMap, which returns an empty map on a failed query, this returns null
        // if constructing the database object throws, so callers must check for null.
        Map<String, String> result = null;
        DeviceApiDataBase apiDataBase = null;
        try {
            apiDataBase = new DeviceApiDataBase(mContext);
            result = apiDataBase.getMap();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if( apiDataBase != null ) {
                apiDataBase.close();
            }
        }

        return result;
    }

    public static void saveMap(Context mContext, Map<String, String> map) {
        // The existing rows are not cleared first; to replace the stored mapping, call delData
        // before this.
        DeviceApiDataBase db = null;
        try {
            db = new DeviceApiDataBase(mContext);
            db.saveMap(map);
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if( db != null ) {
                db.close();
            }
        }
    }


}
