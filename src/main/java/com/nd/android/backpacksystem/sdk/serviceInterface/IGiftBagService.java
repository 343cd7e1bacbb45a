/*
 * Contract for opening a gift bag item into the items it held; failures surface as DaoException.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;
import java.util.Map;

/**
 * 礼包
 */
public interface IGiftBagService {

    List<Item> openGiftBag(int itemId, Map<String, Object> extraParams) throws DaoException;
}
