/*
 * Forwards each comment operation to a data-access object built for that one call and returns the
 * DAO's result unchanged. Comment creation, deletion, the several list queries and quick-comment
 * lists go to CmtIrtCommentDao, while reports go to CmtIrtReportCommentDao. Most operations come
 * in pairs. The variant taking appId and appType hands them to the DAO constructor, and the other
 * uses the no-argument constructor. No state is kept between calls, so methods may be called in
 * any order, and any DaoException raised by a DAO reaches the caller untouched.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtQuickCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.CmtIrtCommentDao;
import com.nd.android.cmtirt.dao.comment.CmtIrtReportCommentDao;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 評論(comment)服務介面
 *
 */
public class CmtIrtCommentService implements ICmtIrtCommentService{

	/**
	 * Boolean.FALSE unboxes to false, so the print never runs; the branch only names Hack.class
	 * and has no effect at run time.
	 */
	public CmtIrtCommentService(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public CmtIrtComment createComment(CmtIrtPostComment comment) throws DaoException {
		// A new DAO is built on every call, so nothing is cached or shared between requests; the
		// default constructor is used and no app id or type is supplied.
		return new CmtIrtCommentDao().createComment(comment);
	}

	@Override
	public CmtIrtComment createComment(CmtIrtPostComment comment, long appId,
			long appType) throws DaoException {
		// appId and appType are given only to the DAO constructor, not to createComment itself, so
		// they apply to this single DAO instance.
		return new CmtIrtCommentDao(appId, appType).createComment(comment);
	}

	@Override
	public CmtIrtComment deleteComment(String commentId) throws DaoException {
		return new CmtIrtCommentDao().deleteComment(commentId);
	}

	@Override
	public CmtIrtComment deleteComment(String commentId, long appId, long appType)
			throws DaoException {
		return new CmtIrtCommentDao(appId, appType).deleteComment(commentId);
	}

	@Override
	public CmtIrtComment deleteComment(String commentId, String uid) throws DaoException {
		// This deletion variant passes uid on to the DAO together with the comment id; the
		// commentId-only form calls the one-argument deleteComment instead.
		return new CmtIrtCommentDao().deleteComment(commentId, uid);
	}

	@Override
	public CmtIrtComment deleteComment(String commentId, String uid,
			long appId, long appType) throws DaoException {
		return new CmtIrtCommentDao(appId, appType).deleteComment(commentId, uid);
	}

	@Override
	public CmtIrtCommentList getCommentList(String objectId, String type, int page, int perPage, boolean includeTotals, String order)
			throws DaoException{
		// Page-based listing: the DAO method is named getObjectCommentList, but every argument
		// passes through in the same order it arrives.
		return new CmtIrtCommentDao().getObjectCommentList(objectId, type, page, perPage, includeTotals, order);
	}

	@Override
	public CmtIrtCommentList getCommentList(String objectId, String type, int page, int perPage, boolean includeTotals, String order, long appId, long appType)
			throws DaoException{
		return new CmtIrtCommentDao(appId, appType).getObjectCommentList(objectId, type, page, perPage, includeTotals, order);
	}
	
	@Override
	public CmtIrtCommentList getCommentList(String objectId, String type, 
			long sinceId, int page, int perPage, boolean includeTotals, String order) 
			throws DaoException{
		// sinceId is passed between type and page; unlike the neighbouring list forms, this
		// overload has no appId/appType counterpart in this class.
		return new CmtIrtCommentDao().getObjectCommentList(objectId, type, sinceId, page, perPage, includeTotals, order);
	}

	@Override
	public CmtIrtCommentList getCommentList(String objectId, String type, long maxId, int countBefore, boolean doesSkip)
			throws DaoException {
		// Cursor-style variant: maxId, countBefore and doesSkip take the place of the page
		// arguments and are passed unchanged.
		return new CmtIrtCommentDao().getObjectCommentList(objectId, type, maxId, countBefore, doesSkip);
	}

	@Override
	public CmtIrtCommentList getCommentList(String objectId, String type, long maxId, int countBefore, boolean doesSkip, long appId, long appType)
			throws DaoException {
		return new CmtIrtCommentDao(appId, appType).getObjectCommentList(objectId, type, maxId, countBefore, doesSkip);
	}

	@Override
	public Map<String, CmtIrtCommentList> getObjectCommentList(String type,
			List<String> objectIds, int commentCount, boolean includeTotals) throws DaoException {
		// Batch form: a single DAO call covers all objectIds and yields a Map from String to
		// CmtIrtCommentList, with commentCount and includeTotals passed as given.
		return new CmtIrtCommentDao().getObjectCommentList(type, objectIds, commentCount, includeTotals);
	}

	@Override
	public Map<String, CmtIrtCommentList> getObjectCommentList(String type,
			List<String> objectIds, int commentCount, boolean includeTotals, long appId, long appType) throws DaoException {
		return new CmtIrtCommentDao(appId, appType).getObjectCommentList(type, objectIds, commentCount, includeTotals);
	}

	@Override
	public CmtIrtQuickCommentList getQuickCommentList(String objectType, int page, int perPage)
			throws DaoException {
		// The fourth DAO argument is always true here; callers of this service have no way to
		// change it.
		return new CmtIrtCommentDao().getQuickCommentList(objectType, page, perPage, true);
	}

	@Override
	public CmtIrtQuickCommentList getQuickCommentList(String objectType, int page, int perPage, long appId, long appType)
			throws DaoException {
		return new CmtIrtCommentDao(appId, appType).getQuickCommentList(objectType, page, perPage, true);
	}

	@Override
	public CmtIrtCommentList getReplyMeCommentList(String objectType, long sinceId, int count, boolean includeTotals)
			throws DaoException {
		// The user id is not a parameter: it is read from CmtIrtConfigManager.INSTANCE at call
		// time, so the result follows whichever user is current when the call runs.
		return new CmtIrtCommentDao().getUserReceivedCommentList(CmtIrtConfigManager.INSTANCE.getCurrentUid(), objectType, sinceId, count, includeTotals);
	}

	@Override
	public CmtIrtCommentList getReplyMeCommentList(String objectType, long sinceId, int count, boolean includeTotals, long appId, long appType)
			throws DaoException {
		return new CmtIrtCommentDao(appId, appType).getUserReceivedCommentList(CmtIrtConfigManager.INSTANCE.getCurrentUid(), objectType, sinceId, count, includeTotals);
	}

	@Override
	public CmtIrtReportComment reportComment(CmtIrtPostReportComment reportComment)
			throws DaoException {
		// Reports use their own DAO class, CmtIrtReportCommentDao, built the same way as the
		// comment DAO, with or without app scope.
		return new CmtIrtReportCommentDao().reportComment(reportComment);
	}

	@Override
	public CmtIrtReportComment reportComment(CmtIrtPostReportComment reportComment,
			long appId, long appType) throws DaoException {
		return new CmtIrtReportCommentDao(appId, appType).reportComment(reportComment);
	}

}
