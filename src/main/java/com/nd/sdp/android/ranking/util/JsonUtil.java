/*
 * Converts between JSON text and objects with one shared Jackson ObjectMapper. Both methods return
 * null instead of throwing, so callers must check for null.
 */
package com.nd.sdp.android.ranking.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * 用于Json及实体对象间的转换
 *
 */
public class JsonUtil {

    private static final ObjectMapper mapper = new ObjectMapper();

	public JsonUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static <T> T toBean(String jsonString, Class<T> clazz){
		T bean = null;
		// Null or empty input skips parsing and returns null, the same result as a parse failure.
		if (jsonString != null && !jsonString.isEmpty()) {
			try {
				bean = mapper.readValue(jsonString, clazz);
			} catch (IOException e) {
				// Read or mapping errors are printed and swallowed, so bean stays null.
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	public static String toString(Object obj){
		String jsonString = null;
		try {
			jsonString = mapper.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			// A serialization failure leaves jsonString null.
			e.printStackTrace();
		}
		return jsonString;
	}


}
