/*
 * Base for JS-callable cache DAOs. The constructor parses a JSON config into protected fields that
 * subclasses read when building their CacheDao. Each ICacheDaoJsInterface call answers with
 * context.fail until a subclass overrides it, so a list DAO rejects get and a detail DAO rejects
 * list. prepareOptions and prepareUriParamMap convert a per-call request's options and bind
 * objects into the maps CacheDao methods take.
 */
package com.nd.smartcan.appfactory.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.INativeContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于 sdp sdk 的 cacheDao的 js函数封装 
 * 形参直接映射js中传递过来的参数。
 */
public class DefaultJsCacheDao implements ICacheDaoJsInterface {
	private final static String TAG = DefaultJsCacheDao.class.getSimpleName();
	final JSONObject mParam;
	String guid = UUID.randomUUID().toString();

	public DefaultJsCacheDao(JSONObject param) {
		mParam = param;
		// Runs during construction, so by the time a subclass constructor body runs, every field
		// below already holds either its parsed or its default value.
		parseParam();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String _apiId_ns = "";
	protected String _apiId_name = "";
	protected String _type = "cacheProxy";

	/**
	 * Defaults stay in effect for any key the config omits: expire 600, pagesize 10, lastpage
	 * condition 1, and empty key field, sort field and url.
	 */
	protected int _expire = 600;
	protected int _pagesize = 10;
	protected String _key_field = "";
	protected String _sort_field = "";
	protected String _url = "";
	protected int _lastpage_condition = 1;
	protected boolean _languageSensitive = false;

	protected boolean _no_authorization = false;

	protected String _mode = "";

	private void parseParam() {
		// A null config leaves every field at its default.
		if (mParam == null) {
			return;
		}
		// All keys share one try block, so the first getter that throws stops parsing of every
		// later key. For example, with {"pagesize":"abc","api":{"url":"u"}}, getInt fails on
		// pagesize and _url stays "".
		try {
			if (mParam.has(DaoConstants.KEY_TYPE)) {
				_type = mParam.getString(DaoConstants.KEY_TYPE);
			}

			if (mParam.has(DaoConstants.KEY_APIID)) {
				JSONObject apiId = mParam.getJSONObject(DaoConstants.KEY_APIID);
				if (apiId.has(DaoConstants.KEY_APIID_NS)) {
					_apiId_ns = apiId.getString(DaoConstants.KEY_APIID_NS);
				}
				if (apiId.has(DaoConstants.KEY_APIID_NAME)) {
					_apiId_name = apiId.getString(DaoConstants.KEY_APIID_NAME);
				}
			}

			if (mParam.has(DaoConstants.KEY_MODE)) {
				_mode = mParam.getString(DaoConstants.KEY_MODE);
			}

			if (mParam.has(DaoConstants.KEY_PAGESIZE)) {
				_pagesize = mParam.getInt(DaoConstants.KEY_PAGESIZE);
			}

			if (mParam.has(DaoConstants.KEY_RESPONSE_FIELD)) {
				JSONObject responseField = mParam.getJSONObject(DaoConstants.KEY_RESPONSE_FIELD);
				if (responseField.has(DaoConstants.KEY_KEY_FIELD)) {
					_key_field = responseField.getString(DaoConstants.KEY_KEY_FIELD);
				}
				if (responseField.has(DaoConstants.KEY_SORT_FIELD)) {
					_sort_field = responseField.getString(DaoConstants.KEY_SORT_FIELD);
				}
			}

			if (mParam.has(DaoConstants.KEY_API)) {
				JSONObject api = mParam.getJSONObject(DaoConstants.KEY_API);
				if (api.has(DaoConstants.KEY_URL)) {
					_url = api.getString(DaoConstants.KEY_URL);
				}
			}

			if (mParam.has(DaoConstants.KEY_LAST_PAGE_CONDITION)) {
				_lastpage_condition = mParam.getInt(DaoConstants.KEY_LAST_PAGE_CONDITION);
			}

			if (mParam.has(DaoConstants.KEY_LANGUAGE_SENSITIVE)) {
				_languageSensitive = mParam.getBoolean(DaoConstants.KEY_LANGUAGE_SENSITIVE);
			}

			if (mParam.has(DaoConstants.KEY_EXPIRE)) {
				_expire = mParam.getInt(DaoConstants.KEY_EXPIRE);
			}
			if (mParam.has(DaoConstants.KEY_NO_AUTH)) {
				// optBoolean yields false for a non-boolean value instead of throwing, so this key
				// cannot abort parsing.
				_no_authorization = mParam.optBoolean(DaoConstants.KEY_NO_AUTH);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clearDetailCache(INativeContext context, JSONObject jobj) {
		Logger.v(TAG, "clearDatailCache-default-doNothing");
		context.fail("This is not a detail cacheDao");
	}

	@Override
	public void clearListCache(INativeContext context, JSONObject jobj) {
		Logger.v(TAG, "clearListCache-default-doNothing");
		context.fail("This is not a list cachedao");
	}

	@Override
	public void get(INativeContext context, JSONObject jobj) {
		Logger.v(TAG, "get-default-doNothing");
		context.fail("This is not a detail cacheDao");
	}

	@Override
	public void list(INativeContext context, JSONObject jobj) {
		Logger.v(TAG, "list-default-doNothing");
		context.fail("This is not a list cachedao");
	}

	@Override
	public void nextPage(INativeContext context, JSONObject jobj) {
		Logger.v(TAG, "nextPage-default-doNothing");
		context.fail("This is not a list cachedao");
	}

	/**
	 * Copies the request's options object, then adds the no-auth flag only if absent. For example,
	 * options {"a":1} with _no_authorization true gives {"a":1,"_maf_no_authorization":true},
	 * while an explicit false from the caller is kept.
	 */
	protected Map<String, Object> prepareOptions(JSONObject param) {
		Map<String,Object> options = new HashMap<>();
		// A missing or non-object options value is skipped, leaving only the no-auth entry.
		JSONObject o = param.optJSONObject(DaoConstants.KEY_OPTIONS);
		if (o != null) {
			Iterator<String> it = o.keys();
			while (it.hasNext()) {
				String key = it.next();
				options.put(key, o.opt(key));
			}
		}
		if (!options.containsKey(DaoConstants.KEY_NO_AUTH)) {
			options.put(DaoConstants.KEY_NO_AUTH, _no_authorization);
		}
		return options;
	}

	protected JSONObject prepareUriParam(JSONObject param) {
		// Returns the request's own bind object rather than a copy, or a fresh empty object when
		// bind is missing or not an object.
		JSONObject o = param.optJSONObject(DaoConstants.KEY_BIND);
		return o == null ? new JSONObject() : o;
	}
	protected Map<String,Object> prepareUriParamMap(JSONObject param) {
		// Same source as prepareUriParam, but copied into a new map; a missing bind yields an
		// empty map.
		Map<String,Object> paramMap = new HashMap<String, Object>();
		JSONObject o = param.optJSONObject(DaoConstants.KEY_BIND);
		if (o != null) {
			Iterator<String> it = o.keys();
			while (it.hasNext()) {
				String key = it.next();
				paramMap.put(key, o.opt(key));
			}
		}
		return paramMap;
	}
}
