/*
 * Fetches one item type by id from the item_types resource under the configured environment url,
 * putting the id into the path placeholder.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Item types: title, icon, messages and button flags of one kind of item.
 */
public class ItemTypeDao extends LoggableRestDao<ItemType> {

    public ItemTypeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ItemType getItemType(int itemTypeId) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        // The key must match the ${item_type_id} placeholder in the path below, which is filled
        // from this map.
        params.put("item_type_id", itemTypeId);
        return this.get(getResourceUri() + "/${item_type_id}", params, ItemType.class);
    }

    @Override
    protected String getResourceUri() {
        // The environment url is read again on every call rather than kept in a field.
        return BackpackSdkConfig.getEnvironmentUrl() + "/c/item_types";
    }
}
