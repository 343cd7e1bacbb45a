/*
 * Builds data-access objects for after-sale reasons, chosen by business type. One method returns a
 * cache-backed DAO for the caller to drive. The other builds a direct DAO and fetches the reason
 * info at once, letting any DaoException reach the caller.
 */
package com.nd.android.aftersalesdk.service.impl;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.config.AfterSaleReasonInfo;
import com.nd.android.aftersalesdk.dao.AfterSaleReasonCacheDao;
import com.nd.android.aftersalesdk.dao.AfterSaleReasonDao;
import com.nd.android.aftersalesdk.service.IAfterSaleReasonService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class AfterSaleReasonService implements IAfterSaleReasonService {
    public AfterSaleReasonService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AfterSaleReasonCacheDao getAfterSaleReasonCacheDao(AfterSaleConstants.BIZ_TYPE bizType) {
        return new AfterSaleReasonCacheDao(bizType);
    }

    /**
     * A new DAO is made on every call, so nothing is kept or shared between calls.
     */
    @Override
    public AfterSaleReasonInfo getAfterSaleReasonInfo(AfterSaleConstants.BIZ_TYPE bizType) throws DaoException {
        AfterSaleReasonDao reasonDao = new AfterSaleReasonDao(bizType);
        return reasonDao.getAfterSaleReason();
    }
}
