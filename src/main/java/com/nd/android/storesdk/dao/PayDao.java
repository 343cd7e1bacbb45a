/*
 * Sends payment requests for existing orders to ${baseURL}pay/{orderId}, with a virtual-currency
 * variant on a /virtual_currency subpath. Each method builds a small map and replaces a missing or
 * invalid IP with 127.0.0.1. It then serializes the map to JSON and posts it, returning the parsed
 * OrderPostResult.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付请求
 * 
 */
public class PayDao extends RestDao<OrderPostResult> {
	public PayDao(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri(){
		return "${baseURL}pay";
	}
	
	/**
	 * 对订单支付请求
	 * 
	 * @param orderID
	 * @param channelId
	 * @return
	 * @throws DaoException
	 */
	public OrderPostResult payOrderPost(String orderID, String channelId, String ip)  throws DaoException {
		// pay_channel comes from the caller, while pay_source is a fixed value.
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("pay_channel", channelId);
		params.put("pay_source", 2);
		if (TextUtils.isEmpty(ip) || !ToolUtils.isValidIP(ip)){
			ip = "127.0.0.1";
		}
		params.put("ip", ip);
		
		String jsonBody = "";
		// A serialization IOException is only printed; the post still runs with an empty body.
		try {
			jsonBody = JsonUtils.map2jsonStr(params);
		} catch (IOException e) {
			e.printStackTrace();
		}

		StringBuilder strApi = new StringBuilder(getResourceUri());
		strApi.append("/").append(orderID);

		return post(strApi.toString(), jsonBody, null, OrderPostResult.class);
	}
	
	/**
	 * 对虚拟币订单支付请求
	 * 
	 * @param orderID
	 * @return
	 * @throws DaoException
	 */
	public OrderPostResult payOrderPostVirtualCurrency(String orderID, String ip)  throws DaoException {
		// No pay channel is sent for virtual currency. Only pay_source and ip make up the body,
		// which is posted to ${baseURL}pay/{orderId}/virtual_currency.
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("pay_source", 2);
		if (TextUtils.isEmpty(ip) || !ToolUtils.isValidIP(ip)){
			ip = "127.0.0.1";
		}
		params.put("ip", ip);
		
		String jsonBody = "";
		try {
			jsonBody = JsonUtils.map2jsonStr(params);
		} catch (IOException e) {
			e.printStackTrace();
		}

		StringBuilder strApi = new StringBuilder(getResourceUri());
		strApi.append("/").append(orderID).append("/virtual_currency");

		return post(strApi.toString(), jsonBody, null, OrderPostResult.class);
	}
}
