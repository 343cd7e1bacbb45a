/*
 * Describes a stored file's metadata: id, MD5, size, MIME type, extension, tag map, link count,
 * source IP and creation time, mapped to snake_case JSON names such as inode_id and create_at. The
 * full constructor and the setters only assign values; nothing is checked or derived.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.UUID;

public class INode {

	@JsonProperty("create_at")
	/** 创建时间 */
	private Long mCreateAt;

	@JsonProperty("ext")
	/** 后缀名 */
	private String mExt;

	@JsonProperty("inode_id")
	/** 文件的ID */
	private UUID mINodeId;

	@JsonProperty("ip")
	/** 来源的IP */
	private String mIP;

	@JsonProperty("links")
	/** 引用数 */
	private int mLinks;

	@JsonProperty("mime")
	/** MIME TYPE */
	private String mMIME;

	@JsonProperty("md5")
	/** 文件md5 */
	private String mMd5;

	@JsonProperty("meta")
	/** 文件的标签信息 */
	private Map<String, Object> mMeta;

	@JsonProperty("size")
	/** 文件的大小 */
	private long mSize;

	/** 默认 */
	public INode() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 构造函数
	 * @param iNodeId 文件编号
	 * @param md5 md5
	 * @param size 大小
	 * @param mime MIME TYPE
	 * @param ext 后缀名
	 * @param meta 标签
	 * @param links 引用
	 * @param ip 来源的Ip
	 * @param createAt 创建时间
	 */
	public INode(final UUID iNodeId, final String md5, final long size,
			final String mime, final String ext,
			final Map<String, Object> meta, final int links, final String ip,
			final Long createAt) {
		// Each argument is stored as passed, with no null or range checks; meta keeps the caller's
		// map rather than a copy.
		mINodeId = iNodeId;
		mMd5 = md5;
		mSize = size;
		mMIME = mime;
		mExt = ext;
		mMeta = meta;
		mLinks = links;
		mIP = ip;
		mCreateAt = createAt;
	}

	@JsonProperty("create_at")
	public final Long getCreateAt() {
		// Returns null when no creation time was set, and unboxing that into a long throws
		// NullPointerException.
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
	final public Map<String, Object> getMeta() {
		return mMeta;
	}

	@JsonProperty("size")
	public final long getSize() {
		// Returns 0 when size was never set or was missing from the JSON.
		return mSize;
	}

	@JsonProperty("create_at")
	public final void setCreateAt(final Long createAt) {
		mCreateAt = createAt;
	}

	@JsonProperty("ext")
	public final void setExt(final String ext) {
		mExt = ext;
	}

	@JsonProperty("inode_id")
	public final void setINodeId(final UUID iNodeId) {
		mINodeId = iNodeId;
	}

	@JsonProperty("ip")
	public final void setIP(final String ip) {
		mIP = ip;
	}

	@JsonProperty("links")
	public final void setLinks(final int links) {
		mLinks = links;
	}

	@JsonProperty("mime")
	public final void setMIME(final String mIME) {
		mMIME = mIME;
	}

	@JsonProperty("md5")
	public final void setMd5(final String md5) {
		mMd5 = md5;
	}

	@JsonProperty("meta")
	public final void setMeta(final Map<String, Object> meta) {
		mMeta = meta;
	}

	@JsonProperty("size")
	public final void setSize(final long size) {
		mSize = size;
	}

}
