/*
 * Static helpers shared by the data center and the default providers. They flatten a JSON object
 * string into a string map, refuse calls made on the main thread, and validate provider names and
 * filters as dotted, package-style strings.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.os.Looper;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Datacenter的工具类
 */
public final class DataProviderUtils {

    /**
     * Separator that every name and every non-null filter must contain at least once.
     */
    public static final String SDOT = ".";

    public DataProviderUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * json 转换成 Map<String, String>
	 * 
	 * @param json
	 *            json 字符串
	 * @return map
	 * 
	 * @throws JSONException
	 */
    public static HashMap<String, String> Json2Map(String json) throws JSONException {

    	// Null or empty input returns null, not an empty map.
    	if (TextUtils.isEmpty(json)) {
    		return null;
    	}

        HashMap<String, String> map = new HashMap<String, String>();

        JSONObject j = new JSONObject(json);
        Iterator<String> keys = j.keys();

        while (keys.hasNext()) {
            // Values become text through String.valueOf, so {"a":1,"b":{"c":2}} gives a="1" and
            // b="{"c":2}"; nested objects keep their JSON text.
            String k = String.valueOf(keys.next());
            String v = String.valueOf(j.get(k));

            map.put(k, v);
        }
        return map;
    }

	/**
	 * 检测是不是主线程中调用
	 * @throws IllegalArgumentException
	 */
	public static void checkIsNotMianLoop() {

		// Looper.myLooper() is null on a thread without a looper, so such threads pass; only the
		// main thread throws.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalArgumentException("必须在工作线程调用 query方法 ");
		}
	}

	/**
	 * 检测参数的有效性
	 * @param name 名称
	 * @param filterList filter
	 * @throws IllegalStateException
	 */
	public static void checkParamValid(String name,  List<String> filterList) {

		// For example "a.b" passes, while "ab", "" and "   " throw.
		if(name == null || name.trim().isEmpty()) {
            throw new IllegalStateException("name 值是null或者空串");
        }

        if (!name.contains(SDOT)) {
            throw new IllegalStateException("name 值必须用java取包名规则定义，并且至少有一个 .   ");
        }

        if (filterList != null) {
			for (String f : filterList) {

				// Null entries are skipped, but an empty string has no dot and throws.
				if (f == null) {
					continue;
				}

				if (!f.contains(SDOT)) {
					throw new IllegalStateException("filterList 值如果不为空，那么必须以java 包名规则定义，至少有一个 . " + f);
				}
			}
        }
	}
}
