/*
 * Marks a delivery as received: receiveGoods posts with no body to
 * ${baseURL}deliveries/{id}/receive and returns the raw response as a String.
 */
package com.nd.android.storesdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 快递单相关的Dao
 * 
 */
public class DeliveryDao extends RestDao<String> {

	public DeliveryDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}deliveries";
	}

	/**
	 * 完成订单接口
	 * 
	 * @param deliveryId 快递单ID
	 * @return 完成订单结果
	 * @throws DaoException
	 */
	public String receiveGoods(String deliveryId) throws DaoException{
		String ret;
		StringBuilder builder = new StringBuilder(getResourceUri());
	
		// Example: id d1 gives deliveries/d1/receive, and a null id becomes the literal segment
		// null.
		builder.append("/").append(deliveryId).append("/receive");
		
		ret = post(builder.toString(), null, null, String.class);

		return ret;
	}
}
