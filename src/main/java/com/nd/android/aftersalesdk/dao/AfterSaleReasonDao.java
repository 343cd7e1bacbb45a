/*
 * Fetches the after-sale reasons for one business type directly over REST, without caching, using
 * the same reasons/client path as AfterSaleReasonCacheDao.
 */
package com.nd.android.aftersalesdk.dao;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.config.AfterSaleReasonInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class AfterSaleReasonDao extends RestDao<AfterSaleReasonInfo> {

	private AfterSaleConstants.BIZ_TYPE type;

	public AfterSaleReasonDao(AfterSaleConstants.BIZ_TYPE type) {
		super();
		this.type = type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取售后的原因
	 * 
	 * @return
	 * @throws DaoException
	 */
	public AfterSaleReasonInfo getAfterSaleReason() throws DaoException {
		String url = getResourceUri()+"/client";
		// Binds the response to one AfterSaleReasonInfo; a DaoException from RestDao.get
		// propagates to the caller.
		return get(url + "", null, AfterSaleReasonInfo.class);
	}

	@Override
	protected String getResourceUri() {
		return "${afterSale_baseURL}" + type.toString() + "/reasons";
	}
}
