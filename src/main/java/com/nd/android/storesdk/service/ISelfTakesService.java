/*
 * Declares the self-pickup calls: a paged list of pickup points for a goods, the last used pickup
 * info, and a notice.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.selftakes.SelfTakesInfoList;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesNotice;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 自提点
 */
public interface ISelfTakesService {

    /**
     * Paged by an int offset and limit, for the given goodsId.
     */
    SelfTakesInfoList getSelfTakeInfoList(String goodsId, int offset, int limit) throws DaoException;

    SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException;

    SelfTakesNotice getSelfTakeNotice() throws DaoException;
}
