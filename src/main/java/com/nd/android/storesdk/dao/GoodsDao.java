/*
 * Builds REST URLs for the goods resource and fetches goods through the inherited RestDao get
 * call. Every URL starts from getResourceUri(): the detail call appends "/id" to the path, and the
 * two list calls add a query string through ToolUtils.getUrlFormat. Both list calls always send
 * offset, limit and count=true.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品
 */
public class GoodsDao extends RestDao<GoodsDetailInfo> {

	public GoodsDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// The "${baseURL}" placeholder stays in the string as written, and each URL built in this
		// class begins with it.
		return "${baseURL}goods";
	}

	/**
	 * 商品详情
	 */
	public GoodsDetailInfo getGoodsDetail(String goodsId) throws DaoException {
		// Builds the path by appending the id; goodsId "123" gives "${baseURL}goods/123". The id
		// is not encoded: only query values pass through ToolUtils.getURLParam.
		StringBuilder strApi = new StringBuilder(getResourceUri());
		strApi.append("/").append(goodsId);
		return get(strApi.toString(), null, GoodsDetailInfo.class);
	}

	/**
	 * 某个标签下的商品列表
	 */
	public GoodsSummaryList getGoodsSummaryListByTag(long tagId, int offset, int limit) throws DaoException {
		// The map is a HashMap, so the order of pairs in the query follows hash order, not put
		// order. For tagId 7, offset 0 and limit 20, the four pairs tag_id=7, offset=0, limit=20
		// and count=true are appended after "${baseURL}goods?".
		Map<String, String> params = new HashMap<String, String>();
		params.put("tag_id", String.valueOf(tagId));
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		params.put("count", "true");
		String url = ToolUtils.getUrlFormat(getResourceUri(), params);
		return get(url, null, GoodsSummaryList.class);
	}

	/**
	 * 搜索商品；tagId 为 0 时不限标签，关键字与排序为空时不带
	 */
	public GoodsSummaryList getGoodsSummaryListBySearch(long tagId, int offset, int limit, String keyword,
														String orderBy) throws DaoException {
		Map<String, String> params = new HashMap<String, String>();
		// Any tagId of zero or below leaves tag_id out, so the search is not limited to a tag.
		if (tagId > 0) {
			params.put("tag_id", String.valueOf(tagId));
		}
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		params.put("count", "true");
		// Null and empty strings are both skipped. A given keyword is encoded by Uri.encode inside
		// getParamString, so spaces and non-ASCII text are safe in the query.
		if (!TextUtils.isEmpty(keyword)) {
			params.put("keyword", keyword);
		}
		if (!TextUtils.isEmpty(orderBy)) {
			params.put("orderby", orderBy);
		}
		// "/search" contains no "?", so getUrlFormat adds one. The map always holds at least
		// offset, limit and count, so the query is never empty.
		String url = ToolUtils.getUrlFormat(getResourceUri() + "/search", params);
		return get(url, null, GoodsSummaryList.class);
	}
}
