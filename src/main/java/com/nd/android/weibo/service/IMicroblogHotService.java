/*
 * Declares the hot microblog calls: reading and cancelling hot top entries, the hot microblog
 * list, earliest hot items, and history counts for a top id. Several calls have a short form and
 * one that also takes uid and org. Every method declares DaoException.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Hot microblogs: hot lists, earliest hot items and history counts.
 */
public interface IMicroblogHotService {

    HotWbTopInfo cancelTopInfo(String topId) throws DaoException;

    HotWbTopInfo cancelTopInfo(String topId, long uid, long org) throws DaoException;

    HotEarliestList getHotEarliest() throws DaoException;

    HotHistoryCountList getHotHistoryCountList(String topId) throws DaoException;

    /**
     * The paging arguments mix types: sinceId and maxId are int while minId is long. The
     * six-argument form adds uid and org.
     */
    HotMicroblogInfos getHotMicroblogInfos(int sinceId, long minId, int maxId, int pageSize) throws DaoException;

    HotMicroblogInfos getHotMicroblogInfos(int sinceId, long minId, int maxId, int pageSize, long uid, long org) throws DaoException;

    HotWbTopInfos getTopInfo() throws DaoException;

    HotWbTopInfos getTopInfo(long uid, long org) throws DaoException;

    /**
     * Returns the same HotEarliestList type as getHotEarliest, taking a top id and date with
     * sinceId and pageSize.
     */
    HotEarliestList getUsrHotHistory(String topId, String topDate, long sinceId, int pageSize) throws DaoException;
}
