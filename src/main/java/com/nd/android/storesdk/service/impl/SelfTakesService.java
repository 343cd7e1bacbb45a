/*
 * Implements ISelfTakesService by building a new SelfTakesDao for each call. The list call narrows
 * the DAO's wider signature to goods id and paging only.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.selftakes.SelfTakesInfoList;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesNotice;
import com.nd.android.storesdk.dao.SelfTakesDao;
import com.nd.android.storesdk.service.ISelfTakesService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stateless; each call builds a fresh DAO.
 */
public class SelfTakesService implements ISelfTakesService {

    public SelfTakesService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SelfTakesInfoList getSelfTakeInfoList(String goodsId, int offset, int limit) throws DaoException {
        // Always passes true and null as the DAO's last two arguments, so callers of this service
        // can't set them.
        return new SelfTakesDao().getSelfTakeInfoList(goodsId, offset, limit, true, null);
    }

    @Override
    public SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException {
        // Takes no arguments; the DAO's result is returned unchanged.
        return new SelfTakesDao().getSelfTakeLastInfo();
    }

    @Override
    public SelfTakesNotice getSelfTakeNotice() throws DaoException {
        return new SelfTakesDao().getSelfTakeNotice();
    }
}
