/*
 * Queries the filters resource for a user's hot objects of one type, optionally narrowed to a
 * category, with paging and a minimum score. Both methods build the full query string and pass the
 * builder through VirtualOrgHelper with the stored org ids. They then issue a GET that decodes a
 * CmtIrtHotList and log the URL with the start time.
 */
package com.nd.android.cmtirt.dao.filter;

import com.nd.android.cmtirt.bean.filter.CmtIrtHotList;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class CmtIrtFilterDao extends RestDao<CmtIrtFilterDao>{
	private long orgId;
	private long virtualOrgId;
	
	public CmtIrtFilterDao() {
		this(-1, -1);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public CmtIrtFilterDao(long orgId, long virtualOrgId) {
		this.orgId = orgId;
		this.virtualOrgId = virtualOrgId;
	}
	
    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}filters";
    }

    public CmtIrtHotList filterObjectByHeat(String userId, String objectType, long minScore, int page, int size, boolean withCount) throws DaoException {
        long start = System.currentTimeMillis();
    	
        StringBuilder sb = new StringBuilder(getResourceUri());
        // All four parameters are always present, and the boolean is appended as text. For
        // example, user "u1", type "post", minScore 10, page 0, size 20 and withCount false give
        // "${CmtIrtUrl}filters/u1/post?min_score=10&page=0&size=20&$count=false".
        sb.append("/").append(userId).append("/").append(objectType).append("?").append("min_score")
        .append("=").append(minScore).append("&").append("page").append("=").append(page)
        .append("&").append("size").append("=").append(size).append("&").append("$count").append("=").append(withCount);
        
        String url = VirtualOrgHelper.addVirtualOrg(sb, orgId, virtualOrgId);
                
        CmtIrtHotList hotList = get(url, null, CmtIrtHotList.class);
        CmtIrtSdkLog.writeLog(url, start);
        return hotList;
    }

    public CmtIrtHotList getHotObjectListByCategory(String userId, String objectType, String category, long minScore, int page, int size, boolean withCount) throws DaoException {
        long start = System.currentTimeMillis();
        
    	StringBuilder sb = new StringBuilder(getResourceUri());
        // This matches filterObjectByHeat except that the category becomes an extra path segment
        // between the type and the query string, as in ".../filters/u1/post/news?min_score=...".
        sb.append("/").append(userId).append("/").append(objectType).append("/").append(category).append("?").append("min_score")
        .append("=").append(minScore).append("&").append("page").append("=").append(page)
        .append("&").append("size").append("=").append(size).append("&").append("$count").append("=").append(withCount);
        
        String url = VirtualOrgHelper.addVirtualOrg(sb, orgId, virtualOrgId);
                
        // A DaoException from get propagates before the log call, so a failed request is not
        // logged here.
        CmtIrtHotList hotList = get(url, null, CmtIrtHotList.class);
        CmtIrtSdkLog.writeLog(url, start);
        return hotList;
    }
}
