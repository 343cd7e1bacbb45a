/*
 * Answers item-list queries by handing each one to a new ItemDao. The service keeps no state, so
 * calls are independent, and a DaoException from the dao reaches the caller unchanged.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.dao.ItemDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * Each call builds a fresh dao.
 */
public class ItemServiceImpl implements IItemService {

    public ItemServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<Item> getItemList(int itemTypeId, int offset, int limit) throws DaoException {
        // Without an expiry flag, the dao alone decides whether expired items are included.
        return new ItemDao().getItemList(itemTypeId, offset, limit);
    }

    @Override
    public List<Item> getItemList(int itemTypeId, boolean isExpired, int offset, int limit) throws DaoException {
        // Forwards isExpired so the dao can pick expired or unexpired items of the type, in the
        // same offset and limit page.
        return new ItemDao().getItemList(itemTypeId, isExpired, offset, limit);
    }
}
