/*
 * Converts between JSON strings and objects through one shared static ObjectMapper created by the
 * first call of any method, ignoring unknown properties on read and leaving null fields out on
 * write. Any failure is printed and returned as null.
 */
package com.nd.android.weiboui.utils.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class JacksonUtil {

	/**
	 * Public and mutable: a mapper assigned here is used by all three methods and skips the
	 * default setup.
	 */
	public static ObjectMapper objectMapper = null;

	/**
	 * 将json字符串转化成Map或List
	 * 
	 * @param jsonString
	 * @param clazz
	 * @return
	 */
	public static <T> T readValue(String jsonString, TypeReference<T> clazz) {
		// The TypeReference overload keeps generic types, so a List<Foo> target yields Foo
		// elements rather than maps.
		if (objectMapper == null) {
			objectMapper = new ObjectMapper();
			objectMapper.disable(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		}

		T t = null;
		try {
			t = objectMapper.readValue(jsonString, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return t;
	}

	/**
	 * 将json 字符串转化为对象
	 * 
	 * @param jsonString
	 * @param valueType
	 * @return
	 */
	public static <T> T readValue(String jsonString, Class<T> valueType) {
		if (objectMapper == null) {
			objectMapper = new ObjectMapper();
			objectMapper.disable(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		}
		T t = null;
		try {
			t = objectMapper.readValue(jsonString, valueType);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return t;
	}

	/**
	 * 将Object转化成json字符串
	 * 
	 * @param obj
	 * @return
	 */
	public static String toJSon(Object obj) {
		if (objectMapper == null) {
			objectMapper = new ObjectMapper();
			objectMapper.disable(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		}
		String jsonString = null;
		try {
			jsonString = objectMapper.writeValueAsString(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonString;
	}
}
