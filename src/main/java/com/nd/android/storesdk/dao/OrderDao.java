/*
 * Builds REST requests for a user's orders: listing, detail, batch detail, creation, cancellation,
 * commenting, self-pickup tracing and payment-state lookup. Every method starts from
 * getResourceUri() and appends a path. It then hands the URL and an optional body to the inherited
 * get, post or delete, together with the class the response is parsed into. Bodies are either a
 * parameter object passed straight through or a map that is first serialized to a JSON string. The
 * instance keeps no state of its own, so the methods can be called in any order.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderDetailList;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.bean.order.OrderStatus;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.android.storesdk.dao.bean.QueryOrderPostBean;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单处理
 * 
 */
public class OrderDao extends RestDao<OrderPostResult> {
	
	public OrderDao(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Root that every request path in this class extends, e.g. cancelOrder("7") targets
	 * ${baseURL}orders/7.
	 */
	@Override
	protected String getResourceUri(){
		return "${baseURL}orders";
	}
	
	/**
	 * 搜索当前登录用户下的订单列表
	 * 
	 * @param offset
	 * @param limit
	 * @param filter
	 * @return
	 * @throws DaoException
	 */
	public OrderSummaryList getOrdersList(long offset, int limit, String filter) throws DaoException {
		// Paging goes into the query string of ${baseURL}orders/my, and count is always requested.
		// The filter is left out of the map entirely when it is null or empty.
		Map<String, String> params = new HashMap<String, String>();
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		params.put("count", "true");
		if (!TextUtils.isEmpty(filter)) {
			params.put("filter", filter);
		}
		
		StringBuilder strApi = new StringBuilder(getResourceUri());
		strApi.append("/my").append("?").append(ToolUtils.getParamString(params));
		
		return get(strApi.toString(), null, OrderSummaryList.class);
	}
	
	/**
	 * 取消订单
	 * 
	 * @param orderID
	 * @return
	 */
	public OrderSummary cancelOrder(String orderID) throws DaoException {
		// This is the same ${baseURL}orders/{id} URL that getOrderDetail reads, sent here as a
		// DELETE. The ID is appended as given, without encoding.
		StringBuilder strApi = new StringBuilder(getResourceUri());
		strApi.append("/").append(orderID);
		
		return delete(strApi.toString(), null, OrderSummary.class);
	}
	
	/**
	 * 卖家取消订单
	 * 
	 * @param orderID
	 * @return
	 */
	public OrderSummary sellerCancelOrder(String orderID) throws DaoException{
		StringBuilder strApi = new StringBuilder(getResourceUri());
		// A separator is added between "seller" and the ID, so order 42 gives
		// ${baseURL}orders/seller/42.
		strApi.append("/").append("seller").append("/").append(orderID);
		
		return delete(strApi.toString(), null, OrderSummary.class);
	}
	
	/**
	 * 获取订单详细信息
	 * 
	 * @param orderID
	 * @return
	 */
	public OrderDetail getOrderDetail(String orderID) throws DaoException {
		StringBuilder strApi = new StringBuilder(getResourceUri());
		strApi.append("/").append(orderID);
		
		return get(strApi.toString(), null, OrderDetail.class);
	}
	
	/**
	 * 创建订单
	 * 
	 * @param param
	 * @return
	 */
	public OrderPostResult createOrderPost(OrderPostParam param) throws DaoException {
		// The parameter object is passed to post unchanged, unlike the overload below, which
		// serializes a map itself.
		return post(getResourceUri(), param, null, OrderPostResult.class);
	}

	/**
	 * 创建订单
	 * 
	 * @return
	 */
	public OrderPostResult createOrderPost(List<OrderPostBean> orderItems,
										   String addressId, String channelId, double goodsAmount,
										   double shipFee, double amount, String ip, String remark,
										   boolean isFromCart, String shopId) throws DaoException {
		// Fields are gathered into a map that becomes the JSON body. delivery_type and pay_source
		// are fixed values, not caller inputs.
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("items", orderItems);
		params.put("address_id", addressId);
		params.put("delivery_type", 1);
		params.put("pay_channel", channelId);
		params.put("pay_source", 2);
		params.put("goods_amount", goodsAmount);
		params.put("shipfee", shipFee);
		params.put("amount", amount);
		// from_cart is only present when true; a non-cart order omits the key rather than sending
		// 0.
		if (isFromCart){
			params.put("from_cart", 1);
		}
		// A null, empty or invalid address (as judged by ToolUtils.isValidIP) is replaced with the
		// loopback address, so the body always carries an ip value.
		if (TextUtils.isEmpty(ip) || !ToolUtils.isValidIP(ip)){
			ip = "127.0.0.1";
		}
		params.put("ip", ip);
		params.put("remark", remark);
		params.put("shop_id", shopId);

		String jsonBody = "";
		// If serialization throws, the stack trace is printed and the request still goes out with
		// an empty body.
		try {
			jsonBody = JsonUtils.map2jsonStr(params);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return post(getResourceUri(), jsonBody, null, OrderPostResult.class);
	}
	
	/**
	 * 创建虚拟币订单
	 * 
	 * @param param
	 * @return
	 */
	public OrderPostResult createVirtualCurrencyOrderPost(OrderPostParam param) throws DaoException {
		// Same body handling as createOrderPost(OrderPostParam), but sent to
		// ${baseURL}orders/virtual_currency.
		StringBuilder appBuilder = new StringBuilder(getResourceUri());
		appBuilder.append("/virtual_currency");
		
		return post(appBuilder.toString(), param, null, OrderPostResult.class);
	}

	/**
	 * 创建虚拟币订单
	 * 
	 * @return
	 */
	public OrderPostResult createVirtualCurrencyOrderPost(List<OrderPostBean> orderItems,
										   String addressId, String ip, String remark, String shopId) throws DaoException {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("items", orderItems);
		params.put("address_id", addressId);
		params.put("delivery_type", 1);
		params.put("pay_source", 2);
		if (TextUtils.isEmpty(ip) || !ToolUtils.isValidIP(ip)){
			ip = "127.0.0.1";
		}
		params.put("ip", ip);
		params.put("remark", remark);
		params.put("shop_id", shopId);

		String jsonBody = "";
		try {
			jsonBody = JsonUtils.map2jsonStr(params);
		} catch (IOException e) {
			e.printStackTrace();
		}

		StringBuilder appBuilder = new StringBuilder(getResourceUri());
		appBuilder.append("/virtual_currency");
		
		return post(appBuilder.toString(), jsonBody, null, OrderPostResult.class);
	}
	
	/**
	 * 商品评论
	 * 
	 * @param orderID
	 * @param goodID
	 * @param cmtContent
	 * @param isAnon
	 * @param rank
	 * @return
	 * @throws DaoException 
	 */
	public CmtIrtInterAction commentGoods(String orderID, String goodID, String cmtContent, boolean isAnon, int rank) throws DaoException{
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("goods_id", goodID);
		params.put("content", cmtContent);
		// anonym is always sent, as 1 for anonymous and 0 otherwise, next to the numeric level.
		if(isAnon) {
			params.put("anonym", 1);
		} else {
			params.put("anonym", 0);
		}
		params.put("level", rank);
		String jsonBody = "";
		
		try {
			jsonBody = JsonUtils.map2jsonStr(params);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The order ID sits in the path while the goods ID travels in the body, e.g. order 9 posts
		// to ${baseURL}orders/9/comment.
		StringBuilder strApi = new StringBuilder(getResourceUri());
		strApi.append("/").append(orderID).append("/comment");

		return post(strApi.toString(), jsonBody, null, CmtIrtInterAction.class);
	}
	
	/**
	 * 自提订单溯源
	 * 
	 * @param orderId
	 * @return
	 * @throws DaoException
	 */
	public OrderFlowList traceSelfTakeOrder(String orderId) throws DaoException {
		StringBuilder strApi = new StringBuilder(getResourceUri());
		// The ID follows a fixed trace segment, giving ${baseURL}orders/trace/{id} rather than an
		// ID-first path.
		strApi.append("/trace/").append(orderId);

		return get(strApi.toString(), null, OrderFlowList.class);
	}
	
	/**
	 * 批量获取订单信息
	 * 
	 * @param orderIdList
	 * @return
	 * @throws DaoException
	 */
	public OrderDetailList getOrdersDetailList(List<String> orderIdList) throws DaoException{
		// The ID list is wrapped in a QueryOrderPostBean and serialized as a whole object, unlike
		// the map-based bodies elsewhere. It is posted to ${baseURL}orders/info.
		QueryOrderPostBean orderPost = new QueryOrderPostBean();
		orderPost.setItems(orderIdList);
		String jsonBody = "";
		
		try {
			jsonBody = JsonUtils.obj2json(orderPost);
		} catch (IOException e) {
			e.printStackTrace();
		}

		StringBuilder strApi = new StringBuilder(getResourceUri());
		strApi.append("/info");

		return post(strApi.toString(), jsonBody, null, OrderDetailList.class);
	}
	
	/**
	 * 搜索订单的支付状态
	 * @return
	 */
	public int searchOrderStatus(String orderID) throws DaoException {
		StringBuilder strApi = new StringBuilder(getResourceUri());
		strApi.append("/").append(orderID).append("/pay_state");
		
		// Only the pay state of the parsed OrderStatus is returned; the rest of the response is
		// dropped.
		OrderStatus orderStatus = get(strApi.toString(), null, OrderStatus.class);
		return orderStatus.getPayState();
	}
}
