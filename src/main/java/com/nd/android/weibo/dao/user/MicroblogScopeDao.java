/*
 * Reads a scope list from a URL the caller supplies in full, then logs the request time.
 * getResourceUri returns null because the only request method never builds on it.
 */
package com.nd.android.weibo.dao.user;

import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogScopeDao extends RestDao<MicroblogScopeList> {
    public MicroblogScopeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MicroblogScopeList getMicroblogScopeList(String url) throws DaoException {
        long startTime = System.currentTimeMillis();


        // The url goes to RestDao as given, so any virtual-org parameters must already be part of
        // it.
        MicroblogScopeList microblogInfo = get(url, null, MicroblogScopeList.class);

        WeiboSdkLog.writeLog(url, startTime);

        return microblogInfo;
    }

    @Override
    protected String getResourceUri() {
        return null;
    }
}
