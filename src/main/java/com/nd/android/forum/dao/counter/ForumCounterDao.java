/*
 * Fetches the current unread counter: getUnreadCounter sends a GET to the counters resource plus
 * /unread and reads the reply into a ForumUnreadCounter.
 */
package com.nd.android.forum.dao.counter;

import com.nd.android.forum.bean.counter.ForumUnreadCounter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class ForumCounterDao extends RestDao<ForumUnreadCounter> {

	public ForumCounterDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${ForumUrl}counters";
	}

	public ForumUnreadCounter getUnreadCounter() throws DaoException{
		final StringBuilder urlBuilder = new StringBuilder(getResourceUri())
				.append(File.separator).append("unread");
		
		// Failures reach the caller as the DaoException declared here; no fallback counter is
		// built.
		return get(urlBuilder.toString(), null, ForumUnreadCounter.class);
	}
	
}
