/*
 * Mutable holder for one like record: the liker's id and User, the liked post, an id, the liked
 * object's id and a time. Plain getters and setters store the values unchecked.
 */
package com.nd.schoollife.ui.square.bean;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.Date;

public class MessagePraiseMe {
	/**
	 * 点赞者ID
	 */
	private long uid;
	/**
	 * 点赞者User
	 */
	private User user;
	/**
	 * 帖子主题帖对象
	 */
	private ForumPostInfo postInfo;
	/**
	 * 点赞ID
	 */
	private long irtId;
	/**
	 * 点赞对象ID，赞的帖子ID
	 */
	private String objectId;
	/**
	 * 点赞时间
	 */
	private Date opTime;

	/**
	 * The condition unboxes to false, so nothing prints; numeric fields start at 0 and references
	 * at null.
	 */
	public MessagePraiseMe() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};

	public long getIrtId() {
		return irtId;
	}

	public String getObjectId() {
		return objectId;
	}

	public Date getOpTime() {
		return opTime;
	}

	public ForumPostInfo getPostInfo() {
		return postInfo;
	}

	public long getUid() {
		return uid;
	}

	public User getUser() {
		return user;
	}

	public void setIrtId(long irtId) {
		this.irtId = irtId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setOpTime(Date opTime) {
		this.opTime = opTime;
	}

	public void setPostInfo(ForumPostInfo postInfo) {
		this.postInfo = postInfo;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
