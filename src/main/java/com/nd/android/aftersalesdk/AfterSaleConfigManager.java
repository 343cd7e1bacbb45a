/*
 * Keeps one process-wide after-sale configuration and publishes its base URL as the global
 * argument afterSale_baseURL, which the DAOs reference as ${afterSale_baseURL}.
 */
package com.nd.android.aftersalesdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

public enum AfterSaleConfigManager {

	INSTANCE;

	private IAfterSaleConfig mConfigInterface;

	AfterSaleConfigManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setConfig(IAfterSaleConfig configInterface) {
		this.mConfigInterface = configInterface;
		ClientResource.bindGlobalArgument("afterSale_baseURL", getUrl());
	}

	private String getUrl() {
		String defaultUrl = "https://aftersale.api.example/v0.1/";
		// A missing config, or one whose URL is null or empty, falls back to the default.
		if (mConfigInterface == null || TextUtils.isEmpty(mConfigInterface.getUrl())) {
			return defaultUrl;
		} else {
			return mConfigInterface.getUrl();
		}
	}

}
