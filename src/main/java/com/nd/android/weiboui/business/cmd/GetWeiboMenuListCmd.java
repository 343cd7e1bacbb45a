/*
 * Loads and clears the cached microblog menu page. Both retrieveData and clearCache build a fresh
 * page-info DAO keyed by the MICROBLOG component and the weibomenupage name, so they address the
 * same cache without sharing an instance.
 */
package com.nd.android.weiboui.business.cmd;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class GetWeiboMenuListCmd extends RetrieveDataCommand<IDataRetrieveListener>{
	
	public static final String PAGE_NAME = "weibomenupage";

	public GetWeiboMenuListCmd() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void retrieveData(IDataRetrieveListener dataRetrieveListener, Map<String, Object> requestMap,
			boolean isSynchronized) {
		PageInfoCacheDao listDao = new PageInfoCacheDao("MICROBLOG",PAGE_NAME);
		listDao.get(dataRetrieveListener,requestMap, isSynchronized);
	}
	
	/**
	 * Empties both the list cache and the detail cache stored under this page key; the two clears
	 * run on one DAO built for the same key as retrieveData.
	 */
	public void clearCache() {
		PageInfoCacheDao listDao = new PageInfoCacheDao("MICROBLOG",PAGE_NAME);
		listDao.clearListCache();
		listDao.clearDetailCache();
	}
}
