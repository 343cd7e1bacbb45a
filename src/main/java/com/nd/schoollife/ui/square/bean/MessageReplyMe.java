/*
 * Mutable holder for one reply record: the replier's id and User, the reply comment, the thread
 * replied to, an id, the replied object's id and a time. Each field has a plain getter and setter,
 * and nothing links the fields, so this class does not keep uid and the User in step.
 */
package com.nd.schoollife.ui.square.bean;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.Date;

/**
 * 
 * @ClassName: MessageReplyMe 
 * @Description: 消息"收到的回复"
 */
public class MessageReplyMe {

	/**
	 * 评论者uid
	 */
	private long uid;
	/**
	 * 评论的回复楼层
	 */
	private CmtIrtComment comment;
	/**
	 * 被评论主题帖
	 */
	private ForumThreadInfo threadInfo;
	/**
	 * 回复评论的ID
	 */
	private long irtId;
	/**
	 * 被回复主题帖ID
	 */
	private String objectId;
	/**
	 * 回复的创建时间
	 */
	private Date opTime;
	/**
	 * 回复者User
	 */
	private User user;

	/**
	 * The condition unboxes to false, so the constructor does nothing and every field starts at 0
	 * or null.
	 */
	public MessageReplyMe(){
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



	public Date getOpTime() {
		return opTime;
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



	public void setOpTime(Date opTime) {
		this.opTime = opTime;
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
