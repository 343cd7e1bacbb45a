/*
 * Cached counterpart of OrderDao.getOrdersList. The paging and filter values are fixed when the
 * object is built. getDefaultDetailDefine turns them into the ${baseURL}orders/my query that the
 * inherited CacheDao loads.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表数据缓存
 * 
 */
public class OrderListDao extends CacheDao<OrderSummaryList> {
	private long mOffset;
	private int mLimitNum;
	private String mFilter;
	private String mExtraKey;
	
	public OrderListDao(long offset, int limitNum, String filter, String extraKey){
		mOffset = offset;
		mLimitNum = limitNum;
		mFilter = filter;
		mExtraKey = extraKey;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri(){
		return "${baseURL}orders";
	}
	
	@Override
	protected DataSourceDefine getDefaultDetailDefine(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("offset", String.valueOf(mOffset));
		params.put("limit", String.valueOf(mLimitNum));
		params.put("count", "true");
		if (!TextUtils.isEmpty(mFilter)) {
			params.put("filter", mFilter);
		}
		// A non-empty extra key is added as a cacheExtraKey query parameter, so instances with
		// different keys produce different API URLs. A null or empty key adds nothing.
		if (!TextUtils.isEmpty(mExtraKey)) {
			params.put("cacheExtraKey", mExtraKey);
		}
		StringBuilder uriBuilder = new StringBuilder(getResourceUri());
		uriBuilder.append("/my");
		String apiUrl = ToolUtils.getUrlFormat(uriBuilder.toString(), params);
		return super.getDefaultDetailDefine().withApi(apiUrl).withExpire(864000);
	}
}
