/*
 * Thin service layer for forum threads: each method creates a new CmtIrtThreadDao and forwards its
 * arguments to the DAO method of the same name, returning the DAO's result and letting any
 * DaoException propagate. The service holds no fields, so calls share no state and need no
 * particular order.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplateList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadParam;
import com.nd.android.cmtirt.dao.threads.CmtIrtThreadDao;
import com.nd.android.cmtirt.service.ICmtIrtThreadService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class CmtIrtThreadService  implements ICmtIrtThreadService {
	/**
	 * 创建帖子
	 */
	@Override
	public CmtIrtThreadInfo createThread(CmtIrtThreadParam param) throws DaoException {
		// A fresh DAO per call means nothing is cached between calls, and one call cannot affect
		// another through this object.
		CmtIrtThreadDao dao = new CmtIrtThreadDao();
		return dao.createThread(param);
	}
	
	/**
	 * 删除帖子
	 */
	@Override
	public CmtIrtThreadInfo deleteThread(String threadId) throws DaoException {
		CmtIrtThreadDao dao = new CmtIrtThreadDao();
		return dao.deleteThread(threadId);
	}
	
	/**
	 * 获取内容模板配置接口
	 */
	@Override
	public CmtIrtContentTemplateList getContentTemplate() throws DaoException {
		CmtIrtThreadDao dao = new CmtIrtThreadDao();
		return dao.getContentTemplate();
	}

	/**
	 * 获取“回复我的帖子列表”
	 */
	@Override
	public CmtIrtThreadList getPostReplyMeThreadList(long userId, int postCount, boolean isUpdatePost) throws DaoException {
		CmtIrtThreadDao dao = new CmtIrtThreadDao();
		return dao.getPostReplyMeThreadList(userId, postCount, isUpdatePost);
	}

	/**
	 * 获取"论坛版块下的帖子列表"
	 */
	@Override
	public CmtIrtThreadList getPostThreadList(String forumId, int pageNo, int pageSize, String sortType, String condType) throws DaoException {
		CmtIrtThreadDao dao = new CmtIrtThreadDao();
		// This overload passes false for both fChannels and fProperty, so it returns the same
		// result as calling the seven-argument overload with false, false.
		return dao.getPostThreadList(forumId, pageNo, pageSize, sortType, condType, false, false);
	}
	
	/**
	 * 获取"论坛版块下的帖子列表"
	 */
	@Override
	public CmtIrtThreadList getPostThreadList(String forumId, int pageNo, int pageSize, String sortType, String condType, boolean fChannels, boolean fProperty) throws DaoException {
		CmtIrtThreadDao dao = new CmtIrtThreadDao();
		// Both flags go to the DAO unchanged; this service adds no defaults or checks of its own.
		return dao.getPostThreadList(forumId, pageNo, pageSize, sortType, condType, fChannels, fProperty);
	}
	
	/**
	 * 通过帖子ID列表获取帖子列表
	 */
	@Override
	public CmtIrtThreadList getThreadList(List<String> ids) throws DaoException {
		CmtIrtThreadDao dao = new CmtIrtThreadDao();
		// The id list is handed over as given, so empty or null lists are handled by whatever the
		// DAO does with them.
		return dao.getThreadList(ids);
	}
	
	/**
	 * 更新主题
	 */
	@Override
	public CmtIrtThreadInfo updateThread(String threadId, CmtIrtThreadParam param) throws DaoException {
		CmtIrtThreadDao dao = new CmtIrtThreadDao();
		// The thread id and the new parameters travel separately; the DAO receives both untouched.
		return dao.updateThread(threadId, param);
	}
}
