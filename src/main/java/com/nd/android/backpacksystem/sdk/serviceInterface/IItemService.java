/*
 * Contract for paging the items of one item type; the overload with isExpired adds an expiry
 * filter, and both declare DaoException.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * 物品信息
 */
public interface IItemService {

    List<Item> getItemList(int itemTypeId, int offset, int limit) throws DaoException;

    List<Item> getItemList(int itemTypeId, boolean isExpired, int offset, int limit) throws DaoException;
}
