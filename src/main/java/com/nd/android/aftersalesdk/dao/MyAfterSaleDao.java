/*
 * Talks to the after_sales REST resource for one business type. getAfterSaleInfo lists the current
 * user's records with paging, ordering and filter parameters, and modifyStatus patches one record
 * by id. Both build URLs from getResourceUri, whose base comes from the placeholder bound in
 * AfterSaleConfigManager.
 */
package com.nd.android.aftersalesdk.dao;

import android.text.TextUtils;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.aftersalesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class MyAfterSaleDao extends RestDao<AfterSaleInfo> {

	private AfterSaleConstants.BIZ_TYPE type;

	public MyAfterSaleDao(AfterSaleConstants.BIZ_TYPE type) {
		super();
		this.type = type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取当前用户的售后信息
	 * 
	 * @param offset
	 * @param limit
	 * @param order
	 * @param filter
	 * @param extraKey
	 * @return
	 * @throws DaoException
	 */
	public AfterSaleList getAfterSaleInfo(long offset, int limit, String order, String filter, String extraKey) throws DaoException {

		// Keep this parameter set in step with MyAfterSaleCacheDao so direct and cached queries
		// match; count=true is always sent.
		StringBuilder sb = new StringBuilder(getResourceUri()).append("/my");
		Map<String, String> param = new HashMap<String, String>();
		param.put("offset", String.valueOf(offset));
		param.put("limit", String.valueOf(limit));
		if (!TextUtils.isEmpty(order)) {
			param.put("orderby", String.valueOf(order));
		}
		if (!TextUtils.isEmpty(filter)) {
			param.put("filter", String.valueOf(filter));
		}
		param.put("count", "true");
		if(!TextUtils.isEmpty(extraKey)){
			param.put("cacheExtraKey", extraKey);
		}
		String url = ToolUtils.getUrlFormat(sb.toString(), param);

		// Binds the response to AfterSaleList rather than to the DAO's AfterSaleInfo type.
		return get(url, null, AfterSaleList.class);
	}

	@Override
	protected String getResourceUri() {
		return "${afterSale_baseURL}" + type.toString() + "/after_sales";
	}

	/**
	 * 修改售后状态
	 * 
	 * @param type
	 * @param aftersaleId
	 * @param status
	 * @return
	 * @throws DaoException
	 */
	public AfterSaleInfo modifyStatus(AfterSaleConstants.BIZ_TYPE type, String aftersaleId, int status) throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
		// The id is appended as given, e.g. base + type + "/after_sales/" + id.
		url.append("/").append(aftersaleId);
		Map<String, Object> header = new HashMap<String, Object>();
		header.put("status", status);
		// The status goes in the map passed as patch's second argument, with null as the third
		// argument; the updated record is bound to AfterSaleInfo.
		return patch(url.toString(), header, null, AfterSaleInfo.class);
	}

}
