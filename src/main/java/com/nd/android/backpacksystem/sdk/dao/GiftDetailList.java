/*
 * Response wrapper that GiftDao.getGiftDetailList parses a gift's detail list into; it is
 * package-private, so only this package uses it.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.BaseDataList;
import com.nd.android.backpacksystem.sdk.bean.GiftDetail;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 礼品口袋的积分礼包领取记录数据
 */
class GiftDetailList extends BaseDataList<GiftDetail> {

	GiftDetailList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
