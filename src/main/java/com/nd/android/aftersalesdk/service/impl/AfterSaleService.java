/*
 * Thin layer over the after-sale DAOs for one business type. List queries go through a cache DAO
 * built from the filter values. Status changes and direct list fetches go through a fresh
 * MyAfterSaleDao. Every method creates its own DAO, so the service holds no state and its methods
 * may be called in any order.
 */
package com.nd.android.aftersalesdk.service.impl;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.aftersalesdk.dao.MyAfterSaleCacheDao;
import com.nd.android.aftersalesdk.dao.MyAfterSaleDao;
import com.nd.android.aftersalesdk.service.IAfterSaleService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class AfterSaleService implements IAfterSaleService {
    public AfterSaleService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All filter values (user, start offset, trade status, time window) are fixed when the DAO is
     * built, so a different filter needs a new DAO from another call.
     */
    @Override
    public MyAfterSaleCacheDao getMyAfterSaleCacheDao(AfterSaleConstants.BIZ_TYPE bizType, long userId, int start, String tradeStatus, String start_time, String end_time) {
        return new MyAfterSaleCacheDao(bizType, userId, start, tradeStatus, start_time, end_time);
    }

    /**
     * bizType goes both to the DAO constructor and to modifyStatus itself. Any DaoException from
     * the DAO reaches the caller unchanged.
     */
    @Override
    public AfterSaleInfo modifyStatus(AfterSaleConstants.BIZ_TYPE bizType, String modifyId, int refundModifyType) throws DaoException {
        MyAfterSaleDao myAfterSaleDao = new MyAfterSaleDao(bizType);
        return myAfterSaleDao.modifyStatus(bizType, modifyId, refundModifyType);
    }

    /**
     * Unlike the cache variant, this passes updated_at where the cache DAO takes a trade status.
     * bizType is used only to pick the DAO.
     */
    @Override
    public AfterSaleList getAfterSaleInfo(AfterSaleConstants.BIZ_TYPE bizType, long userId, int start, String updated_at, String start_time, String end_time) throws DaoException {
        MyAfterSaleDao myAfterSaleDao = new MyAfterSaleDao(bizType);
        return myAfterSaleDao.getAfterSaleInfo(userId, start, updated_at, start_time, end_time);
    }
}
