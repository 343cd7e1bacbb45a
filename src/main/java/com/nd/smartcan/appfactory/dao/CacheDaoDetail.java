/*
 * Adapts a detail-mode CacheDao to the JS-facing get and clearDetailCache calls. The superclass
 * constructor first parses the JSON config into protected fields. An inner XCacheDao then reads
 * those fields for its Api and its detail data-source definition. get turns the call's bind and
 * options objects into maps, passes them to that dao and routes results back through an
 * XDataRetrieveListener that wraps the caller's context.
 */
package com.nd.smartcan.appfactory.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

import org.json.JSONObject;

/**
 * 基于 sdp sdk 的 cacheDao的 js函数封装 形参直接映射js中传递过来的参数。
 */
public class CacheDaoDetail extends DefaultJsCacheDao {
	final static String TAG = CacheDaoDetail.class.getSimpleName();

	public CacheDaoDetail(JSONObject param) {
		super(param);
		// Must come after super(param), because the XCacheDao constructor reads _apiId_ns,
		// _apiId_name and _languageSensitive, which are only set once the base class has parsed
		// the config.
		prepareDao(param);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	XCacheDao mCacheDao = null;

	private void prepareDao(JSONObject jobj) {
		mCacheDao = new XCacheDao();
	}

	class XCacheDao extends CacheDao<String> {
		public XCacheDao() {
			super();
			setApi(new Api(_apiId_ns, _apiId_name, _languageSensitive));
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected DataSourceDefine getDefaultDetailDefine() {
			DataSourceDefine ds = super.getDefaultDetailDefine();
			// Expire and url come from the config (defaults 600 and empty), while mode and type
			// are fixed here regardless of the config's mode and type keys.
			ds.withExpire(_expire).withMode("detail")
					.withApi(_url).withType("cacheProxy");
			return ds;
		}

		@Override
		protected String getResourceUri() {
			return null;
		}
	}
	
	@Override
	public void clearDetailCache(INativeContext context, JSONObject jobj) {
		mCacheDao.clearListCache();
		context.success("");
	}

	@Override
	public void get(INativeContext context, JSONObject jobj) {
		Map<String,Object> uriParam = prepareUriParamMap(jobj);
		Map<String,Object> options = prepareOptions(jobj);
		// Options are set on the shared dao before get so this request carries them; a missing
		// "force" key reads as false through optBoolean.
		mCacheDao.setDetailOptions(options);
		mCacheDao.get(new XDataRetrieveListener(context), uriParam, jobj.optBoolean(DaoConstants.KEY_FORCE));
	}

}
