package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtQuickCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * Comment operations; overloads without utId and ctId take no user type or content type.
 */
public interface ICmtIrtCommentService {

	/**
	 * 获取评论列表
	 * 
	 * @param limit
	 *        size
	 * @param total_count
	 *        是否返回总的记录数
	 * @return 评论列表
	 * @throws DaoException
	 */
	CmtIrtCommentList getCommentList(String object_type, String object_id, long since_id, int limit,
			boolean total_count, long utId, long ctId) throws DaoException;

	/**
	 * Same as the fuller overload but without user type and content type ids.
	 */
	CmtIrtCommentList getCommentList(String object_type, String object_id, long since_id, int limit, boolean total_count)
			throws DaoException;

	/**
	 * Offset-based paging, against the since_id-based overloads above.
	 */
	CmtIrtCommentList getCommentList(String object_type, String object_id, int limit, int offset, boolean total_count,
			String filter) throws DaoException;

	CmtIrtCommentList getCommentList(String object_type, String object_id, int limit, int offset, boolean total_count,
			String filter, long utId, long ctId) throws DaoException;
	
	/**
	 * Takes both since_id and offset, so the caller picks how the two combine.
	 */
	CmtIrtCommentList getCommentList(String object_type, String object_id, long since_id, int limit, int offset,
			boolean total_count, String filter) throws DaoException;

	/**
	 * 获取快速评论列表,最近n条评论
	 * 
	 * @param limit
	 *        size
	 * @param offset
	 *        offset
	 * @return 快速评论列表
	 * @throws DaoException
	 */
	CmtIrtQuickCommentList getQuickCommentList(String object_id, int limit, int offset) throws DaoException;
	
	/**
	 * Quick comment list scoped by user type and content type ids.
	 */
	CmtIrtQuickCommentList getQuickCommentList(String object_id, int limit, int offset, long utId, long ctId) throws DaoException;

	/**
	 * 获取评论回复列表
	 * 
	 * @param object_type
	 *        评论对应对象类型
	 * @param since_id
	 *        起始ID
	 * @param limit
	 *        size
	 * @param total_count
	 *        是否返回总的记录数
	 * @param utId
	 *        用户类型
	 * @param ctId
	 *        内容类型
	 * @return 评论列表
	 * @throws DaoException
	 */
	CmtIrtCommentList getReplyMeCommentList(String object_type, long since_id, int limit, boolean total_count,
			long utId, long ctId) throws DaoException;

	/**
	 * Reply-to-me list without user type and content type ids.
	 */
	CmtIrtCommentList getReplyMeCommentList(String object_type, long since_id, int limit, boolean total_count)
			throws DaoException;
	
	/**
	 * 批量取各个对象的评论列表，每个对象取最新limit条
	 * @param objType 查询的对象类型
	 * @param objIds  查询的对象ID列表
	 * @param limit 条目数目
	 * @param total_count 是否需要返回总的评论个数
	 * @param utId  用户类型
	 * @param ctId  内容类型
	 * @return 每个对象评论列表,key 为对象ID
	 * @throws DaoException
	 */
	Map<String, CmtIrtCommentList> getObjectCommentList(String objType, List<String> objIds,
					 int limit, boolean total_count, long utId, long ctId) throws DaoException;
	
	/**
	 * Returns one list per object, keyed by object id, each holding at most limit of the latest
	 * comments.
	 */
	Map<String, CmtIrtCommentList> getObjectCommentList(String objType, List<String> objIds,
			 int limit, boolean total_count) throws DaoException;

	/**
	 * 创建评论
	 * 
	 * @param params
	 *        所有参数说明,请查对应参数类定义
	 * @return 评论对象
	 * @throws DaoException
	 */
	CmtIrtComment createComment(CmtIrtPostComment params) throws DaoException;
	
	/**
	 * Creates a comment scoped by user type and content type ids.
	 */
	CmtIrtComment createComment(CmtIrtPostComment params, long utId, long ctId) throws DaoException;

	/**
	 * 举报评论
	 * 
	 * @param params
	 *        所有参数说明,请查对应参数类定义
	 * @return 举报对象
	 * @throws DaoException
	 */
	CmtIrtReportComment reportComment(CmtIrtPostReportComment params) throws DaoException;
	
	/**
	 * Reports a comment scoped by user type and content type ids.
	 */
	CmtIrtReportComment reportComment(CmtIrtPostReportComment params, long utId, long ctId)throws DaoException;

	/**
	 * 删除评论
	 * 
	 * @param comment_id
	 *        删除的评论ID
	 * @return 删除评论的对象
	 * @throws DaoException
	 */
	CmtIrtComment deleteComment(String comment_id) throws DaoException;


	/**
	 * Deletes by comment id alone, scoped by user type and content type ids.
	 */
	CmtIrtComment deleteComment(String comment_id, long utId, long ctId) throws DaoException;

	/**
	 * 删除评论
	 * 
	 * @param comment_id
	 *        删除的评论ID
	 * @param comment_uid
	 *        删除的评论的UID
	 * @return 删除评论的对象
	 * @throws DaoException
	 */
	CmtIrtComment deleteComment(String comment_id, String comment_uid) throws DaoException;
	
	/**
	 * Deletes by comment id and the comment author's uid, scoped by user type and content type.
	 */
	CmtIrtComment deleteComment(String comment_id, String comment_uid, long utId, long ctId) throws DaoException;
}
