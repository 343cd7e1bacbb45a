/*
 * Builds REST URLs under the counters/object resource and fetches counters either for one object
 * by GET or for a batch of objects by POST. Each call starts from getResourceUri, appends path
 * segments and an optional $select query, and passes the builder with the stored orgId and
 * virtualOrgId to VirtualOrgHelper.addVirtualOrg. It then sends the request through the inherited
 * RestDao methods and hands the URL and start time to CmtIrtSdkLog.writeLog.
 */
package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

public class CmtIrtObjectCounterDao  extends RestDao<CmtIrtObjectCounter> {
	private long orgId;
	private long virtualOrgId;
	
	public CmtIrtObjectCounterDao() {
		// Both ids default to -1 and are passed unchanged to VirtualOrgHelper on every request.
		this(-1, -1);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public CmtIrtObjectCounterDao(long orgId, long virtualOrgId) {
		this.orgId = orgId;
		this.virtualOrgId = virtualOrgId;
	}
	
    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}counters/object";
    }
    
    /**
     * 获取对象计数(单个对象)
     * @param objectType
     * @param objectId
     * @param suffix
     * @param select
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectCounter getObjectCounter(String objectType, String objectId, String suffix, String select) throws DaoException {
        // The time is taken before the URL is built, so the logged duration covers building and
        // the request; if get throws DaoException, the log call is skipped.
        long start = System.currentTimeMillis();
    	StringBuilder sb = new StringBuilder(getResourceUri());
        // Segments are appended without encoding. For example, type "post", id "12", suffix
        // "count" and select "a,b" give "${CmtIrtUrl}counters/object/post/12/count?$select=a,b".
        sb.append("/").append(objectType).append("/").append(objectId).append("/").append(suffix);

        if (!TextUtils.isEmpty(select)) {
            sb.append("?").append("$select").append("=").append(select);
        }
        
        String url = VirtualOrgHelper.addVirtualOrg(sb, orgId, virtualOrgId);
        
        CmtIrtObjectCounter objectCounter = get(url, null, CmtIrtObjectCounter.class);
        CmtIrtSdkLog.writeLog(url, start);
        return objectCounter;
    }
    
    /**
     * 获取对象计数列表
     * @param objectType
     * @param objectId
     * @param objectIds
     * @param suffix
     * @return
     * @throws DaoException
     */
    public CmtIrtObjectCounterList getObjectCounter(String objectType, String objectId, CmtIrtObjectIds objectIds, String suffix) throws DaoException {
        long start = System.currentTimeMillis();
        CmtIrtObjectCounterList objectCounterList = null;
        // A null holder, a null list or an empty list returns an empty item list without any
        // network call, so this path never yields null items.
        if (objectIds == null || objectIds.getObjectIds() == null || objectIds.getObjectIds().isEmpty()) {
        	objectCounterList = new CmtIrtObjectCounterList();
        	objectCounterList.setItems(new ArrayList<CmtIrtObjectCounter>());
        	return objectCounterList;
        }
        
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/").append(objectType).append("/").append(objectId);
        if (!TextUtils.isEmpty(suffix)) {
            // Here the suffix argument becomes the $select value rather than a path segment, and
            // the ids travel in the POST body, not the URL.
            sb.append("?").append("$select").append("=").append(suffix);
        }
        
        String url = VirtualOrgHelper.addVirtualOrg(sb, orgId, virtualOrgId);
        
        objectCounterList = post(url, objectIds, null, CmtIrtObjectCounterList.class);
        CmtIrtSdkLog.writeLog(url, start);
        return objectCounterList;
    }
}
