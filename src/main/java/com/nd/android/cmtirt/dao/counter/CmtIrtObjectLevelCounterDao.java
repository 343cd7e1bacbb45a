/*
 * Fetches per-level counters for a batch of object ids by POSTing a CmtIrtObjectIds body to
 * counters/object_level/{type}/{id}. The query string is built by hand from an optional $select
 * and an optional $count flag, and the resulting string is sent as it is and then logged with the
 * start time.
 */
package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

public class CmtIrtObjectLevelCounterDao extends RestDao<CmtIrtObjectLevelCounter> {
	private long orgId;
	private long virtualOrgId;
	
	public CmtIrtObjectLevelCounterDao() {
		this(-1, -1);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public CmtIrtObjectLevelCounterDao(long orgId, long virtualOrgId) {
		this.orgId = orgId;
		this.virtualOrgId = virtualOrgId;
	}
	
    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}counters/object_level";
    }

    public CmtIrtObjectLevelCounterList getObjectLevelCounterList(String objectType, String objectId, CmtIrtObjectIds objectIds, String levels, boolean withCount) throws DaoException {
        long start = System.currentTimeMillis();
        CmtIrtObjectLevelCounterList objectLevelCounterList = null;
        // Missing or empty ids short-circuit to an empty item list, with no request.
        if (objectIds == null || objectIds.getObjectIds() == null || objectIds.getObjectIds().isEmpty()) {
        	objectLevelCounterList = new CmtIrtObjectLevelCounterList();
        	objectLevelCounterList.setItems(new ArrayList<CmtIrtObjectLevelCounter>());
        	return objectLevelCounterList;
        }
        
    	StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/").append(objectType).append("/").append(objectId);
        if (!TextUtils.isEmpty(levels)) {
            sb.append("?").append("$select").append("=").append(levels);
        }
        if (withCount) {
        	// The separator depends on whether $select was already added. Empty levels give
        	// "?$count=true", and levels "1,2" give "?$select=1,2&$count=true". When withCount is
        	// false, no $count parameter is sent at all.
        	if (TextUtils.isEmpty(levels)) {
        		sb.append("?");
        	}else {
        		sb.append("&");
        	}
        	sb.append("$count").append("=").append(withCount);
        }
        
        objectLevelCounterList = post(sb.toString(), objectIds, null, CmtIrtObjectLevelCounterList.class);
        // sb.toString() is called again for logging, and the builder is not changed after the
        // post, so the logged URL matches the requested one.
        CmtIrtSdkLog.writeLog(sb.toString(), start);
        return objectLevelCounterList;
    }

}
