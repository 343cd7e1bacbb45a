/*
 * Fetches the image session object from the images service. The no-argument overload passes
 * default virtual-org values to the two-argument form. That form builds the sessions URL, adds the
 * virtual-org parameters through VirtualOrgHelper, runs a RestDao GET and logs the URL with its
 * start time.
 */
package com.nd.android.weibo.dao.user;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class MicroblogImageSessionDao extends RestDao<MicroblogImageSession> {

    public MicroblogImageSessionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MicroblogImageSession getImageSession() throws DaoException {
        // Passes -1 for both virtual-org values, the same defaults the short overloads in the
        // other DAOs here use.
        return getImageSession(-1, -1);
    }

    public MicroblogImageSession getImageSession(long virtualOrgType, long virtualOrgId) throws DaoException {
        long startTime = System.currentTimeMillis();


        // Gives "${MicroBlogUrl}images/sessions" where File.separator is "/", as it is on Android.
        StringBuilder sb = new StringBuilder(getResourceUri()).append(File.separator).append("sessions");
        String url = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);

        MicroblogImageSession microblogImageSession = get(url, null, MicroblogImageSession.class);

        // The log is written only after get returns; a DaoException from get propagates and skips
        // it.
        WeiboSdkLog.writeLog(url, startTime);

        return microblogImageSession;
    }

    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}images";
    }

}
