/*
 * Extends a comment with data the client needs: an interaction id, a timestamp, the linked post,
 * the author, prebuilt spannable content and source text, and post parameters. copyFromSuper fills
 * the inherited fields from a plain CmtIrtComment, so an extended comment can be built from a base
 * one. The fields declared here are not touched by that copy and must be set separately.
 */
package com.nd.android.weiboui.bean;

import android.text.SpannableString;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

public class MicroblogCommentExt extends CmtIrtComment {

	private static final long serialVersionUID = 1L;
	
	private long mIrtId;
	
	private long mTimestamp;
	
	private MicroblogInfoExt mMicroblogInfo;
	
	private MicroblogUser mUser;
	
	// Android UI 上层客户端自定义字段，非服务端
	private SpannableString mContentSS;
	
	private SpannableString mSourceToSS;
	
	private PostParam mPostParam;

	/**
	 * A null argument leaves this object unchanged. Otherwise each listed inherited field is
	 * copied through its getter and setter pair. Inherited fields not listed here keep their
	 * current values.
	 */
	public void copyFromSuper(CmtIrtComment comment) {
		if(null == comment)
			return;
		
		setBizType(comment.getBizType());
		setObjectType(comment.getObjectType());
		setObjectId(comment.getObjectId());
		setObjectUid(comment.getObjectUid());
		setParentObjectType(comment.getParentObjectType());
		setParentObjectId(comment.getParentObjectId());
		setParentObjectUid(comment.getParentObjectUid());
		setId(comment.getId());
		setCmtId(comment.getCmtId());
		setUid(comment.getUid());
		setOpTime(comment.getOpTime());
		setContent(comment.getContent());
		setClientType(comment.getClientType());
		setGeo(comment.getGeo());
		setAddition(comment.getAddition());
	}

	public SpannableString getContentSS() {
		return mContentSS;
	}

	public long getIrtId() {
		return mIrtId;
	}
	
	/**
	 * Returns the timestamp kept in this class, which is separate from the inherited op time that
	 * copyFromSuper copies.
	 */
	public long getLTimestamp() {
		return mTimestamp;
	}
	
	public MicroblogInfoExt getMicroblogInfoExt() {
		return mMicroblogInfo;
	}

	public PostParam getPostParam() {
		return mPostParam;
	}

	public SpannableString getSourceToSS() {
		return mSourceToSS;
	}

	public MicroblogUser getUser() {
		return mUser;
	}

	public void setContentSS(SpannableString contentSS) {
		mContentSS = contentSS;
	}
	
	public void setIrtId(long irtId) {
		mIrtId = irtId;
	}
	
	public void setLTimestamp(long timestamp) {
		mTimestamp = timestamp;
	}

	public void setMicroblogInfoExt(MicroblogInfoExt microblogInfo) {
		mMicroblogInfo = microblogInfo;
	}

	public void setPostParam(PostParam postParam) {
		mPostParam = postParam;
	}

	public void setSourceToSS(SpannableString sourceToSS) {
		mSourceToSS = sourceToSS;
	}

	public void setUser(MicroblogUser user) {
		mUser = user;
	}

}
