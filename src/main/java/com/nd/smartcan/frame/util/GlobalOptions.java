/*
 * Loads optional key/value settings from the classpath resource global_config.properties into a
 * static Properties object and serves lookups from it.
 */
package com.nd.smartcan.frame.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.Properties;

public final class GlobalOptions {

	private static Properties pro = new Properties();

	private GlobalOptions() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns null for unknown keys, and for every key before loadGlobalConfig has succeeded.
	 */
	public static String getConfig(String key) {
		return pro.getProperty(key);
	}

	/**
	 * A missing resource makes load fail with an exception. It is caught and logged, leaving any
	 * earlier values in place; keys loaded again are overwritten.
	 */
	public static void loadGlobalConfig() {
		try {
			pro.load(GlobalHttpConfig.class
					.getResourceAsStream("/global_config.properties"));
		} catch (Exception e) {
			Logger.i(GlobalHttpConfig.class, "global_config.properties not found , ignore");
		}
	}
}
