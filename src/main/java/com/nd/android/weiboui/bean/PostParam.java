/*
 * Carries the inputs of one new post, repost or comment as a mutable bean: text, vote, audio and
 * video attachments, location, local image paths, scope, permitted and forbidden user id lists,
 * and several flags. Jackson maps it to JSON through the @JsonProperty keys on its private fields,
 * and most getters carry @JsonIgnore so the field keys alone shape that JSON; it is also
 * Java-serializable. Setters store the given objects as they are, lists included, so a caller that
 * edits a list after setting it also changes this bean.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class PostParam implements Serializable{

	/**
	 * Fixed so that Java-serialized instances stay readable; changing it makes reading earlier
	 * serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * mPostType holds one of these three kinds: 0 for a new post, 1 for a repost and 2 for a
	 * comment. setPostType stores any int as given.
	 */
	public static final int REPOST_MICROBLOG = 1;//转发
	public static final int POST_COMMENT = 2;//评论
	public static final int POST_MICROBLOG = 0;//发微博

	//============================= json 键值 ==============================
	@JsonProperty("ct")
	private String mContent;

	@JsonProperty("vt")
	private VoteInfo mVoteInfo;

	@JsonProperty("aa")
	private AttachInfo mAudioInfo;

	@JsonProperty("va")
	private AttachInfo mVideoInfo;

	@JsonProperty("geo")
	private GeoInfo mGeoInfo;

	@JsonProperty("mbid")
	private String mMicroblogId;

	/**
	 * User ids as Long values; like the other lists here it stays null until a setter provides
	 * one, so readers must handle null.
	 */
	@JsonProperty("forbiduids")
	private ArrayList<Long> mForbidtUids;

	/**
	 * Only paths of images on the device are kept, so the JSON under this key holds strings, not
	 * image data.
	 */
	@JsonProperty("imgL")
	private ArrayList<String> mLocalImgPathList;

	/**
	 * Both broadcast flags stay false when neither a setter nor a JSON key sets them.
	 */
	@JsonProperty("infb")
	private boolean mIsNeedForwardBroadcast;

	@JsonProperty("inb")
	private boolean mIsNeedCommentBroadcast;

	@JsonProperty("sco")
	private MicroblogScope mScope;

	@JsonProperty("permituids")
	private ArrayList<Long> mPermitUids;

	@JsonProperty("publishtype")
	private int mPublishType;	//发布类型

	/**
	 * Stays 0 until setLocalCreateAt is called; nothing in this class fills it in.
	 */
	@JsonProperty("ca")
	private long mLocalCreateAt;

	@JsonProperty("icm")
	private boolean mIsComposeMore;

	/**
	 * Starts as POST_MICROBLOG, so a bean built with the no-argument constructor, or read from
	 * JSON with no "pt" key, counts as a new post until setPostType changes it.
	 */
	@JsonProperty("pt")
	private int mPostType = POST_MICROBLOG;

	/**
	 * 微博所属人uid
	 */
	@JsonProperty("muid")
	private long mMicroblogUserId;

	@JsonProperty("ifts")
	private boolean mIsFailToSend;

	/**
	 * Kept as a raw string; this class neither parses nor checks it.
	 */
	@JsonProperty("adt")
	private String mAdditionJson;

	@JsonProperty("layout_id")
	private String mLayoutId;
	//============================= json 键值 ==============================

	public PostParam() {
		// 仅引用 Hack 类，条件恒为假
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	public String getAdditionJson() {
		return mAdditionJson;
	}

	@JsonIgnore
	public AttachInfo getAudioInfo() {
		return mAudioInfo;
	}

	@JsonIgnore
	public String getContent() {
		return mContent;
	}

	@JsonIgnore
	public ArrayList<Long> getForbidtUids() {
		return mForbidtUids;
	}

	@JsonIgnore
	public GeoInfo getGeoInfo() {
		return mGeoInfo;
	}

	public String getLayoutId() {
		return mLayoutId;
	}

	@JsonIgnore
	public long getLocalCreateAt() {
		return mLocalCreateAt;
	}

	@JsonIgnore
	public ArrayList<String> getLocalImgPathList() {
		return mLocalImgPathList;
	}

	@JsonIgnore
	public String getMicroblogId() {
		return mMicroblogId;
	}

	@JsonIgnore
	public long getMicroblogUserId() {
		return mMicroblogUserId;
	}

	@JsonIgnore
	public ArrayList<Long> getPermitUids() {
		return mPermitUids;
	}

	@JsonIgnore
	public int getPostType() {
		return mPostType;
	}

	@JsonIgnore
	public int getPublishType() {
		return mPublishType;
	}

	@JsonIgnore
	public MicroblogScope getScope() {
		return mScope;
	}

	@JsonIgnore
	public AttachInfo getVideoInfo() {
		return mVideoInfo;
	}

	@JsonIgnore
	public VoteInfo getVoteInfo() {
		return mVoteInfo;
	}

	@JsonIgnore
	public boolean isComposeMore() {
		return mIsComposeMore;
	}

	@JsonIgnore
	public boolean isFailToSend() {
		return mIsFailToSend;
	}

	@JsonIgnore
	public boolean isNeedCommentBroadcast() {
		return mIsNeedCommentBroadcast;
	}

	@JsonIgnore
	public boolean isNeedForwardBroadcast() {
		return mIsNeedForwardBroadcast;
	}

	public void setAdditionJson(String additionJson) {
		mAdditionJson = additionJson;
	}

	public void setAudioInfo(AttachInfo audioInfo) {
		mAudioInfo = audioInfo;
	}
	public void setContent(String content) {
		mContent = content;
	}

	public void setForbidtUids(ArrayList<Long> forbidtUids) {
		mForbidtUids = forbidtUids;
	}

	public void setGeoInfo(GeoInfo geoInfo) {
		mGeoInfo = geoInfo;
	}

	public void setIsComposeMore(boolean isComposeMore) {
		mIsComposeMore = isComposeMore;
	}

	public void setIsFailToSend(boolean isFailToSend) {
		mIsFailToSend = isFailToSend;
	}

	public void setIsNeedCommentBroadcast(boolean isNeedCommentBroadcast) {
		mIsNeedCommentBroadcast = isNeedCommentBroadcast;
	}

	public void setIsNeedForwardBroadcast(boolean isNeedForwardBroadcast) {
		mIsNeedForwardBroadcast = isNeedForwardBroadcast;
	}

	public void setLayoutId(String layoutId) {
		mLayoutId = layoutId;
	}

	public void setLocalCreateAt(long localCreateAt) {
		mLocalCreateAt = localCreateAt;
	}

	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public void setLocalImgPathList(ArrayList<String> localImgPathList) {
		mLocalImgPathList = localImgPathList;
	}

	public void setMicroblogId(String microblogId) {
		mMicroblogId = microblogId;
	}

	public void setMicroblogUserId(long microblogUserId) {
		mMicroblogUserId = microblogUserId;
	}

	public void setPermitUids(ArrayList<Long> permitUids) {
		mPermitUids = permitUids;
	}

	public void setPostType(int postType) {
		mPostType = postType;
	}
	public void setPublishType(int publishType) {
		mPublishType = publishType;
	}
	public void setScope(MicroblogScope scope) {
		mScope = scope;
	}

	public void setVideoInfo(AttachInfo videoInfo) {
		mVideoInfo = videoInfo;
	}

	public void setVoteInfo(VoteInfo voteInfo) {
		mVoteInfo = voteInfo;
	}

}
