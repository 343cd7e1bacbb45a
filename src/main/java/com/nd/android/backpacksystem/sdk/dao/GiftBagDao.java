package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opening a gift bag: the bag item is used up and the items it held are returned.
 */
public class GiftBagDao extends LoggableRestDao<Item> {

    public GiftBagDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param itemId the gift bag item
     * @param extraParams extra path arguments, may be null
     * @return the items taken out of the bag
     */
    public List<Item> openGiftBag(int itemId, Map<String, Object> extraParams) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        params.put("item_id", itemId);
        ItemList itemList = this.post(getResourceUri() + "/${item_id}", "", params, ItemList.class);
        return itemList == null ? null : itemList.getItems();
    }

    @Override
    protected String getResourceUri() {
        return BackpackSdkConfig.getEnvironmentUrl() + "/c/gifts/open";
    }
}
