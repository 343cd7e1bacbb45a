/*
 * Declares the interaction operations on objects: reading the interaction config, recent @-user
 * lists, favoring, praising, liking, treading and sharing objects and undoing some of these, plus
 * hot-object, praise and commented-uid lists. Most operations are declared twice, once plain and
 * once with trailing utId and ctId longs. privilegePraiseObject, treadObject and cancelTreadObject
 * exist only in the longer form, and getCmtIrtConfig, likeObject and getCommentedInfoList exist
 * only in the short one. List queries page either by a since_id cursor with a limit or by limit
 * and offset. Every method declares DaoException, and CmtIrtServiceFactory supplies the
 * implementation.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.bean.filter.CmtIrtHotList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUidList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface ICmtIrtInterActionService {

	/**
	 * 获取互动配置列表
	 * 
	 * @return 互动配置列表
	 * @throws DaoException
	 */
	CmtIrtConfig getCmtIrtConfig(String app_id, String object_id) throws DaoException;

	/**
	 * 获取最近被 @ 的用户列表
	 * 
	 * @return 被 @ 的用户列表
	 * @throws DaoException
	 */
	CmtIrtUidList getRecentAtUserList(String object_type, int limit, boolean count) throws DaoException;
	
	/**
	 * 获取最近被 @ 的用户列表
	 * 
	 * @return 被 @ 的用户列表
	 * @throws DaoException
	 */
	CmtIrtUidList getRecentAtUserList(String object_type, int limit, boolean count, long utId, long ctId) throws DaoException;

	/**
	 * 获取用户喜欢的对象列表
	 * 
	 * @return 喜欢的对象列表
	 * @throws DaoException
	 */
	CmtIrtInterActionList getUserFavorObjectList(String object_type, List<String> object_ids, long since_id, int limit,
			boolean count) throws DaoException;

	/**
	 * Same query as the five-argument form with utId and ctId appended; it takes a list of object
	 * ids alongside the single object_type.
	 */
	CmtIrtInterActionList getUserFavorObjectList(String object_type, List<String> object_ids, long since_id, int limit,
			boolean count, long utId, long ctId) throws DaoException;

	/**
	 * 喜欢某个对象
	 * 
	 * @return 对象卡片
	 * @throws DaoException
	 */
	CmtIrtInterAction favorObject(CmtIrtPostInterAction favor) throws DaoException;
	
	/**
	 * Favor overload with utId and ctId. The favor is created from a CmtIrtPostInterAction bean,
	 * but cancelFavorObject identifies it by object_type, object_id and source_id.
	 */
	CmtIrtInterAction favorObject(CmtIrtPostInterAction favor, long utId, long ctId) throws DaoException;

	/**
	 * 取消喜欢某个对象
	 * 
	 * @throws DaoException
	 */
	CmtIrtInterAction cancelFavorObject(String object_type, String object_id, String source_id) throws DaoException;
	
	/**
	 * Undo overload with utId and ctId; it takes plain ids rather than the bean used to create the
	 * favor.
	 */
	CmtIrtInterAction cancelFavorObject(String object_type, String object_id, String source_id, long utId, long ctId) throws DaoException;

	/**
	 * 获取用户被赞的对象列表
	 * 
	 * @return 被赞的对象列表
	 * @throws DaoException
	 */
	CmtIrtInterActionList getPraiseMeObjectList(String fetch_type, List<String> object_type, long since_id, int limit,
			boolean count) throws DaoException;
	
	/**
	 * Unlike the favor list, the praise-me list takes a fetch_type and a list of object types
	 * instead of one type.
	 */
	CmtIrtInterActionList getPraiseMeObjectList(String fetch_type, List<String> object_type, long since_id, int limit,
			boolean count, long utId, long ctId) throws DaoException;

	/**
	 * 获取@我的对象列表
	 * 
	 * @return @我的对象列表
	 * @throws DaoException
	 */
	CmtIrtInterActionList getAtMeObjectList(String fetch_type, List<String> object_type, long since_id, int limit, boolean count)
			throws DaoException;
	
	/**
	 * At-me overload with utId and ctId; its parameters mirror getPraiseMeObjectList.
	 */
	CmtIrtInterActionList getAtMeObjectList(String fetch_type, List<String> object_type, long since_id, int limit, boolean count, long utId, long ctId)
	throws DaoException;

	/**
	 * 获取热门对象列表
	 * 
	 * @return 热门对象列表
	 * @throws DaoException
	 */
	CmtIrtHotList getHotObjectListByCategory(String object_type, String returnType, String tag, long since_id, int limit,
			int offset, boolean total_count) throws DaoException;
	
	/**
	 * The category form adds a tag before the paging arguments; both hot-list forms take since_id
	 * as well as limit and offset.
	 */
	CmtIrtHotList getHotObjectListByCategory(String object_type, String returnType, String tag, long since_id, int limit,
			int offset, boolean total_count, long utId, long ctId) throws DaoException;
	
	/**
	 * Hot list without the tag argument.
	 */
	CmtIrtHotList getHotObjectList(String object_type, String returnType, long since_id, int limit, int offset,
			boolean total_count) throws DaoException;
	
	CmtIrtHotList getHotObjectList(String object_type, String returnType, long since_id, int limit, int offset,
			boolean total_count, long utId, long ctId) throws DaoException;
	
	/**
	 * 获取点赞列表
	 * 
	 * @return 点赞列表对象
	 * @throws DaoException
	 */
	CmtIrtInterActionList getObjectPraiseList(String subjectId, String origin_type, String source_type, long since_id,
					 int limit, boolean return_user_info) throws DaoException;

	/**
	 * Praise lists come in three shapes: a since_id cursor, the cursor plus order_by, and
	 * limit/offset with total_count and order_by; each shape has a twin with utId and ctId.
	 */
	CmtIrtInterActionList getObjectPraiseList(String subjectId, String origin_type, String source_type, long since_id,
			 int limit, boolean return_user_info, long utId, long ctId) throws DaoException;
	
	CmtIrtInterActionList getObjectPraiseList(String subjectId, String origin_type, String source_type, long since_id,
			int limit, boolean return_user_info, String order_by) throws DaoException;
	
	CmtIrtInterActionList getObjectPraiseList(String subjectId, String origin_type, String source_type, long since_id,
			int limit, boolean return_user_info, String order_by, long utId, long ctId) throws DaoException;

	/**
	 * From here, paging switches from since_id to limit and offset, and return_user_info is
	 * replaced by total_count.
	 */
	CmtIrtInterActionList getObjectPraiseList(String subjectId, String origin_type, String source_type, int limit, int offset, 
			boolean total_count, String order_by) throws DaoException;
	
	CmtIrtInterActionList getObjectPraiseList(String subjectId, String origin_type, String source_type, int limit, int offset, 
			boolean total_count, String order_by, long utId, long ctId) throws DaoException;
	
	/**
	 * 获取当前对象被评论uid结构体
	 * 
	 * @return 评论uid对象
	 * @throws DaoException
	 */
	CmtIrtCommentedInfoList getCommentedInfoList(String object_type, List<CmtIrtCommentedInfo> objects)
			throws DaoException;
	
	/**
	 * 喜欢对象
	 * 
	 * @return 创建后的对象
	 * @throws DaoException
	 */
	CmtIrtInterAction privilegePraiseObject(CmtIrtPostInterAction praise, long utId, long ctId) throws DaoException;
	
	/**
	 * 喜欢对象
	 * 
	 * @return 创建后的对象
	 * @throws DaoException
	 */
	CmtIrtInterAction praiseObject(CmtIrtPostInterAction praise) throws DaoException;
	
	/**
	 * Praise overload with utId and ctId; privilegePraiseObject takes the same arguments under a
	 * separate name.
	 */
	CmtIrtInterAction praiseObject(CmtIrtPostInterAction praise, long utId, long ctId) throws DaoException;

	/**
	 * 取消喜欢对象
	 * 
	 * @return 对象卡片
	 * @throws DaoException
	 */
	CmtIrtInterAction cancelPraiseObject(String object_id, String source_id, String source_type) throws DaoException;
	
	/**
	 * Undo identifies the praise by object_id, source_id and source_type, the same key that
	 * cancelTreadObject uses.
	 */
	CmtIrtInterAction cancelPraiseObject(String object_id, String source_id, String source_type, long utId, long ctId) throws DaoException;

	/**
	 * 喜欢对象
	 * 
	 * @return 创建后的对象
	 * @throws DaoException
	 */
	CmtIrtInterAction likeObject(CmtIrtPostInterAction like) throws DaoException;

	/**
	 * 踩对象
	 * 
	 * @return 创建后的对象
	 * @throws DaoException
	 */
	CmtIrtInterAction treadObject(CmtIrtPostInterAction tread, long utId, long ctId) throws DaoException;

	/**
	 * 取消踩对象
	 * 
	 * @return 对象卡片
	 * @throws DaoException
	 */
	CmtIrtInterAction cancelTreadObject(String object_id, String source_id, String source_type, long utId, long ctId)
			throws DaoException;

	/**
	 * 分享对象
	 * 
	 * @return 创建后的对象
	 * @throws DaoException
	 */
	CmtIrtInterAction shareObject(CmtIrtPostInterAction share) throws DaoException;
	
	/**
	 * Share overload with utId and ctId; no undo for sharing is declared.
	 */
	CmtIrtInterAction shareObject(CmtIrtPostInterAction share, long utId, long ctId) throws DaoException;

}
