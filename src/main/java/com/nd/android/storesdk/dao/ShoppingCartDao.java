/*
 * Manages the current user's shopping cart through ${baseURL}carts: reading the cart, adding
 * goods, removing several goods at once and changing a line's quantity. Additions post a JSON
 * string built from a map. Quantity changes pass the map straight to patch. Removals put all IDs
 * into one DELETE path.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.cart.CartList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 * 
 */
public class ShoppingCartDao extends RestDao<CartInfo> {	
	public ShoppingCartDao(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri(){
		return "${baseURL}carts";
	}
	
	/**
	 * 获取购物车信息
	 * @return
	 */
	public CartList getMyCartList() throws DaoException {
		StringBuilder strApi = new StringBuilder(getResourceUri());
		strApi.append("/my");
		
		return get(strApi.toString(), null, CartList.class);
	}
	
	/**
	 * 添加商品到购物车中
	 * @return
	 */
	public CartInfo addCartGoods(String goodsID, int quantity) throws DaoException {
		// goods_id and quantity form the body posted to the collection root. If serialization
		// fails, the stack trace is printed and an empty body is sent.
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("goods_id", goodsID);
		params.put("quantity", quantity);
		String jsonBody = "";
		
		try {
			jsonBody = JsonUtils.map2jsonStr(params);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return post(getResourceUri(), jsonBody, null, CartInfo.class);
	}
	
	/**
	 * 从购物车中删除商品
	 * @param goodsIDList
	 * @return
	 * @throws DaoException 
	 */
	public CartList removeCartGoods(List<String> goodsIDList) throws DaoException {
		StringBuilder strApi = new StringBuilder(getResourceUri());
		strApi.append("/");
		
		// IDs are joined with commas and the trailing character is cut, e.g. [a, b] gives
		// carts/a,b. For an empty list the cut removes the slash instead, so the DELETE targets
		// ${baseURL}carts itself.
		for (String goodsID : goodsIDList) {
			strApi.append(goodsID);
			strApi.append(",");
		}
		
		strApi.delete(strApi.length() - 1, strApi.length());
		
		return delete(strApi.toString(), null, CartList.class);
	}
	
	/**
	 * 修改购物车的购买数量
	 * @param cartID
	 * @param quantity
	 * @return
	 */
	public CartInfo modifyCartQuantity(String cartID, int quantity) throws DaoException {
		// Unlike addCartGoods, the map is handed to patch without being serialized here. The path
		// holds the cart line ID, not a goods ID.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("quantity", quantity);
		
		StringBuilder strApi = new StringBuilder(getResourceUri());
		strApi.append("/").append(cartID);
		
		return patch(strApi.toString(), params, null, CartInfo.class);
	}
}
