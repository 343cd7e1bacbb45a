/*
 * Implements IMicroblogUserService as a thin layer: each method creates a fresh DAO and returns
 * that DAO's result unchanged. MicroblogImageSessionDao serves image sessions,
 * MicroblogUserPageDao serves page counters and all privacy reads and writes, and
 * MicroblogScopeDao serves the scope list. The class keeps no fields, so instances are
 * interchangeable, and DaoException is not caught and reaches the caller as thrown.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.dao.user.MicroblogImageSessionDao;
import com.nd.android.weibo.dao.user.MicroblogScopeDao;
import com.nd.android.weibo.dao.user.MicroblogUserPageDao;
import com.nd.android.weibo.service.IMicroblogUserService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogUserService implements IMicroblogUserService {

    public MicroblogUserService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MicroblogImageSession getImageSession() throws DaoException {
        // A new DAO per call means no DAO instance is shared between calls or threads through this
        // service.
        return new MicroblogImageSessionDao().getImageSession();
    }

    @Override
    public MicroblogImageSession getImageSession(long virtualOrgType, long virtualOrgId) throws DaoException {
        return new MicroblogImageSessionDao().getImageSession(virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogUserCounterInfo getUserPageInfo(long userId) throws DaoException {
        // Both page-counter forms go to MicroblogUserPageDao, the same DAO used for privacy
        // settings below.
        return new MicroblogUserPageDao().getUserPageInfo(userId);
    }

    @Override
    public MicroblogUserCounterInfo getUserPageInfo(long userLid, long virtualOrgType, long virtualOrgId) throws DaoException {
        return new MicroblogUserPageDao().getUserPageInfo(userLid, virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogPrivacyConfig getUserPrivacySetting() throws DaoException {
        // Privacy reads and writes share MicroblogUserPageDao; the short form passes no org values
        // down.
        return new MicroblogUserPageDao().getUserPrivacySetting();
    }

    @Override
    public MicroblogPrivacyConfig getUserPrivacySetting(long virtualOrgType, long virtualOrgId) throws DaoException {
        return new MicroblogUserPageDao().getUserPrivacySetting(virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogPrivacyConfig setUserPrivacySetting(long virtualOrgType, long virtualOrgId, MicroblogPrivacyConfigBasicBean basicBean) throws DaoException {
        // basicBean is passed through as given, with no check or conversion here.
        return new MicroblogUserPageDao().setUserPrivacySetting(virtualOrgType, virtualOrgId, basicBean);
    }

    @Override
    public MicroblogPrivacyConfig setUserPrivacySetting(MicroblogPrivacyConfigBasicBean basicBean) throws DaoException {
        return new MicroblogUserPageDao().setUserPrivacySetting(basicBean);
    }

    @Override
    public MicroblogScopeList getMicroblogScopeList(String url) throws DaoException {
        // The url is forwarded untouched, and any DaoException is left to the caller.
        return new MicroblogScopeDao().getMicroblogScopeList(url);
    }
}
