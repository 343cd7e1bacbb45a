package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.GiftDetail;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class GiftDao extends LoggableRestDao<GiftDetail> {
	public String url;

	public GiftDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获得礼包详情列表
	 * 
	 * @param giftId
	 *            礼包id
	 * @return
	 * @throws DaoException
	 */
	public List<GiftDetail> getGiftDetailList(int giftId) throws DaoException {
		// The id is appended directly as a path segment. For example, giftId
		// 5 gives "/c/items/5".
		String actionUri = BackpackSdkConfig.getEnvironmentUrl() + "/c/items/" + giftId;
		GiftDetailList giftLogList = this.get(actionUri, null, GiftDetailList.class);
		// This throws NullPointerException if the response is null.
		return giftLogList.getItems();
	}
	
	@Override
	protected String getResourceUri() {
		// The URL is computed once and cached, so later environment changes are ignored until url
		// is cleared or set.
		if (url == null || url.equals("")) {
			url = BackpackSdkConfig.getEnvironmentUrl() + "/c/gifts/open";
		}
		return url;
	}

	/**
	 * 设置url
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}
