/*
 * Data command that loads the square page's cached page info. retrieveData builds a page-info DAO
 * for the MICROBLOG component and the squarepage name, and forwards the listener, request map and
 * synchronous flag to it unchanged.
 */
package com.nd.android.weiboui.business.cmd;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class GetSquareListCmd extends RetrieveDataCommand<IDataRetrieveListener>{

	public static final String PAGE_NAME = "squarepage";

	public GetSquareListCmd() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void retrieveData(IDataRetrieveListener dataRetrieveListener,
			Map<String, Object> requestMap, boolean isSynchronized) {
		// A new DAO is built on every call, so the command keeps no state between requests.
		PageInfoCacheDao listDao = new PageInfoCacheDao("MICROBLOG",PAGE_NAME);
		listDao.get(dataRetrieveListener, requestMap, isSynchronized);
	}

}
