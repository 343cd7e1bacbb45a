/*
 * Reads a user's counter info and reads or writes the user's forbid_show privacy setting, all
 * under the user resource. Each short overload passes -1, -1 as the virtual-org values to its full
 * form. The full forms append a path to getResourceUri, let VirtualOrgHelper finish the URL, then
 * GET or POST through RestDao. Only the counter lookup is timed and logged.
 */
package com.nd.android.weibo.dao.user;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogUserPageDao extends RestDao<MicroblogUserCounterInfo> {

    public MicroblogUserPageDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}user";
    }

    public MicroblogUserCounterInfo getUserPageInfo(long userId) throws DaoException {
        // The single id is passed through as userLid; -1, -1 are the default virtual-org values.
        return getUserPageInfo(userId, -1, -1);
    }

    public MicroblogUserCounterInfo getUserPageInfo(long userLid, long virtualOrgType, long virtualOrgId) throws DaoException {
        long startTime = System.currentTimeMillis();

        // For userLid 42 the builder holds "${MicroBlogUrl}user/counter/42" before the virtual-org
        // step.
        StringBuilder sb = new StringBuilder(getResourceUri()).append("/counter");

        sb.append("/").append(userLid);

        String url = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);

        MicroblogUserCounterInfo userInfo = get(url, null, MicroblogUserCounterInfo.class);

        WeiboSdkLog.writeLog(url, startTime);

        return userInfo;
    }

    public MicroblogPrivacyConfig getUserPrivacySetting() throws DaoException {
        return getUserPrivacySetting(-1, -1);
    }

    /**
     * Same path as setUserPrivacySetting, but read with GET, and without the timing log the
     * counter lookup writes.
     */
    public MicroblogPrivacyConfig getUserPrivacySetting(long virtualOrgType, long virtualOrgId) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/").append("forbid_show");
        String url = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);


        MicroblogPrivacyConfig microblogPrivacyConfig = get(url, null, MicroblogPrivacyConfig.class);
        return microblogPrivacyConfig;
    }


    /**
     * Posts basicBean as the body to ".../user/forbid_show" and returns the config the server
     * sends back, not the bean that was sent.
     */
    public MicroblogPrivacyConfig setUserPrivacySetting(long virtualOrgType, long virtualOrgId, MicroblogPrivacyConfigBasicBean basicBean) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/").append("forbid_show");
        String url = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);


        MicroblogPrivacyConfig microblogPrivacyConfig = post(url, basicBean, null, MicroblogPrivacyConfig.class);
        return microblogPrivacyConfig;

    }

    public MicroblogPrivacyConfig setUserPrivacySetting(MicroblogPrivacyConfigBasicBean basicBean) throws DaoException {
        return setUserPrivacySetting(-1, -1, basicBean);
    }
}
