/*
 * Static helpers that each create a new DeviceApiDataBase for the given Context, run one operation
 * on it and close it in finally, so callers never hold the database object. Failures are printed
 * and not rethrown.
 */
package com.nd.android.sdp.cordova.library.database;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class DeviceDbUtil {

	public DeviceDbUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Rows are added to those already stored, so call delData first to replace the whole set.
	 */
	public static void saveMap(Context context,Map<String, String> map) {
		DeviceApiDataBase dataBase = null;
		try {
			dataBase = new DeviceApiDataBase(context);
			dataBase.saveMap(map);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dataBase != null) {
				dataBase.close();
			}
		}
	}
	public static void delData(Context context) {
		DeviceApiDataBase dataBase = null;
		try {
			dataBase = new DeviceApiDataBase(context);
			dataBase.delData();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dataBase != null) {
				dataBase.close();
			}
		}
	}
	
	public static String getKeyByValue(Context context, String value) {
		String key = "";
		DeviceApiDataBase dataBase = null;
		try {
			dataBase = new DeviceApiDataBase(context);
			key = dataBase.getKeyByValue(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dataBase != null) {
				dataBase.close();
			}
		}
		return key;
	}

	/**
	 * If creating the database throws, this returns null, not an empty map. getKeyByValue instead
	 * falls back to the empty string.
	 */
	public static Map<String, String> getMap(Context context) {
		Map<String, String> map = null;
		DeviceApiDataBase dataBase = null;
		try {
			dataBase = new DeviceApiDataBase(context);
			map = dataBase.getMap();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dataBase != null) {
				dataBase.close();
			}
		}
		return map;
	}
}
