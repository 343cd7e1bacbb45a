/*
 * Holds one INode record as a Jackson bean: each field and its getter and setter carry the same
 * snake_case JSON key, so the object reads from and writes to JSON objects with keys such as
 * inode_id, md5 and size. Size and links are primitives and read 0 when absent from the JSON,
 * while create_at is a boxed Long and stays null.
 */
package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.UUID;

public class INode {

	/** 文件唯一ID */
	@JsonProperty("inode_id")
	private UUID mINodeId;

	/** 文件MD5值 */
	@JsonProperty("md5")
	private String mMd5;

	/** 文件的大小 */
	@JsonProperty("size")
	private long mSize;

	/** 文件MIME */
	@JsonProperty("mime")
	private String mMIME;

	/** 文件扩展名 */
	@JsonProperty("ext")
	private String mExt;

	/** 文件Meta */
	@JsonProperty("meta")
	private Map<String, Object> mMeta;

	/** 被Link数 */
	@JsonProperty("links")
	private int mLinks;

	@JsonProperty("ip")
	private String mIP;

	/**
	 * Boxed Long, so a missing create_at can be told apart from 0, and getCreateAt can return
	 * null.
	 */
	@JsonProperty("create_at")
	private Long mCreateAt;

	/**
	 * No-argument constructor that Jackson's default deserialization uses before filling values
	 * through the annotated setters or fields.
	 */
	public INode() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Stores every argument as given, with no null or range checks; the meta map is kept by
	 * reference.
	 */
	public INode(UUID mINodeId, String mMd5, long mSize, String mMIME, String mExt, Map<String, Object> mMeta, int mLinks, String mIP, Long mCreateAt) {
		super();
		this.mINodeId = mINodeId;
		this.mMd5 = mMd5;
		this.mSize = mSize;
		this.mMIME = mMIME;
		this.mExt = mExt;
		this.mMeta = mMeta;
		this.mLinks = mLinks;
		this.mIP = mIP;
		this.mCreateAt = mCreateAt;
	}

	@JsonProperty("create_at")
	public final Long getCreateAt() {
		return mCreateAt;
	}

	@JsonProperty("ext")
	public final String getExt() {
		return mExt;
	}

	@JsonProperty("inode_id")
	public final UUID getINodeId() {
		return mINodeId;
	}

	@JsonProperty("ip")
	public final String getIP() {
		return mIP;
	}

	@JsonProperty("links")
	public final int getLinks() {
		return mLinks;
	}

	@JsonProperty("mime")
	public final String getMIME() {
		return mMIME;
	}

	@JsonProperty("md5")
	public final String getMd5() {
		return mMd5;
	}

	@JsonProperty("meta")
	public final Map<String, Object> getMeta() {
		return mMeta;
	}

	@JsonProperty("size")
	public final long getSize() {
		return mSize;
	}

	@JsonProperty("create_at")
	public final void setCreateAt(Long mCreateAt) {
		this.mCreateAt = mCreateAt;
	}

	@JsonProperty("ext")
	public final void setExt(String mExt) {
		this.mExt = mExt;
	}

	@JsonProperty("inode_id")
	public final void setINodeId(UUID mINodeId) {
		this.mINodeId = mINodeId;
	}

	@JsonProperty("ip")
	public final void setIP(String mIP) {
		this.mIP = mIP;
	}

	@JsonProperty("links")
	public final void setLinks(int mLinks) {
		this.mLinks = mLinks;
	}

	@JsonProperty("mime")
	public final void setMIME(String mMIME) {
		this.mMIME = mMIME;
	}

	@JsonProperty("md5")
	public final void setMd5(String mMd5) {
		this.mMd5 = mMd5;
	}

	/**
	 * Keeps the caller's map itself, so later changes the caller makes to it are visible through
	 * getMeta.
	 */
	@JsonProperty("meta")
	public final void setMeta(Map<String, Object> mMeta) {
		this.mMeta = mMeta;
	}

	@JsonProperty("size")
	public final void setSize(long mSize) {
		this.mSize = mSize;
	}

}
