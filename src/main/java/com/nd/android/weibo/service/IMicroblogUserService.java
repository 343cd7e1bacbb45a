/*
 * Declares the user calls: a user's page counters, reading and changing the privacy setting,
 * getting an image session, and listing scopes from a URL. Most come as a short form and one with
 * explicit virtualOrgType and virtualOrgId. MicroblogUserService implements it by passing each
 * call to a DAO.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The microblog user: page counters, privacy setting, image upload session and visible scopes.
 */
public interface IMicroblogUserService {

    MicroblogImageSession getImageSession() throws DaoException;

    MicroblogImageSession getImageSession(long virtualOrgType, long virtualOrgId) throws DaoException;

    MicroblogUserCounterInfo getUserPageInfo(long userId) throws DaoException;

    MicroblogUserCounterInfo getUserPageInfo(long userLid, long virtualOrgType, long virtualOrgId) throws DaoException;

    MicroblogPrivacyConfig getUserPrivacySetting() throws DaoException;

    MicroblogPrivacyConfig getUserPrivacySetting(long virtualOrgType, long virtualOrgId) throws DaoException;

    /**
     * Takes the base bean, so a forbid-from, forbid-to or switch-state subclass can be passed;
     * both the setter and getter return MicroblogPrivacyConfig.
     */
    MicroblogPrivacyConfig setUserPrivacySetting(long virtualOrgType, long virtualOrgId, MicroblogPrivacyConfigBasicBean basicBean) throws DaoException;

    MicroblogPrivacyConfig setUserPrivacySetting(MicroblogPrivacyConfigBasicBean basicBean) throws DaoException;

    /**
     * The only method that takes a URL directly instead of ids or org values.
     */
    MicroblogScopeList getMicroblogScopeList(String url) throws DaoException;
}
