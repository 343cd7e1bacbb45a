package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.BaseDataList;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Parse target for the item log list response in ItemLogDao.
 */
class ItemLogList extends BaseDataList<ItemLog> {

	public ItemLogList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
