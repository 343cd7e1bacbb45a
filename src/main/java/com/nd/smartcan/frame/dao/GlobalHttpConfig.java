/*
 * Holds process-wide HTTP arguments in three places at once: DataSourceGlobalArgument,
 * ClientResource's global arguments, and a local map read by getArgument. bindArgument and
 * unBindArgument update all three, in that order. loadGlobalConfig binds every entry of a
 * properties file on the classpath.
 */
package com.nd.smartcan.frame.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.datalayer.DataSourceGlobalArgument;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 全局http请求配置
 */
public final class GlobalHttpConfig {

	/**
	 * Mirrors the bound values only for getArgument. Values loaded from the properties file are
	 * Strings.
	 */
	private static Map<String, Object> mParamMap = new HashMap<String, Object>();

	private GlobalHttpConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 绑定http请求参数
	 */
	public static void bindArgument(String name, Object value) {
		DataSourceGlobalArgument.bindArgument(name, value);
		ClientResource.bindGlobalArgument(name, value);
		mParamMap.put(name, value);
	}

	/**
	 * 解除绑定http请求参数
	 */
	public static void unBindArgument(String name) {
		DataSourceGlobalArgument.unBindArgument(name);
		ClientResource.delbindGlobalArgument(name);
		mParamMap.remove(name);
	}

	public static Object getArgument(String name) {
		return mParamMap.get(name);
	}

	/**
	 * 读取http_global_param.properties
	 */
	public static void loadGlobalConfig() {
		try {
			Properties prop = new Properties();
			// If the resource is missing, getResourceAsStream returns null and Properties.load
			// throws NullPointerException, which the catch below logs as "not found".
			prop.load(GlobalHttpConfig.class.getResourceAsStream("/http_global_param.properties"));
			Enumeration<?> em = prop.propertyNames();
			while (em.hasMoreElements()) {
				String key = (String) em.nextElement();
				Logger.i(GlobalHttpConfig.class, "load http global param ,name=" + key + " value=" + prop.getProperty(key));
				// Each property goes through bindArgument. A failure part way leaves the earlier
				// keys bound.
				GlobalHttpConfig.bindArgument(key, prop.getProperty(key));
			}
		} catch (Exception e) {
			Logger.i(GlobalHttpConfig.class, "http_global_param.properties not found , ignore");
		}

	}

}
