package com.nd.smartcan.content.s3.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.UUID;

/**
 * inode的基本信息
 */
public class S3INode {

    @JsonProperty("inode_id")
    private UUID mINodeId;
    @JsonProperty("md5")
    private String mMd5;
    @JsonProperty("size")
    private long mSize;
    @JsonProperty("mime")
    private String mMIME;
    @JsonProperty("ext")
    private String mExt;
    @JsonProperty("meta")
    private Map<String, Object> mMeta;
    @JsonProperty("links")
    private int mLinks;
    @JsonProperty("ip")
    private String mIP;
    /**
     * This is a boxed Long, so a missing create_at stays null instead of becoming 0.
     */
    @JsonProperty("create_at")
    private Long mCreateAt;



    /**
     * Stores every argument as given, with no validation. The meta map is kept by reference.
     */
    public S3INode(final UUID iNodeId,
                   final String md5,
                   final long size,
                   final String mime,
                   final String ext,
                   final Map<String, Object> meta,
                   final int links,
                   final String ip,
                   final Long createAt) {
        this.mINodeId = iNodeId;
        this.mMd5 = md5;
        this.mSize = size;
        this.mMIME = mime;
        this.mExt = ext;
        this.mMeta = meta;
        this.mLinks = links;
        this.mIP = ip;
        this.mCreateAt = createAt;
    }

    /**
     * The no-arg constructor is used for JSON binding. Boolean.FALSE means the print never runs.
     */
    public S3INode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the iNodeId
     */
    @JsonProperty("inode_id")
    public final UUID getINodeId() {
        return mINodeId;
    }

    /**
     * @param iNodeId
     *            the iNodeId to set
     */
    @JsonProperty("inode_id")
    public final void setINodeId(final UUID iNodeId) {
        this.mINodeId = iNodeId;
    }

    /**
     * @return the md5
     */
    @JsonProperty("md5")
    public final String getMd5() {
        return mMd5;
    }

    /**
     * @param md5            the md5 to set
     */
    @JsonProperty("md5")
    public final void setMd5(final String md5) {
        this.mMd5 = md5;
    }

    /**
     * @return the size
     */
    @JsonProperty("size")
    public final long getSize() {
        return mSize;
    }

    /**
     * @param size   the size to set
     */
    @JsonProperty("size")
    public final void setSize(final long size) {
        this.mSize = size;
    }

    /**
     * @return the MIME
     */
    @JsonProperty("mime")
    public final String getMIME() {
        return mMIME;
    }

    /**
     * @param mime
     *            the MIME to set
     */
    @JsonProperty("mime")
    public final void setMIME(final String mime) {
        this.mMIME = mime;
    }

    /**
     * @return the ext
     */
    @JsonProperty("ext")
    public final String getExt() {
        return mExt;
    }

    /**
     * @param ext            the ext to set
     */
    @JsonProperty("ext")
    public final void setExt(final String ext) {
        this.mExt = ext;
    }

    /**
     * @return the meta
     */
    @JsonProperty("meta")
    public final Map<String, Object> getMeta() {
        return mMeta;
    }

    /**
     * @param meta the meta to set
     */
    @JsonProperty("meta")
    public final void setMeta(final Map<String, Object> meta) {
        this.mMeta = meta;
    }

    /**
     * @return the links
     */
    @JsonProperty("links")
    public final int getLinks() {
        return mLinks;
    }

    /**
     * @param links
     *            the links to set
     */
    @JsonProperty("links")
    public final void setLinks(final int links) {
        this.mLinks = links;
    }

    /**
     * @return the ip
     */
    @JsonProperty("ip")
    public final String getIP() {
        return mIP;
    }

    /**
     * @param ip
     *            the ip to set
     */
    @JsonProperty("ip")
    public final void setIP(final String ip) {
        this.mIP = ip;
    }

    /**
     * @return the createAt
     */
    @JsonProperty("create_at")
    public final Long getCreateAt() {
        return mCreateAt;
    }

    /**
     * @param createAt
     *            the createAt to set
     */
    @JsonProperty("create_at")
    public final void setCreateAt(final Long createAt) {
        this.mCreateAt = createAt ;
    }
}
