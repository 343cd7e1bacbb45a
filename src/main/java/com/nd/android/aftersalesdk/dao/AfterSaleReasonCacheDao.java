/*
 * Describes a cached fetch of the after-sale reasons for one business type. The api is the
 * reasons/client path under the base URL placeholder, and entries expire after 864000
 * (60*60*24*10) units.
 */
package com.nd.android.aftersalesdk.dao;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.config.AfterSaleReasonInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class AfterSaleReasonCacheDao extends CacheDao<AfterSaleReasonInfo> {

	private AfterSaleConstants.BIZ_TYPE type;

	public AfterSaleReasonCacheDao(AfterSaleConstants.BIZ_TYPE type) {
		super();
		this.type = type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		String url = getResourceUri()+"/client";
		DataSourceDefine define = super.getDefaultDetailDefine();
		define = define.withApi(url);
		return define.withExpire(60 * 60 * 24 * 10);
	}

	@Override
	protected String getResourceUri() {
		// ${afterSale_baseURL} is the global argument bound in AfterSaleConfigManager.setConfig.
		return "${afterSale_baseURL}" + type.toString() + "/reasons";
	}
}
