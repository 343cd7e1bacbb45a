/*
 * Key names shared by DefaultJsCacheDao's config parsing and by the per-call JSON objects the DAOs
 * read. Config keys nest: apiId holds ns and name, api holds url, and response_field holds
 * key_field and sort_field. Per-call objects use bind, options and force.
 */
package com.nd.smartcan.appfactory.dao;

import com.nd.sdp.imapp.fix.Hack;

/**
 * some constants only used in DAO map properties.
 * 
 */
public class DaoConstants {
	public static final String KEY_APIID = "apiId";
	public static final String KEY_APIID_NS = "ns";
	public static final String KEY_APIID_NAME = "name";
	public static final String KEY_URL = "url";
	public static final String KEY_EXPIRE = "expire";
	public static final String KEY_LANGUAGE_SENSITIVE = "languageSensitive";
	public static final String KEY_API = "api";
	public static final String KEY_KEY_FIELD = "key_field";
	public static final String KEY_RESPONSE_FIELD = "response_field";
	public static final String KEY_SORT_FIELD = "sort_field";
	public static final String KEY_LAST_PAGE_CONDITION = "lastPageCondition";
	public static final String KEY_TYPE = "type";
	public static final String KEY_BIND = "bind";
	public static final String KEY_OPTIONS = "options";
	public static final String KEY_PAGESIZE = "pagesize";
	public static final String KEY_MODE = "mode";
	public static final String KEY_FORCE = "force";
	/**
	 * Read from the config and also looked up inside per-call options, where a value the caller
	 * supplies wins over the config's.
	 */
	public static final String KEY_NO_AUTH = "_maf_no_authorization";

	public DaoConstants() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
