/*
 * Wraps the comment service so each raw comment comes back as a MicroblogCommentExt with its
 * author filled in and, optionally, the microblog it belongs to. Public calls fetch raw comments
 * with the org ids from GlobalSetting and pass them to extendCommentList or extendAtMeCommentList.
 * Those run extendComment on each item, then getMicroblogListForCommentList, then
 * setUserForCommentList. The ObjectExtOption is shared state along that path: when isSingle is
 * false, extendComment adds object ids to options.microblogIdList, and the later batch step reads
 * that list to make one request for all microblogs.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MicroblogCommentServiceExt {

	public MicroblogCommentServiceExt(){
		// Boolean.FALSE unboxes to false, so this branch never runs; it only places a reference to
		// Hack.class in the constructor.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 根据评论列表，获取带有微博详情的评论列表
	 * @param atMeCommentList 评论列表
	 * @param options 扩展选项
	 * @return 评论列表
	 */
	private MicroblogCommentExtList extendAtMeCommentList(CmtIrtInterActionList atMeCommentList, ObjectExtOption options){
		// The options are checked before the null test, so a bad option fails even when the list
		// is null.
		ObjectExtProxy.checkOptionIsValid(options);
		if(atMeCommentList == null){
			return null;
		}
		// The options object passed in is also filled while the items are extended, so one
		// instance should not be shared by lists extended at the same time.
		List<CmtIrtInterAction> cmtIrtInterActionLst = atMeCommentList.getItems();
		int size = cmtIrtInterActionLst.size();
		List<MicroblogCommentExt> commentList = new ArrayList<MicroblogCommentExt>(size);
		for (int i = 0; i < size; i++) {
			// Interactions that carry no comment are dropped. Each kept comment is tagged with the
			// irtId of the interaction it came from.
			CmtIrtComment cmtIrtComment = cmtIrtInterActionLst.get(i).getComment();
			if(cmtIrtComment!= null){
				MicroblogCommentExt item = extendComment(cmtIrtComment, options);
				if(item != null){
					item.setIrtId(cmtIrtInterActionLst.get(i).getIrtId());
					commentList.add(item);
				}
			}
		}
		/**
		 * 重用options， 如果是需要加入微博信息， 才进行下面的操作
		 */
		ArrayList userIdList = new ArrayList(options.userIdList);
		// The batch fetch only runs when root objects are wanted and ids were collected. With
		// isSingle set, extendComment has already loaded each microblog, so the list stays empty
		// and this is skipped.
		if(options.isNeedGetRootObj && options.microblogIdList.size() != 0){
			try {
				getMicroblogListForCommentList(commentList, options);
			} catch (DaoException e) {
				e.printStackTrace();
				// A failed batch fetch makes the whole at-me list null; extendCommentList lets the
				// same DaoException propagate instead.
				return null;
			}
		}
		options.userIdList.addAll(userIdList);
		setUserForCommentList( commentList, options);
		MicroblogCommentExtList uiList = new MicroblogCommentExtList();
		// The count is the server's total, not commentList.size(), which can be smaller after
		// items without a comment are dropped.
		uiList.setCount(atMeCommentList.getCount());
		uiList.setItems(commentList);
		return uiList;
	}
	
	/**
	 * 扩展单条评论，填充用户信息及所属微博
	 * @param comment 评论
	 * @param options 对象扩展选项
	 * @return 扩展后的评论
	 */
	private MicroblogCommentExt extendComment(CmtIrtComment comment,ObjectExtOption options) {
		ObjectExtProxy.checkOptionIsValid(options);
		MicroblogCommentExt uiInfo = null;
		if( comment != null){
			uiInfo = new MicroblogCommentExt();
			uiInfo.copyFromSuper(comment);
			// A comment with no operation time is stamped with the current time, so the long
			// timestamp is never taken from a null Date.
			Date opTime = uiInfo.getOpTime();
			if(opTime == null){
				opTime = new Date();
			}
			uiInfo.setLTimestamp(opTime.getTime());
			// Sets a first user object from the options. setUserForCommentList may replace it
			// later with the cached User.
			uiInfo.setUser(UserExt.getMicroblogUserByExtOption(uiInfo.getUid(), options));
			if(options.isNeedGetRootObj){
				String objectType = uiInfo.getObjectType();
				String objectId = uiInfo.getObjectId();
				// Single mode fetches the microblog detail right away, once per comment. List mode
				// only records the id here and leaves the fetch to getMicroblogListForCommentList.
				if (options.isSingle) {
					if (objectType.equals("OBJECT")) {
						try {
							MicroblogInfoExt microblogInfoExt = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail(
									objectId, 
									options, 
									GlobalSetting.getVirtualOrgId(),
									GlobalSetting.getVirtualVOrgId());
							uiInfo.setMicroblogInfoExt(microblogInfoExt);
						} catch (DaoException e) {
							// A failed detail fetch is only logged; the comment is still returned,
							// without a microblog attached.
							e.printStackTrace();
						}
					} else if (objectType.equals("COMMENT")) {
					}
				}else{
					if (objectType.equals("OBJECT")) {
						options.microblogIdList.add(objectId);
					} else if (objectType.equals("COMMENT")) {
					}
				}				
			}
		}
		return uiInfo;
	}
	
	/**
	 * 为评论列表填充所属的微博详情
	 * @param commentList 评论列表
	 * @param options 扩展选项
	 * @throws DaoException
	 */
	private void getMicroblogListForCommentList(List<MicroblogCommentExt> commentList,ObjectExtOption options) throws DaoException{
		// With no comments there is nothing to attach, so no request is sent.
		if(commentList == null || commentList.size() == 0){
			return;
		}
		long virtualOrgId = GlobalSetting.getVirtualOrgId();
		long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
		// One request loads every id collected in options.microblogIdList by the extendComment
		// calls.
		MicroblogInfoExtList microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogList(options.microblogIdList, options, virtualOrgId, virtualVOrgId);
		if(microblogInfoExtList == null){
			// A null list or null items is raised as a DaoException with code 404, not treated as
			// "no microblogs".
			throw new DaoException(404,"getMicroblogListForCommentList  getMicroblogList == null");
		}
		List<MicroblogInfoExt> microblogListUI = microblogInfoExtList.getItems();
		if(microblogListUI == null){
			throw new DaoException(404,"getMicroblogListForCommentList  microblogInfoExtList.getItems() == null");
		}
		int microblogListSize = microblogListUI.size();
		int commentListSize = commentList.size(); 
		// Each OBJECT comment is matched against the returned microblogs by id, and the first
		// match is used. For example, comments on ids A, B, A with microblogs [A, C] returned:
		// both A comments get microblog A, and B keeps none.
		for(int i=0;i<commentListSize;i++){
			MicroblogCommentExt microblogCommentUI = commentList.get(i);
			if(microblogCommentUI.getObjectType().equals("OBJECT")){
				String tmpMicroblogId = microblogCommentUI.getObjectId();
				for(int j=0;j<microblogListSize;j++){
					MicroblogInfoExt microblogInfoUI = microblogListUI.get(j);
					if(tmpMicroblogId.equals(microblogInfoUI.getId())){
						microblogCommentUI.setMicroblogInfoExt(microblogInfoUI);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 获取所有的评论的用户
	 * @param commentList 评论列表
	 * @param options 扩展选项，用来获取用户详情
	 */
	private void setUserForCommentList(List<MicroblogCommentExt> commentList,ObjectExtOption options){
		// Users are looked up in the cache using the ids collected in the options. If the cache
		// returns nothing, the users set in extendComment stay in place.
		HashMap<Long, User> userMap = UserExt.getUserListFromCache(options);
		if(userMap == null || userMap.isEmpty()){
			return;
		}
		for (MicroblogCommentExt uiInfo : commentList) {
			User user = userMap.get(uiInfo.getUid());
			if (user != null) {
				uiInfo.setUser(UserExt.getMicroblogUser(user));
			}
		}
	}

	/**
	 * 发布评论的封装类，包含逻辑见代码实现
	 * @param scope 发布到组、 目前为virtual-group-id
	 * @param objectUid  微博作者的UID
	 * @param objectID 微博ID
	 * @param content	评论内容
	 * @param isRepost 是否转发微博
	 * @return 生成的评论对象
	 * @throws DaoException 
	 */
	public MicroblogCommentExt createMicroComment(MicroblogScope scope, long objectUid, String objectID, String content, boolean isRepost) throws DaoException{
		// The new comment always has business type MICROBLOG and object type OBJECT, so it
		// attaches directly to the microblog objectID.
		CmtIrtPostComment postComment = new CmtIrtPostComment();
		postComment.setContent(content);
		postComment.setObjectId(objectID); 
		postComment.setObjectUid(objectUid);
		

		postComment.setScopeType(scope.scopeType);
		postComment.setScopeId(scope.scopeId);
		postComment.setBizType("MICROBLOG");
		postComment.setObjectType("OBJECT");

		// The client type comes from PostTweetService, so comments and posted tweets report the
		// same source.
		postComment.setClientType(PostTweetService.getSourceFrom());
		long virtualOrgId = GlobalSetting.getVirtualOrgId();
		long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
		CmtIrtComment comment = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(postComment,virtualOrgId, virtualVOrgId);
		if(comment != null ){
			// The repost runs only after the comment was created, and it reuses the comment text.
			// A repost failure throws a DaoException even though the comment already exists.
			if(isRepost){
				MicroblogManager.INSTANCE.getMicroBlogService().repostMicroblog(objectUid, objectID, content, null, false, virtualOrgId, virtualVOrgId);
			}
		}
		// Extends the comment with the default options. If the service returned null,
		// extendComment returns null as well.
		return extendComment(comment, ObjectExtOption.buildDefaultOption());
	}
	
	/**
	 *  删除评论
	 * @param commentID 评论id
	 * @return 微博扩展对象
	 * @throws DaoException
	 */
	public MicroblogCommentExt deleteComment(String commentID) throws DaoException {
		long virtualOrgId = GlobalSetting.getVirtualOrgId();
		long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
		CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().deleteComment("MICROBLOG", commentID,virtualOrgId, virtualVOrgId);
		// Returns a new, empty MicroblogCommentExt rather than the deleted comment. Callers get no
		// data about what was removed.
		return new MicroblogCommentExt();
	}
	
	/**
	 *  获取评论列表的ui版本
	 * @param MicroblogCommentList 评论列表基本对象
	 * @param option  对象扩展选项
	 * @return 带有微博的评论扩展对象
	 * @throws DaoException
	 */
	public MicroblogCommentExtList extendCommentList(CmtIrtCommentList MicroblogCommentList,ObjectExtOption option) throws DaoException{
		// A null list gives null, but the options are still checked first.
		ObjectExtProxy.checkOptionIsValid(option);
		MicroblogCommentExtList uiList = null;
		/**
		 * 先拿到未处理的评论对象
		 */
		if(MicroblogCommentList != null){
			// Unlike the at-me path, each item here is already a comment, so every item goes
			// through extendComment with no irtId to attach.
			List<CmtIrtComment> MicroblogCommentLst = MicroblogCommentList.getItems();
			List<MicroblogCommentExt> ListUI = new ArrayList<MicroblogCommentExt>();
			int length = MicroblogCommentLst.size();
			for(int i=0;i<length;i++){
				MicroblogCommentExt microblogCommentUI = extendComment(MicroblogCommentLst.get(i), option); 
				if(microblogCommentUI != null){
					ListUI.add(microblogCommentUI);
				}
			}
			
			/**
			 * 重用options， 如果是需要加入微博信息， 才进行下面的操作
			 */
			ArrayList userIdList = new ArrayList(option.userIdList);
			if(option.isNeedGetRootObj && option.microblogIdList.size() != 0){
				// A DaoException from the batch microblog fetch is not caught here; it reaches the
				// caller.
				getMicroblogListForCommentList(ListUI, option);  
			}
			option.userIdList.addAll(userIdList);
			setUserForCommentList( ListUI, option);
			uiList = new MicroblogCommentExtList();
			// As in the at-me path, the count is the server's total, not the number of extended
			// items.
			uiList.setCount(MicroblogCommentList.getCount());
			uiList.setItems(ListUI);
		}
		return uiList;
	}
	
	/**
	 * 获取@我的评论列表
	 * @param uid
	 * @param len
	 * @param options
	 * @return 返回的扩展列表
	 * @throws DaoException
	 */
	public  MicroblogCommentExtList getAtMeCommentList(long uid,int len,ObjectExtOption options) throws DaoException{
		List<String> objectTypeList = new ArrayList<String>();
		// Only at-me entries of object type COMMENT are requested, so mentions in microblogs
		// themselves are not part of this list.
		objectTypeList.add("COMMENT");
		long virtualOrgId = GlobalSetting.getVirtualOrgId();
		long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
		CmtIrtInterActionList atMeCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getAtMeObjectList("MICROBLOG",objectTypeList,uid,len,false, virtualOrgId,virtualVOrgId);
		return extendAtMeCommentList(atMeCommentList, options);
	}
	

	/**
	 * 得到单条微博的评论列表
	 * @param microblogId
	 * @param offset
	 * @param len
	 * @param options
	 * @return ui层需要的回复信息的列表
	 * @throws DaoException
	 */
	public  MicroblogCommentExtList getMicroblogCommentList(String microblogId,long offset,int len, ObjectExtOption options) throws DaoException{
		long virtualOrgId = GlobalSetting.getVirtualOrgId();
		long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
		// The comments for one microblog are paged by offset and len, and the result goes through
		// the same extension as the reply-me list.
		CmtIrtCommentList microblogCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getCommentList("MICROBLOG", microblogId,offset,len,true,virtualOrgId,virtualVOrgId);
		return extendCommentList(microblogCommentList, options);
	}
	
	/**
	 * 得到回复自己的评论 
	 * @param uid
	 * @param len
	 * @param options
	 * @return
	 * @throws DaoException
	 */
	public  MicroblogCommentExtList getReplyMeCommentList(long uid,int len,ObjectExtOption options) throws DaoException{
		long virtualOrgId = GlobalSetting.getVirtualOrgId();
		long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
		CmtIrtCommentList replyMeCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getReplyMeCommentList("MICROBLOG", uid,len,false,virtualOrgId,virtualVOrgId);
		return extendCommentList(replyMeCommentList, options);
	}
	
	/**
	 * @param postReportComment 举报对象
	 * @return 举报结果
	 * @throws DaoException
	 */
	public CmtIrtReportComment reportComment(CmtIrtPostReportComment postReportComment) throws DaoException{
		long virtualOrgId = GlobalSetting.getVirtualOrgId();
		long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
		// Passes the report straight through with the global org ids and returns the service
		// result without extending it.
		return CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().reportComment(postReportComment,virtualOrgId,virtualVOrgId);
	}
}
