/*
 * Converts between JSON text and Java objects with fastjson, exchanging dates in the .NET style.
 * defaultConfig sends every Date through DotnetDateDeserializer, and serialize registers the
 * matching DotnetDateSerializer for output. The map and HttpParams converters build JSON-like text
 * by hand with single-quoted, escaped strings from quote.
 */
package com.erp.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.erp.common.entity.DotnetDateDeserializer;
import com.erp.common.entity.DotnetDateSerializer;
import com.erp.common.util.net.HttpParams;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class JSONHelper {

	private static ParserConfig defaultConfig = new ParserConfig() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public ObjectDeserializer getDeserializer(Class<?> clazz, Type type) {
			// Only Date is redirected. Every other type uses fastjson's normal lookup.
			if (clazz == Date.class) {
				return DotnetDateDeserializer.instance;
			}
			return super.getDeserializer(clazz, type);
		};
	};

	public JSONHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Deprecated
	public static <T> T deserialize(Class<T> clazz, JSONObject jsonObject) {
		return JSON.parseObject(jsonObject.toString(), clazz, defaultConfig,
				JSON.DEFAULT_PARSER_FEATURE, new Feature[0]);
	}

	public static <T> T deserialize(Type T, String str) {
		return JSON.parseObject(str, T, defaultConfig, JSON.DEFAULT_PARSER_FEATURE, new Feature[0]);
	}

	@Deprecated
	public static <T> List<T> deserialize(Type T, JSONArray jsonObject) {
		// Goes through JSON.parseArray without defaultConfig, so Dates here are not handled by
		// DotnetDateDeserializer.
		return JSON.parseArray(jsonObject.toString(), (Class<T>) T);
	}

	public static <T> List<T> deserializeArray(Type T, String str) {
		return parseArray(str, (Class) T);
	}

	/**
	 * Builds single-quoted pairs with backslashes and single quotes escaped; an empty map returns ""
	 * rather than "{}".
	 */
	public static String hashMapToJson(Map<String, String> param) {
		if (param.size() > 0) {
			String jsonParam = "{";
			for (Map.Entry<String, String> entry : param.entrySet()) {
				jsonParam += (quote(entry.getKey()) + ":");
				jsonParam += (quote(entry.getValue()) + ",");
			}
			// Cuts at the last comma, which is the trailing one after the final value. So {a=1}
			// gives {'a':'1'}.
			jsonParam = jsonParam.substring(0, jsonParam.lastIndexOf(","));
			jsonParam += "}";
			return jsonParam;
		}
		return "";
	}

	public static String httpParamsToJson(HttpParams param) {
		List<NameValuePair> nameValuePairs = param.toNameValuePairs();
		if (nameValuePairs.size() > 0) {
			String jsonParam = "{";
			for (int i = 0; i < nameValuePairs.size(); i++) {
				jsonParam += (quote(nameValuePairs.get(i).getName()) + ":");
				jsonParam += (quote(nameValuePairs.get(i).getValue()) + ",");
			}
			// Same construction as hashMapToJson, but over the pairs in the order they are listed.
			// With no pairs it returns "".
			jsonParam = jsonParam.substring(0, jsonParam.lastIndexOf(","));
			jsonParam += "}";
			return jsonParam;
		}
		return "";
	}

	private static String quote(String s) {
		// Backslashes are escaped before quotes, so the added backslashes aren't doubled. For
		// example, it's becomes 'it\'s'. A null becomes 'null' through String.valueOf.
		return "'" + String.valueOf(s).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	public static final <T> List<T> parseArray(String text, Class<T> clazz) {
		List<T> list = null;
		// A null text gives null, not an empty list.
		if (text == null) {
			return null;
		} else {
			list = new ArrayList<T>();
			DefaultJSONParser parser = new DefaultJSONParser(text,
					defaultConfig);
			parser.parseArray(clazz, list);

			parser.close();

			return list;
		}
	}

	public static <T> String serialize(Object object) {
		// A new config is built on each call, so the Date mapping never leaks into fastjson's
		// global settings.
		SerializeConfig serializeConfig = new SerializeConfig();
		serializeConfig.put(Date.class, DotnetDateSerializer.instance);
		return JSON.toJSONString(object, serializeConfig, new SerializerFeature[0]);
	}
}
