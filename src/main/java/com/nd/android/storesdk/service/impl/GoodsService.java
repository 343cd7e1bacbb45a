/*
 * Implements IGoodsService by building a new GoodsDao for each call and passing the arguments
 * through as given. All query building, such as dropping tagId 0 or an empty keyword in search,
 * happens inside GoodsDao.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.dao.GoodsDao;
import com.nd.android.storesdk.service.IGoodsService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stateless; each call builds a fresh DAO.
 */
public class GoodsService implements IGoodsService {

    public GoodsService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public GoodsDetailInfo getGoodsDetail(String goodsId) throws DaoException {
        // goodsId is passed as given; GoodsDao adds it to the path without encoding it.
        return new GoodsDao().getGoodsDetail(goodsId);
    }

    @Override
    public GoodsSummaryList getGoodsSummaryListByTag(long tagId, int offset, int limit) throws DaoException {
        return new GoodsDao().getGoodsSummaryListByTag(tagId, offset, limit);
    }

    @Override
    public GoodsSummaryList getGoodsSummaryListBySearch(long tagId, int offset, int limit, String keyword, String orderBy) throws DaoException {
        // Arguments keep their order. A tagId of 0, or a null or empty keyword or orderBy, is left
        // out of the query by the DAO.
        return new GoodsDao().getGoodsSummaryListBySearch(tagId, offset, limit, keyword, orderBy);
    }
}
