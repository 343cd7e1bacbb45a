package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.BaseDataList;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Parse target for the item list and item count responses in ItemDao.
 */
class ItemList extends BaseDataList<Item> {

	public ItemList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
