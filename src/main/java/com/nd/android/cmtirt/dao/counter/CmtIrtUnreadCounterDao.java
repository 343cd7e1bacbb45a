/*
 * Requests the unread counter for a user since a given time with a GET on
 * counters/unread/{userId}/{time}. It adds an optional $select, passes the builder through
 * VirtualOrgHelper with the stored org ids, and logs the final URL with the start time.
 */
package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class CmtIrtUnreadCounterDao extends RestDao<CmtIrtUnreadCounter> {
	private long orgId;
	private long virtualOrgId;
	
	public CmtIrtUnreadCounterDao() {
		this(-1, -1);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public CmtIrtUnreadCounterDao(long orgId, long virtualOrgId) {
		this.orgId = orgId;
		this.virtualOrgId = virtualOrgId;
	}
	
    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}counters/unread";
    }

    public CmtIrtUnreadCounter getUnreadCounter(String userId, long time, String select) throws DaoException {
        long start = System.currentTimeMillis();
    	StringBuilder sb = new StringBuilder(getResourceUri());
        // The time goes in as a plain decimal path segment, so user "u1" and time 1500 give
        // "${CmtIrtUrl}counters/unread/u1/1500".
        sb.append("/").append(userId).append("/").append(time);

        if (!TextUtils.isEmpty(select)) {
            sb.append("?").append("$select").append("=").append(select);
        }
        
        String url = VirtualOrgHelper.addVirtualOrg(sb, orgId, virtualOrgId);
        
        // The request uses the string returned by VirtualOrgHelper, not the builder's own text,
        // and the same string is logged.
        CmtIrtUnreadCounter unreadCounter = get(url, null, CmtIrtUnreadCounter.class);
        CmtIrtSdkLog.writeLog(url, start);
        return unreadCounter;
    }

}
