/*
 * Implements IGiftBagService by giving each open request to a new GiftBagDao; a DaoException or a
 * null list comes straight back to the caller.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.dao.GiftBagDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IGiftBagService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;
import java.util.Map;

/**
 * Each call builds a fresh dao.
 */
public class GiftBagServiceImpl implements IGiftBagService {

    public GiftBagServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<Item> openGiftBag(int itemId, Map<String, Object> extraParams) throws DaoException {
        // GiftBagDao puts item_id after the extra params, so itemId wins over an extra key of that
        // name.
        return new GiftBagDao().openGiftBag(itemId, extraParams);
    }
}
