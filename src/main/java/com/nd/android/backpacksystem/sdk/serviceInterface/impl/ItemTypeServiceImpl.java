/*
 * Looks up one item type by id by handing each request to a new ItemTypeDao. No state is kept, and
 * a DaoException reaches the caller unchanged.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.dao.ItemTypeDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemTypeService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Each call builds a fresh dao.
 */
public class ItemTypeServiceImpl implements IItemTypeService {

    public ItemTypeServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ItemType getItemType(int itemTypeId) throws DaoException {
        // A missing type is whatever the dao returns; the id is not checked here.
        return new ItemTypeDao().getItemType(itemTypeId);
    }
}
