/*
 * Declares the microblog operations: create (normal and square), detail lookup, repost lists,
 * delete, repost, glance, report, and hot or square topic lists. Most operations come in pairs.
 * One form takes only the business arguments. The other also takes owner_type and owner_id, which
 * in the DAOs here are the values given to VirtualOrgHelper. Every method declares DaoException,
 * so request failures reach the caller through it.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IMicroblogService {
	/**
	 * Short form of the owner_type/owner_id overload below; the same pattern repeats for most
	 * operations in this interface.
	 */
	public MicroblogInfo createMicroblog(MicroblogPublishInfo publishInfo) throws DaoException;

	public MicroblogInfo createMicroblog(MicroblogPublishInfo publishInfo, long owner_type, long owner_id) throws DaoException;

	public MicroblogInfo createSquareMicroblog(MicroblogPublishInfo publishInfo) throws DaoException;

	public MicroblogInfo createSquareMicroblog(MicroblogPublishInfo publishInfo, long owner_type, long owner_id) throws DaoException;

	
	public MicroblogInfo getMicroblogDetail(String microblogId) throws DaoException;

	public MicroblogInfo getMicroblogDetail(String microblogId, long owner_type, long owner_id) throws DaoException;

	/**
	 * Takes a list of ids and returns a single MicroblogDetailList, rather than one lookup per id.
	 */
	public MicroblogDetailList getMicroblogDetailList(List<String> microblogIds) throws DaoException;

	public MicroblogDetailList getMicroblogDetailList(List<String> microblogIds, long owner_type, long owner_id) throws DaoException;

	/**
	 * max_id and count page through the reposts of one microblog; show_detail chooses how much of
	 * each entry comes back.
	 */
	public MicroblogDetailList getMicroblogRepostList(String microblogId, long max_id, int count, boolean show_detail) throws DaoException;

	public MicroblogDetailList getMicroblogRepostList(String microblogId, long max_id, int count, boolean show_detail, long owner_type, long owner_id) throws DaoException;


	public MicroblogInfo deleteMicroblog(String microblogId) throws DaoException;

	public MicroblogInfo deleteMicroblog(String microblogId, long owner_type, long owner_id) throws DaoException;

	/**
	 * The repost overloads grow step by step: id and subject; then visagePackId and a
	 * MicroblogScope as well; and last, a MicroblogRepostInfo bean, which has only an
	 * owner_type/owner_id form.
	 */
	public MicroblogInfo repostMicroblog(final String microblogid, final String subject) throws DaoException;

	public MicroblogInfo repostMicroblog(final String microblogid, final String subject, long owner_type, long owner_id) throws DaoException;

	public MicroblogInfo repostMicroblog(final String microblogid, final String subject, final String visagePackId,
			final MicroblogScope scope) throws DaoException;

	public MicroblogInfo repostMicroblog(final String microblogid, final String subject, final String visagePackId,
										 final MicroblogScope scope, long owner_type, long owner_id) throws DaoException;

	public MicroblogInfo repostMicroblog(MicroblogRepostInfo microblogRepostInfo, long owner_type, long owner_id) throws DaoException;

	public MicroblogGlanceInfo addMicroblogGlance(String microblogId) throws DaoException;

	public MicroblogGlanceInfo addMicroblogGlance(String microblogId, long owner_type, long owner_id) throws DaoException;

	/**
	 * type is a plain int and description is free text; the valid values of type are not set by
	 * this interface.
	 */
	public MicroblogReportInfo reportMicroblog(String target_id, int type, String description) throws DaoException;


	public MicroblogReportInfo reportMicroblog(String target_id, int type, String description, long owner_type, long owner_id) throws DaoException;

	/**
	 * Unlike the hot topic list, the square topic list has no owner_type/owner_id or
	 * MicroblogScope overload.
	 */
	public MicroblogTopicList getSquareTopicList(final int pagenum, final int pagesize, boolean show_detail) throws DaoException;

	public MicroblogTopicList getHotTopicList(final int pagenum, final int pagesize, boolean show_detail) throws DaoException;

	public MicroblogTopicList getHotTopicList(final int pagenum, final int pagesize, boolean show_detail, long owner_type, long owner_id) throws DaoException;

	/**
	 * Adds a MicroblogScope before the paging arguments; the scope-less forms above take pagenum
	 * and pagesize in the same order.
	 */
	public MicroblogTopicList getHotTopicList(MicroblogScope scope, final int pagenum, final int pagesize, boolean show_detail) throws DaoException;

	public MicroblogTopicList getHotTopicList(MicroblogScope scope, final int pagenum, final int pagesize, boolean show_detail, long owner_type, long owner_id) throws DaoException;

	/**
	 * Takes only a topic id, has no owner overload, and returns a MicroblogTopicList.
	 */
	public MicroblogTopicList markTopicTopMircroblagRead(final String topic_id) throws DaoException;
}
