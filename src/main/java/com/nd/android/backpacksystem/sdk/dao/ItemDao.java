/*
 * Reads backpack items from the main base URL: a filtered page of items, one item by id, and the
 * count for an item type. The list URI, with its item_type_id, expired, $offset and $limit
 * placeholders, is built on the first getResourceUri call and cached in url. A base URL change
 * after that point does not reach this instance. List and count responses are parsed into
 * ItemList.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

/**
 * 道具数据Dao
 */
public class ItemDao extends LoggableRestDao<Item> {

    private String url;

    public ItemDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得道具列表
     * 
     * @param itemTypeId
     *            道具类型Id
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    public List<Item> getItemList(int itemTypeId, int offset, int limit) throws DaoException {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Zero or below, such as ITEM_TYPE_ALL, leaves item_type_id out of params, so no type is
        // chosen. This overload also sends no expired value.
        if (itemTypeId > 0) {
            params.put("item_type_id", itemTypeId);
        }
        params.put("offset", offset);
        params.put("limit", limit);

        ItemList itemList = this.get(this.getResourceUri(), params, ItemList.class);
        List<Item> items = itemList.getItems();
        return items;
    }

    /**
     * 获得道具列表
     * 
     * @param itemTypeId
     *            道具类型Id
     * @param isExpired
     *            是否过期
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    public List<Item> getItemList(int itemTypeId, boolean isExpired, int offset, int limit)
            throws DaoException {
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (itemTypeId > 0) {
            params.put("item_type_id", itemTypeId);
        }
        // Fills the ${expired} placeholder of the cached list URI.
        params.put("expired", isExpired);
        params.put("offset", offset);
        params.put("limit", limit);

        ItemList itemList = this.get(this.getResourceUri(), params, ItemList.class);
        return itemList.getItems();
    }

    /**
     * 获得道具详情
     * 
     * @param id
     * @return
     * @throws DaoException
     */
    public Item getItemById(int id) throws DaoException {
        // Not cached: the item id fills ${itemId} on the base URL read at call time.
        String actionUri = BackpackSdkConfig.getEnvironmentUrl() + "/c/items/${itemId}";

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("itemId", id);

        return this.get(actionUri, params, Item.class);
    }

    /***
     * 获得道具总数量
     * 
     * @param itemTypeId
     * @return
     * @throws DaoException
     */
    public int getItemCountById(int itemTypeId) throws DaoException {
        String actionUri = BackpackSdkConfig.getEnvironmentUrl() + "/c/items/${itemTypeId}/count";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("itemTypeId", itemTypeId);
        // The count endpoint's response is parsed as an ItemList, and only its count is used.
        ItemList hasHandledItemCountList = this.get(actionUri, params, ItemList.class);
        if (hasHandledItemCountList != null) {
            return hasHandledItemCountList.getCount();
        }
        // A null response counts as 0.
        return 0;
    }

    @Override
    protected String getResourceUri() {
        // A null or empty url is rebuilt from the current base URL.
        if (url == null || url.equals("")) {
            url = BackpackSdkConfig.getEnvironmentUrl()
                    + "/c/items?item_type_id=${item_type_id}&expired=${expired}&$offset=${offset}&$limit=${limit}";
        }
        return url;
    }
}
