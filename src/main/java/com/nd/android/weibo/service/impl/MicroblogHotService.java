/*
 * Serves the hot-post feature by forwarding each call to a new HotTopDao and returning its result
 * unchanged. The calls cover cancelling a top entry, reading top info, the earliest hot list,
 * history counts for a top id, a user's hot history and paged hot microblog lists. The class keeps
 * no fields, so nothing is shared between calls. cancelTopInfo, getHotMicroblogInfos and
 * getTopInfo each have a second overload that also forwards a uid and an org.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.dao.hot.HotTopDao;
import com.nd.android.weibo.service.IMicroblogHotService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogHotService implements IMicroblogHotService {

    public MicroblogHotService() {
        // never true; keeps a reference to the hotfix hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public HotWbTopInfo cancelTopInfo(String topId) throws DaoException {
        HotTopDao dao = new HotTopDao();
        return dao.cancelTopInfo(topId);
    }

    /**
     * Works like the one-argument form, with uid and org appended in that order.
     */
    @Override
    public HotWbTopInfo cancelTopInfo(String topId, long uid, long org) throws DaoException {
        HotTopDao dao = new HotTopDao();
        return dao.cancelTopInfo(topId, uid, org);
    }

    @Override
    public HotEarliestList getHotEarliest() throws DaoException {
        HotTopDao dao = new HotTopDao();
        return dao.getHotEarliest();
    }

    @Override
    public HotHistoryCountList getHotHistoryCountList(String topId) throws DaoException {
        HotTopDao dao = new HotTopDao();
        return dao.getHotHistoryCountList(topId);
    }

    /**
     * sinceId and maxId are int while minId is long. Each value goes to HotTopDao in the same
     * position, so through this method sinceId and maxId can never exceed Integer.MAX_VALUE.
     */
    @Override
    public HotMicroblogInfos getHotMicroblogInfos(int sinceId, long minId, int maxId, int pageSize) throws DaoException {
        HotTopDao dao = new HotTopDao();
        return dao.getHotMicroblogInfos(sinceId, minId, maxId, pageSize);
    }

    @Override
    public HotMicroblogInfos getHotMicroblogInfos(int sinceId, long minId, int maxId, int pageSize, long uid, long org) throws DaoException {
        HotTopDao dao = new HotTopDao();
        return dao.getHotMicroblogInfos(sinceId, minId, maxId, pageSize, uid, org);
    }

    @Override
    public HotWbTopInfos getTopInfo() throws DaoException {
        HotTopDao dao = new HotTopDao();
        return dao.getTopInfo();
    }

    @Override
    public HotWbTopInfos getTopInfo(long uid, long org) throws DaoException {
        HotTopDao dao = new HotTopDao();
        return dao.getTopInfo(uid, org);
    }

    /**
     * topDate is a String passed as given, together with sinceId and pageSize. No parsing or
     * format check happens here, and this read has no uid/org overload.
     */
    @Override
    public HotEarliestList getUsrHotHistory(String topId, String topDate, long sinceId, int pageSize) throws DaoException {
        HotTopDao dao = new HotTopDao();
        return dao.getUsrHotHistory(topId, topDate, sinceId, pageSize);
    }

}
