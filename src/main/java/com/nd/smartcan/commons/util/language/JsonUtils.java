/*
 * Wraps one shared, statically configured Jackson ObjectMapper to turn JSON text into lists, maps
 * and typed objects, and back. Reading ignores unknown properties, beans without properties are
 * written instead of failing, and dates use yyyy-MM-dd. The typed list and map readers first parse
 * into plain maps, then convert each element with map2pojo.
 */
package com.nd.smartcan.commons.util.language;

import android.annotation.SuppressLint;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 处理
 * 
 *
 */
@SuppressLint("SimpleDateFormat")
public class JsonUtils {

	/**
	 * Shared by every method here and exposed by getInstance, so a configuration change made
	 * through it affects all of them.
	 */
	private static final ObjectMapper objectMapper = new ObjectMapper();

	static {
		objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		objectMapper.configure(
				SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		// Dates are read and written as year-month-day text, so the time of day is dropped on
		// output.
		objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
	}

	public static ObjectMapper getInstance() {
		return objectMapper;
	}

	/**
	 * json字符串转换为List集合
	 * 
	 * @param str
	 * @throws IOException
	 *             文本格式错误等异常
	 */
	@SuppressWarnings("unchecked")
	public static List<?> json2list(String str) throws IOException {
		// The anonymous TypeReference subclass carries the List type; its element type is a
		// wildcard, so elements come back as maps, lists, strings, numbers or booleans.
		return objectMapper.readValue(str, new TypeReference<List<?>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
		});
	}

	/**
	 * json字符串转换为List集合
	 * 
	 * @param str
	 * @throws Exception
	 *             文本格式错误等异常
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> json2list(String str, Class<T> c)
			throws Exception {
		// Because T is erased, each element is read as a map, and map2pojo then builds a c
		// instance from it, e.g. [{"id":1}] with c = User gives one User. Each element must be a
		// JSON object, otherwise the loop's Map cast fails.
		List<Map<String, T>> list = (List) objectMapper.readValue(str,
				new TypeReference<List<T>>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}
				});
		List<T> retList = new ArrayList<T>();
		for (Map<String, T> vo : list) {
			retList.add(map2pojo(vo, c));
		}
		return retList;
	}

	/**
	 * 文本转换为map
	 * 
	 * @param str
	 * @throws IOException
	 *             文本格式错误等异常
	 */
	@SuppressWarnings("unchecked")
	public static <T> Map<String, Object> json2map(String str)
			throws IOException {
		return objectMapper.readValue(str, Map.class);
	}

	/**
	 * 文本转换为map
	 * 
	 * @param str
	 * @throws IOException
	 *             文本格式错误等异常
	 */
	@SuppressWarnings("unchecked")
	public static <T> Map<String, T> json2map(String str, Class<T> c)
			throws IOException {
		// Same approach as the typed json2list: each top-level value must be a JSON object and is
		// converted to c with map2pojo, while keys are kept as they are.
		Map<String, Map<String, T>> map = (Map) objectMapper.readValue(str,
				new TypeReference<Map<String, T>>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}
				});
		Map<String, T> retMap = new HashMap<String, T>();
		Set<Entry<String, Map<String, T>>> esT = map.entrySet();
		Iterator<Entry<String, Map<String, T>>> iT = esT.iterator();
		while (iT.hasNext()) {
			Entry<String, Map<String, T>> e = iT.next();
			retMap.put(e.getKey(), map2pojo(e.getValue(), c));
		}

		return retMap;
	}

	/**
	 * 文本转换为指定class
	 * 
	 * @param str
	 * @throws IOException
	 *             文本格式错误等异常
	 */
	public static <T> T json2pojo(String str, Class<T> t) throws IOException {
		return objectMapper.readValue(str, t);
	}

	/**
	 * 将List转换成特定格式的JSON字符串
	 * 
	 * @param val
	 * @throws IOException
	 */
	public static <T> String list2jsonStr(List<T> val) throws IOException {
		return objectMapper.writeValueAsString(val);
	}

	/**
	 * 将map转换成JSONObject
	 * 
	 * @param val
	 * @throws JsonProcessingException
	 * @throws JSONException
	 */
	public static <T> JSONObject map2jsonObj(Map<String, T> val)
			throws JsonProcessingException, JSONException {
		String str = objectMapper.writeValueAsString(val);
		// The map is serialized to text and reparsed by org.json, so nested values become org.json
		// types such as JSONObject and JSONArray.
		return new JSONObject(str);
	}

	/**
	 * 将map转换成特定格式的JSON字符串
	 * 
	 * @param val
	 * @throws IOException
	 */
	public static <T> String map2jsonStr(Map<String, T> val) throws IOException {
		return objectMapper.writeValueAsString(val);
	}

	/**
	 * 将map转换成特定格式的对象
	 * 
	 * @param map
	 * @param tClass
	 */
	public static <T> T map2pojo(Map map, Class<T> tClass) {
		// convertValue maps without going through text and applies the same unknown-property and
		// date settings; a mismatch throws IllegalArgumentException.
		return objectMapper.convertValue(map, tClass);
	}

	/**
	 * 将对象转化成JSON字符串
	 * 
	 * @param val
	 * @throws IOException
	 */
	public static String obj2json(Object val) throws IOException {
		return objectMapper.writeValueAsString(val);
	}

	private JsonUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
