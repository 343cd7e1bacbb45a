/*
 * Reads the after-sale reasons of a business, either through a cache DAO or by a direct load.
 */
package com.nd.android.aftersalesdk.service;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.config.AfterSaleReasonInfo;
import com.nd.android.aftersalesdk.dao.AfterSaleReasonCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * After-sale reasons configured for a business.
 */
public interface IAfterSaleReasonService {

    AfterSaleReasonCacheDao getAfterSaleReasonCacheDao(AfterSaleConstants.BIZ_TYPE bizType);

    /**
     * A failed load surfaces as DaoException, which callers must handle.
     */
    AfterSaleReasonInfo getAfterSaleReasonInfo(AfterSaleConstants.BIZ_TYPE bizType) throws DaoException;
}
