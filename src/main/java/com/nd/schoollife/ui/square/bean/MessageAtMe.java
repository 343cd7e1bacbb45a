/*
 * Mutable holder for one mention record: a user id, a User, an object id and type, a time, an
 * optional thread, post and comment, and an id. Each field is read and written through a plain
 * getter and setter pair. Setters store the value as given, with no check of their own, so any
 * field may be null or zero until it is set.
 */
package com.nd.schoollife.ui.square.bean;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.Date;

/**
 * 
 * @ClassName: MessageAtMe
 * @Description: 对我的@消息
 */
public class MessageAtMe {
	/**
	 * 被@者的uid
	 */
	private long uid;
	/**
	 * 发帖者
	 */
	private User user;
	/**
	 * 对象ID
	 */
	private String objectId;
	/**
	 * 对象类型
	 */
	private String objectType;
	/**
	 * 被@对象的创建时间
	 */
	private Date opTime;
	/**
	 * 主题帖对象
	 */
	private ForumThreadInfo threadInfo;
	/**
	 * 回复帖对象
	 */
	private ForumPostInfo postInfo;
	/**
	 * 用于评论的数据
	 */
	private CmtIrtComment comment;
	/**
	 * 评论的ID
	 */
	private long irtId;

	/**
	 * The condition unboxes to false, so the print never runs. The object starts with numeric
	 * fields at 0 and references at null.
	 */
	public MessageAtMe() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};

	public CmtIrtComment getComment() {
		return comment;
	}

	public long getIrtId() {
		return irtId;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public Date getOpTime() {
		return opTime;
	}

	public ForumPostInfo getPostInfo() {
		return postInfo;
	}

	public ForumThreadInfo getThreadInfo() {
		return threadInfo;
	}

	public long getUid() {
		return uid;
	}

	public User getUser() {
		return user;
	}

	public void setComment(CmtIrtComment comment) {
		this.comment = comment;
	}

	public void setIrtId(long irtId) {
		this.irtId = irtId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	/**
	 * The Date reference is stored as passed, so later changes to that Date object show through
	 * getOpTime.
	 */
	public void setOpTime(Date opTime) {
		this.opTime = opTime;
	}

	public void setPostInfo(ForumPostInfo postInfo) {
		this.postInfo = postInfo;
	}

	public void setThreadInfo(ForumThreadInfo threadInfo) {
		this.threadInfo = threadInfo;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
