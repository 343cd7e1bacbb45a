/*
 * Answers the item-log service by handing each request straight to a new ItemLogDao. Nothing is
 * kept between calls, and a DaoException reaches the caller unchanged.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.dao.ItemLogDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IItemLogService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * Each call builds a fresh dao.
 */
public class ItemLogServiceImpl implements IItemLogService {

    public ItemLogServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ItemLog> getMyItemAddLogList(int logType, int offset, int limit) throws DaoException {
        // logType, offset and limit pass through unchecked, so any paging rules belong to the dao.
        return new ItemLogDao().getItemLogList(logType, offset, limit);
    }
}
