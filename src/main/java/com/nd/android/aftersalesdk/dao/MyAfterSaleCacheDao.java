/*
 * Describes a cached fetch of the current user's after-sale list for one business type. The
 * constructor fixes every query parameter, so each page or filter needs its own instance.
 * getDefaultDetailDefine turns the parameters into the api URL with ToolUtils.getUrlFormat and
 * sets the expiry.
 */
package com.nd.android.aftersalesdk.dao;

import android.text.TextUtils;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.aftersalesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public class MyAfterSaleCacheDao extends CacheDao<AfterSaleList> {

	private AfterSaleConstants.BIZ_TYPE type;
	private long offset;
	private int limit;
	private String order;
	private String filter;
	private String extraKey;

	/**
	 * @param type
	 * @param offset
	 * @param limit
	 * @param order
	 * @param filter
	 * @param extraKey
	 *            设置缓存key，防止key冲突
	 */
	public MyAfterSaleCacheDao(AfterSaleConstants.BIZ_TYPE type, long offset, int limit, String order, String filter, String extraKey) {
		super();
		this.type = type;
		this.offset = offset;
		this.limit = limit;
		this.order = order;
		this.filter = filter;
		this.extraKey = extraKey;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		// Builds the same URL as MyAfterSaleDao.getAfterSaleInfo, so both must change together.
		StringBuilder url = new StringBuilder(getResourceUri()).append("/my");
		Map<String, String> param = new HashMap<String, String>();
		param.put("offset", String.valueOf(offset));
		param.put("limit", String.valueOf(limit));
		// A null or empty order or filter is left out of the query.
		if (!TextUtils.isEmpty(order)) {
			param.put("orderby", String.valueOf(order));
		}
		if (!TextUtils.isEmpty(filter)) {
			param.put("filter", String.valueOf(filter));
		}
		param.put("count", "true");
		// cacheExtraKey becomes a query parameter, so two otherwise equal queries yield different
		// api strings.
		if(!TextUtils.isEmpty(extraKey)){
			param.put("cacheExtraKey", extraKey);
		}

		String mUrl = ToolUtils.getUrlFormat(url.toString(), param);

		DataSourceDefine define = super.getDefaultDetailDefine();
		define = define.withApi(mUrl);
		// 864000 is 60*60*24*10, the same expiry as the reasons cache.
		return define.withExpire(60 * 60 * 24 * 10);
	}

	@Override
	protected String getResourceUri() {
		return "${afterSale_baseURL}" + type.toString() + "/after_sales";
	}
}
