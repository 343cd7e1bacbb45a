/*
 * Declares goods lookups: one goods by id, and paged summary lists filtered by tag or by search.
 * Each call can throw DaoException.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 商品
 */
public interface IGoodsService {

    GoodsDetailInfo getGoodsDetail(String goodsId) throws DaoException;

    GoodsSummaryList getGoodsSummaryListByTag(long tagId, int offset, int limit) throws DaoException;

    /**
     * Takes the same paging arguments as the tag list, plus an optional keyword and sort order.
     */
    GoodsSummaryList getGoodsSummaryListBySearch(long tagId, int offset, int limit, String keyword, String orderBy) throws DaoException;
}
