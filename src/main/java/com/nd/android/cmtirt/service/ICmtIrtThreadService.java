/*
 * Declares the thread operations, which mirror CmtIrtThreadDao: fetch content templates or threads
 * by id, list a target's threads or reply-me threads, and create, update or delete a thread.
 * CmtIrtServiceFactory returns the implementation.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplateList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadParam;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface ICmtIrtThreadService {

	/**
	 * 获取内容模板信息列表
	 * 
	 * @return 模板信息列表
	 * @throws DaoException
	 */
	CmtIrtContentTemplateList getContentTemplate() throws DaoException;

	CmtIrtThreadList getThreadList(List<String> thread_ids) throws DaoException;

	/**
	 * The short form leaves out the count and usertypes flags, which the DAO sends in the query as
	 * $count and ut_ids.
	 */
	CmtIrtThreadList getPostThreadList(String targetId, int limit, int offset, String filter, String orderby)
			throws DaoException;

	CmtIrtThreadList getPostThreadList(String targetId, int limit, int offset, String filter, String orderby,
			boolean count, boolean usertypes) throws DaoException;

	CmtIrtThreadList getPostReplyMeThreadList(long max_thread_id, int limit, boolean thread_count) throws DaoException;

	CmtIrtThreadInfo createThread(CmtIrtThreadParam thread) throws DaoException;

	CmtIrtThreadInfo updateThread(String threadId, CmtIrtThreadParam thread) throws DaoException;

	CmtIrtThreadInfo deleteThread(String threadId) throws DaoException;

}
