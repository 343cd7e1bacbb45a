/*
 * Adapts a list-mode CacheDao to the JS-facing list, nextPage and clearListCache calls. The
 * superclass constructor parses the JSON config into fields first, then prepareDao builds an
 * XCacheDao whose Api and list definition read them. Each list or nextPage call wraps the caller's
 * context in a new XListDataRetrieveListener, so cache, server, completion and error callbacks go
 * back to that call. Options are written onto the dao before each request.
 */
package com.nd.smartcan.appfactory.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

import org.json.JSONObject;

/**
 * 基于 sdp sdk 的 cacheDao的 js函数封装 形参直接映射js中传递过来的参数。
 */
public class CacheDaoList extends DefaultJsCacheDao {
	final static String TAG = CacheDaoList.class.getSimpleName();

	public CacheDaoList(JSONObject param) {
		super(param);
		// Must come after super(param): the XCacheDao constructor and getDefaultListDefine read
		// fields that exist only once the base class has parsed the config.
		prepareDao(param);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	XCacheDao mCacheDao = null;

	private void prepareDao(JSONObject config) {
		Logger.v(TAG, "prepareDao");
		mCacheDao = new XCacheDao();
	}

	class XCacheDao extends CacheDao<String> {
		public XCacheDao() {
			super();
			setApi(new Api(_apiId_ns, _apiId_name, _languageSensitive));
			Logger.v(TAG, "api=" + getApi().toString());
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected DataSourceDefine getDefaultListDefine() {
			Logger.v(TAG, "XCacheDao.getDefaultListDefine");
			DataSourceDefine ds = super.getDefaultListDefine();
			ds.withExpire(_expire).withPagesize(_pagesize)
					.withMode("list").withApi(_url)
					.withType("cacheProxy");
			// Key and sort fields are applied only when the config's response_field gave non-empty
			// strings; otherwise the superclass definition keeps whatever it already had.
			if (!_key_field.isEmpty()) {
				ds.withKeyField(_key_field);
			}
			if (!_sort_field.isEmpty()) {
				ds.withSortField(_sort_field);
			}
			return ds;
		}

		@Override
		protected String getResourceUri() {
			return null;
		}

	}

	@Override
	public void clearListCache(INativeContext context, JSONObject jobj) {
		mCacheDao.clearListCache();
		context.success("");
	}

	@Override
	public void list(INativeContext context, JSONObject jobj) {
		Logger.v(TAG, "list");
		Map<String, Object> uriParam = prepareUriParamMap(jobj);
		Map<String, Object> options = prepareOptions(jobj);
		mCacheDao.setListOptions(options);
		// A missing "force" key reads as false, so the dao is asked without forcing.
		mCacheDao.list(new XListDataRetrieveListener(context), uriParam, jobj.optBoolean(DaoConstants.KEY_FORCE));
	}

	@Override
	public void nextPage(INativeContext context, JSONObject jobj) {
		Map<String, Object> options = prepareOptions(jobj);
		// nextPage takes only options, not bind parameters. The merge flag defaults to false when
		// the caller left it out, and an explicit caller value is kept.
		if(options.get("_maf_merge_previous_data")==null){
			options.put("_maf_merge_previous_data", false);
		}
		mCacheDao.setListOptions(options);
		mCacheDao.nextPage(new XListDataRetrieveListener(context));
	}

}
