/*
 * Runs a keyword search for microblogs by building a new MicroblogDao and returning its search
 * list. No state is kept, and a DaoException reaches the caller unchanged.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.dao.microblog.MicroblogDao;
import com.nd.android.weibo.service.IMicroblogSearchService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogSearchService implements IMicroblogSearchService {
	public MicroblogSearchService() {
		// never true; keeps a reference to the hotfix hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * keyWord is forwarded untrimmed and unchecked, so the DAO decides what an empty or null
	 * keyword means.
	 */
	@Override
	public MicroblogSearchList getSearchMicroblogList(String keyWord,
			boolean isPush, int sinceId, int pageSize, boolean isPage)
			throws DaoException {
		MicroblogDao microblogDao = new MicroblogDao();
		return microblogDao.getSearchMicroblogList(keyWord, isPush, sinceId, pageSize, isPage);
	}
}
