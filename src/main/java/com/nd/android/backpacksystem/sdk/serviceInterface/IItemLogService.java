/*
 * Contract for paging item logs filtered by log type, with offset and limit; failures surface as
 * DaoException.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * 物品流通记录
 */
public interface IItemLogService {

    List<ItemLog> getMyItemAddLogList(int logType, int offset, int limit) throws DaoException;
}
