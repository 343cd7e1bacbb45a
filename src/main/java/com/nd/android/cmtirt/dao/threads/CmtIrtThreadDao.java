/*
 * Sends REST calls to the threads resource, whose base comes from the ${CmtIrtUrl} placeholder:
 * create, update, delete, fetch by ids, paged listings of a target's threads and of reply-me
 * threads, and content templates. Each method builds a path from getResourceUri() and passes it,
 * with or without a body, to the RestDao post, put, get or delete helper along with the bean class
 * the reply is read into; every call declares DaoException.
 */
package com.nd.android.cmtirt.dao.threads;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplateList;
import com.nd.android.cmtirt.bean.threads.CmtIrtTheadIds;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CmtIrtThreadDao extends RestDao<CmtIrtThreadParam> {

	public CmtIrtThreadDao() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${CmtIrtUrl}threads";
	}

	public CmtIrtThreadInfo createThread(CmtIrtThreadParam param) throws DaoException {
		// Posts the parameters to the bare threads URI with no extra path segment.
		return post(param, null, CmtIrtThreadInfo.class);
	}
	
	public CmtIrtThreadInfo updateThread(String threadId, CmtIrtThreadParam param) throws DaoException {
		// Puts to threads/<threadId>; for example, threadId "42" gives ${CmtIrtUrl}threads/42.
		return put(getResourceUri()+"/"+threadId, param, null, CmtIrtThreadInfo.class);
	}
	
	public CmtIrtThreadInfo deleteThread(String threadId) throws DaoException {
		// delete() takes no path argument, so the target id is set as this DAO's object id just
		// before the call.
		setObjId(threadId);
		return delete(null, CmtIrtThreadInfo.class);
	}

	public CmtIrtThreadList getThreadList(List<String> thread_ids) throws DaoException {
		CmtIrtThreadList list = null;
		// Null or empty ids skip the request and return an empty list whose items are non-null, so
		// callers can iterate without a check.
		if (thread_ids != null && !thread_ids.isEmpty()) {
			StringBuilder builder = new StringBuilder(getResourceUri());
			builder.append("/list");
			CmtIrtTheadIds theadIds = new CmtIrtTheadIds();
			theadIds.setObjectIds(thread_ids);
			// The ids go in a POST body sent to threads/list rather than in the query string.
			list = post(builder.toString(), theadIds, null, CmtIrtThreadList.class);
		} else {
			list = new CmtIrtThreadList();
			list.setItems(new ArrayList<CmtIrtThreadInfo>());
		}

		return list;
	}

	public CmtIrtThreadList getPostThreadList(String targetId, int limit, int offset, String filter, String orderby,
			boolean count, boolean usertypes) throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		// File.separator is '/' on Android. With targetId "t1", limit 20, offset 0, count true and
		// usertypes false this builds
		// threads/posts/t1?$limit=20&$offset=0&$count=true&ut_ids=false; targetId is appended
		// without encoding.
		builder.append(File.separator).append("posts").append(File.separator).append(targetId).append("?")
				.append("$limit").append("=").append(limit).append("&").append("$offset").append("=").append(offset)
				.append("&").append("$count").append("=").append(count).append("&").append("ut_ids").append("=")
				.append(usertypes);

		// Filter and orderby are added only when non-empty, and they are URL-encoded so reserved
		// characters stay inside the parameter value.
		if (!TextUtils.isEmpty(filter)) {
			builder.append("&").append("$filter").append("=").append(Uri.encode(filter));
		}

		if (!TextUtils.isEmpty(orderby)) {
			builder.append("&").append("$orderby").append("=").append(Uri.encode(orderby));
		}

		return get(builder.toString(), null, CmtIrtThreadList.class);
	}

	public CmtIrtThreadList getPostReplyMeThreadList(long max_thread_id, int limit, boolean thread_count)
			throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());

		// The path uses the current uid from CmtIrtConfigManager; for example, uid 100,
		// max_thread_id 500, limit 10 and thread_count false give
		// threads/user/100?max_thread_id=500&$limit=10&$count=false.
		builder.append(File.separator).append("user").append(File.separator)
				.append(CmtIrtConfigManager.INSTANCE.getCurrentUid()).append("?").append("max_thread_id").append("=")
				.append(max_thread_id).append("&").append("$limit").append("=").append(limit).append("&")
				.append("$count").append("=").append(thread_count);

		return get(builder.toString(), null, CmtIrtThreadList.class);
	}
	
	public CmtIrtContentTemplateList getContentTemplate() throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());

		// Builds threads/cont_template and fetches it with no query parameters.
		builder.append("/").append("cont_template");

		return get(builder.toString(), null, CmtIrtContentTemplateList.class);
	}

}
