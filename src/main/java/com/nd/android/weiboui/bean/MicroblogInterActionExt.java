/*
 * Extends a comment or interaction record with the microblog post, comment and user it refers to,
 * plus a local timestamp. copyFromSuper fills the base fields from a plain CmtIrtInterAction, and
 * the linked objects are set afterwards through their setters.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户行为扩展数据
 *
 */
public class MicroblogInterActionExt extends CmtIrtInterAction {
	private static final long serialVersionUID = 1L;

	/**
	 * These fields have no JSON or database annotations, so they are filled in code rather than
	 * read from a response.
	 */
	private MicroblogInfoExt mMicroblogInfoExt;

	private MicroblogCommentExt mMicroblogComment;

	private MicroblogUser mUser;

	private long mTimestamp;

	public MicroblogInterActionExt() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Copies each base interaction field listed below, getter to setter, and returns without
	 * change for null; the linked post, comment, user and timestamp are left as they were. A field
	 * added to CmtIrtInterAction must be added here to be carried over.
	 */
	public void copyFromSuper(CmtIrtInterAction cmtIrtInterAction) {
	    if(cmtIrtInterAction == null) {
	        return;
	    }
	    setBizType(cmtIrtInterAction.getBizType());
	    setObjectType(cmtIrtInterAction.getObjectType());
	    setObjectId(cmtIrtInterAction.getObjectId());
	    setObjectUid(cmtIrtInterAction.getObjectUid());
	    setParentObjectType(cmtIrtInterAction.getParentObjectType());
	    setParentObjectId(cmtIrtInterAction.getParentObjectId());
	    setParentObjectUid(cmtIrtInterAction.getParentObjectUid());
	    setId(cmtIrtInterAction.getId());
	    setIrtId(cmtIrtInterAction.getIrtId());
	    setUid(cmtIrtInterAction.getUid());
	    setAtUid(cmtIrtInterAction.getAtUid());
	    setIrtType(cmtIrtInterAction.getIrtType());
	    setOpTime(cmtIrtInterAction.getOpTime());
	    setGeo(cmtIrtInterAction.getGeo());
	    setClientType(cmtIrtInterAction.getClientType());
	    setAddition(cmtIrtInterAction.getAddition());
	    setComment(cmtIrtInterAction.getComment());
	    setIrtNum(cmtIrtInterAction.getIrtNum());
	}

	public long getLTimestamp() {
		return mTimestamp;
	}

	public MicroblogCommentExt getMicroblogComment() {
		return mMicroblogComment;
	}

	public MicroblogInfoExt getMicroblogInfoExt() {
		return mMicroblogInfoExt;
	}

	public MicroblogUser getUser() {
		return mUser;
	}

	public void setLTimestamp(long timestamp) {
		mTimestamp = timestamp;
	}

	public void setMicroblogComment(MicroblogCommentExt microblogComment) {
		this.mMicroblogComment = microblogComment;
	}

	public void setMicroblogInfoExt(MicroblogInfoExt microblogInfoExt) {
		this.mMicroblogInfoExt = microblogInfoExt;
	}

	public void setUser(MicroblogUser user) {
		mUser = user;
	}
}
