/*
 * Fetches three paged ranking lists for an item type: receivers by amount, receivers by time and
 * senders by amount. Each one builds a URI on the main base URL with ${itemTypeId}, ${offset} and
 * ${limit} placeholders that match the params keys, and parses the response into FlowerRankList.
 * The placeholder is named itemTypeId while the query parameter is item_type_id, so the params key
 * must follow the placeholder name.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.FlowerRank;
import com.nd.android.backpacksystem.sdk.bean.FlowerRankList;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class FlowerRankDao extends LoggableRestDao<FlowerRank> {

	public FlowerRankDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取收花量榜单排名
	 * @param itemTypeId
	 * @return
	 */
	public FlowerRankList getReceiveAmountRankList(int itemTypeId, int offset, int limit) throws DaoException {
		String  uri = this.getResourceUri() + "/c/receiveflowerlog/amount_rank?item_type_id=${itemTypeId}&$offset=${offset}&$limit=${limit}";
		Map<String, Object> params = new HashMap<String, Object>(3);
		params.put("itemTypeId", itemTypeId);
		params.put("offset", offset);
		params.put("limit",limit);
		return get(uri,params, FlowerRankList.class);
	}

	/**
	 * 获取收花时间榜单排名
	 * @param itemTypeId
	 * @return
	 */
	public FlowerRankList getReceiveTimeRankList(int itemTypeId, int offset, int limit) throws DaoException {
		// Same parameters as the amount rank, on the time_rank path.
		String  uri = this.getResourceUri() + "/c/receiveflowerlog/time_rank?item_type_id=${itemTypeId}&$offset=${offset}&$limit=${limit}";
		Map<String, Object> params = new HashMap<String, Object>(3);
		params.put("itemTypeId", itemTypeId);
		params.put("offset", offset);
		params.put("limit",limit);
		return get(uri,params, FlowerRankList.class);
	}

	/**
	 * 获取送花量榜单排名
	 * @param itemTypeId
	 * @return
	 */
	public FlowerRankList getSendAmountRankList(int itemTypeId, int offset, int limit) throws DaoException {
		// The sending side: uses the sendflowerlog path instead of receiveflowerlog.
		String  uri = this.getResourceUri() + "/c/sendflowerlog/amount_rank?item_type_id=${itemTypeId}&$offset=${offset}&$limit=${limit}";
		Map<String, Object> params = new HashMap<String, Object>(3);
		params.put("itemTypeId", itemTypeId);
		params.put("offset", offset);
		params.put("limit",limit);
		return get(uri,params, FlowerRankList.class);
	}

	@Override
	protected String getResourceUri() {
		// Returns the bare main URL, so each method adds its own /c/... path.
		return BackpackSdkConfig.getEnvironmentUrl();
	}
}
