/*
 * Sends after-sale requests: afterSales posts the AfterSaleRequsetInfo to ${baseURL}after_sales.
 * The reply is decoded as a StoreAfterSaleInfo, a different type from the request, and failures
 * are thrown as DaoException.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.aftersale.StoreAfterSaleInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 售后请求相关的Dao
 * 
 */
public class AfterSaleDao extends RestDao<AfterSaleRequsetInfo> {

	public AfterSaleDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}after_sales";
	}
	
	/**
	 * 申请售后
	 * 
	 * @param requsetInfo 售后请求实体
	 * @return 申请成功的售后实体
	 * @throws DaoException
	 */
	public StoreAfterSaleInfo afterSales(AfterSaleRequsetInfo requsetInfo) throws DaoException {
		StoreAfterSaleInfo ret = post(requsetInfo, null, StoreAfterSaleInfo.class);
		return ret;
	}
	
}
