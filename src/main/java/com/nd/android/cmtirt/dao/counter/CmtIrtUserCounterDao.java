/*
 * Fetches a user's counter for one object type with a GET on
 * counters/user/{userId}/{objectType}/{suffix}. It follows the same build, org-decoration and
 * logging steps as the other counter DAOs.
 */
package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtUserCounter;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class CmtIrtUserCounterDao extends RestDao<CmtIrtUserCounter> {
	private long orgId;
	private long virtualOrgId;
	
	public CmtIrtUserCounterDao() {
		this(-1, -1);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public CmtIrtUserCounterDao(long orgId, long virtualOrgId) {
		this.orgId = orgId;
		this.virtualOrgId = virtualOrgId;
	}
	
    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}counters/user";
    }

    public CmtIrtUserCounter getUserCounter(String userId, String objectType, String suffix, String select) throws DaoException {
        long start = System.currentTimeMillis();
    	StringBuilder sb = new StringBuilder(getResourceUri());
        // A null argument is appended as the text "null", so user "u1", type "post" and a null
        // suffix give ".../user/u1/post/null".
        sb.append("/").append(userId).append("/").append(objectType).append("/").append(suffix);

        if (!TextUtils.isEmpty(select)) {
            // Only a non-empty select adds a query string, so both "" and null give a URL with no
            // "?" before VirtualOrgHelper runs.
            sb.append("?").append("$select").append("=").append(select);
        }
        
        String url = VirtualOrgHelper.addVirtualOrg(sb, orgId, virtualOrgId);
        
        CmtIrtUserCounter userCounter = get(url, null, CmtIrtUserCounter.class);
        CmtIrtSdkLog.writeLog(url, start);
        return userCounter;
    }
}
