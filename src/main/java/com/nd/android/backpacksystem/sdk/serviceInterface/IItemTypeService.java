/*
 * Contract for fetching one item type by its id; failures surface as DaoException.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 物品类别
 */
public interface IItemTypeService {

    ItemType getItemType(int itemTypeId) throws DaoException;
}
