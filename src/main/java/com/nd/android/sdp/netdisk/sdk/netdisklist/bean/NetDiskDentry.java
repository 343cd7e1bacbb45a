/*
 * Carries one disk entry, a directory or file record, along with the fields of its stored content
 * node, flattened into one Parcelable object so it can pass between Android components.
 * setFromDentry copies a Dentry model and its INode in, and getDentry builds a fresh Dentry back
 * out, attaching an INode only when an inode id is present. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order. Equality and hashing depend on the
 * dentry id alone.
 */
package com.nd.android.sdp.netdisk.sdk.netdisklist.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.INode;

import java.util.Map;
import java.util.UUID;

public class NetDiskDentry implements Parcelable {

    /**
     * Values of mType. The manager's getFolders tests the literal 0, so 0 must stay the directory
     * code.
     */
    public static final int DENTRY_TYPE_DIRECTORY = 0;
    public static final int DENTRY_TYPE_FILE = 1;

    /**
     * Values of mScope, which is stored and parceled as a plain int with no range check.
     */
    public static final int DENTRY_SCOPE_PRIVATE = 0;
    public static final int DENTRY_SCOPE_PUBLIC = 1;
    public static final int DENTRY_SCOPE_NEEDPASSWD = 2;

    private UUID mDentryId;
    private UUID mServiceId;
    private UUID mParentId;
    private String mPath;
    private int mType;
    private String mName;
    private String mOtherName;
    /**
     * Raw map taken by reference in setFromDentry and handed unchanged to Dentry.setInfo.
     */
    private Map mInfo;
    private int mScope;
    private Long mUid;
    private int mHits;
    private Long mCreateAt;
    private Long mUpdateAt;
    private Long mExpireAt;
    private int mFlag;
    // INode
    private String mMd5;
    /**
     * This is a primitive long, so an entry built without an inode reports 0 rather than null.
     */
    private long mSize;
    private String mMIME;
    private String mExt;
    private Map<String, Object> mMeta;
    private int mLinks;
    private String mIP;
    /**
     * Creation time of the content node, kept apart from mCreateAt, which belongs to the entry
     * itself.
     */
    private Long mfCreateAt;
    /**
     * A non-null value is what makes getDentry attach an INode built from the fields above.
     */
    private UUID mINodeId;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and every field starts at its
     * default.
     */
    public NetDiskDentry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or moving a field
     * on one side only shifts every later read. Boxed Longs come through readValue, so a null
     * written by writeValue comes back as null.
     */
    protected NetDiskDentry(Parcel in) {
        mDentryId = (UUID) in.readSerializable();
        mServiceId = (UUID) in.readSerializable();
        mParentId = (UUID) in.readSerializable();
        mPath = in.readString();
        mType = in.readInt();
        mName = in.readString();
        mOtherName = in.readString();
        mScope = in.readInt();
        mUid = (Long) in.readValue(Long.class.getClassLoader());
        mHits = in.readInt();
        mCreateAt = (Long) in.readValue(Long.class.getClassLoader());
        mUpdateAt = (Long) in.readValue(Long.class.getClassLoader());
        mExpireAt = (Long) in.readValue(Long.class.getClassLoader());
        mFlag = in.readInt();
        mMd5 = in.readString();
        mSize = in.readLong();
        mMIME = in.readString();
        mExt = in.readString();
        mLinks = in.readInt();
        mIP = in.readString();
        mfCreateAt = (Long) in.readValue(Long.class.getClassLoader());
        mINodeId = (UUID) in.readSerializable();
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetDiskDentry dentry = (NetDiskDentry) o;

        return mDentryId.equals(dentry.mDentryId);
    }

    public Long getCreateAt() {
        return mCreateAt;
    }

    /**
     * Builds a new Dentry on each call. Example: a fresh object filled by setFromDentry from a
     * dentry with no INode keeps mINodeId null. The result then carries no INode, even if mSize or
     * mMd5 were set through setters.
     */
    public Dentry getDentry() {
        Dentry dentry = new Dentry();
        dentry.setDentryId(mDentryId);
        dentry.setServiceId(mServiceId);
        dentry.setParentId(mParentId);
        dentry.setPath(mPath);
        dentry.setType(mType);
        dentry.setName(mName);
        dentry.setOtherName(mOtherName);
        dentry.setInfo(mInfo);
        dentry.setScope(mScope);
        dentry.setUid(mUid);
        dentry.setHits(mHits);
        dentry.setCreateAt(mCreateAt);
        dentry.setUpdateAt(mUpdateAt);
        dentry.setExpireAt(mExpireAt);
        dentry.setFlag(mFlag);
        if (mINodeId != null) {
            INode iNode = new INode();
            iNode.setMd5(mMd5);
            iNode.setSize(mSize);
            iNode.setMIME(mMIME);
            iNode.setExt(mExt);
            iNode.setMeta(mMeta);
            iNode.setLinks(mLinks);
            iNode.setIP(mIP);
            iNode.setCreateAt(mfCreateAt);
            iNode.setINodeId(mINodeId);
            dentry.setINode(iNode);
        }
        return dentry;
    }

    public UUID getDentryId() {
        return mDentryId;
    }

    public Long getExpireAt() {
        return mExpireAt;
    }

    public String getExt() {
        return mExt;
    }

    public int getFlag() {
        return mFlag;
    }

    public int getHits() {
        return mHits;
    }

    public UUID getINodeId() {
        return mINodeId;
    }

    public String getIP() {
        return mIP;
    }

    public Map getInfo() {
        return mInfo;
    }

    public int getLinks() {
        return mLinks;
    }

    public String getMIME() {
        return mMIME;
    }

    public String getMd5() {
        return mMd5;
    }

    public Map<String, Object> getMeta() {
        return mMeta;
    }

    public String getName() {
        return mName;
    }

    public String getOtherName() {
        //.>当OtherName为null时，直接返回Name
        return TextUtils.isEmpty(mOtherName) ? mName : mOtherName;
    }

    public UUID getParentId() {
        return mParentId;
    }

    public String getPath() {
        return mPath;
    }

    public int getScope() {
        return mScope;
    }

    public UUID getServiceId() {
        return mServiceId;
    }

    public long getSize() {
        return mSize;
    }

    public int getType() {
        return mType;
    }

    public Long getUid() {
        return mUid;
    }

    public Long getUpdateAt() {
        return mUpdateAt;
    }

    public Long getfCreateAt() {
        return mfCreateAt;
    }

    @Override
    public int hashCode() {
        return mDentryId.hashCode();
    }

    public void setCreateAt(Long createAt) {
        mCreateAt = createAt;
    }

    public void setDentryId(UUID dentryId) {
        mDentryId = dentryId;
    }

    public void setExpireAt(Long expireAt) {
        mExpireAt = expireAt;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    /**
     * Overwrites the entry fields unconditionally, but the inode fields change only when the
     * dentry has an INode, so a reused object otherwise keeps its earlier inode values. The inode
     * id is taken from dentry.getINodeId(), not from the INode object.
     */
    public void setFromDentry(Dentry dentry) {
        mDentryId = dentry.getDentryId();
        mServiceId = dentry.getServiceId();
        mParentId = dentry.getParentId();
        mPath = dentry.getPath();
        mType = dentry.getType();
        mName = dentry.getName();
        mOtherName = dentry.getOtherName();
        mInfo = dentry.getInfo();
        mScope = dentry.getScope();
        mUid = dentry.getUid();
        mHits = dentry.getHits();
        mCreateAt = dentry.getCreateAt();
        mUpdateAt = dentry.getUpdateAt();
        mExpireAt = dentry.getExpireAt();
        mFlag = dentry.getFlag();
        if (dentry.getINode() != null) {
            mMd5 = dentry.getINode().getMd5();
            mSize = dentry.getINode().getSize();
            mMIME = dentry.getINode().getMIME();
            mExt = dentry.getINode().getExt();
            mMeta = dentry.getINode().getMeta();
            mLinks = dentry.getINode().getLinks();
            mIP = dentry.getINode().getIP();
            mfCreateAt = dentry.getINode().getCreateAt();
            mINodeId = dentry.getINodeId();
        }
    }

    public void setHits(int hits) {
        mHits = hits;
    }

    public void setINodeId(UUID INodeId) {
        mINodeId = INodeId;
    }

    public void setIP(String IP) {
        mIP = IP;
    }

    public void setInfo(Map info) {
        mInfo = info;
    }

    public void setLinks(int links) {
        mLinks = links;
    }

    public void setMIME(String MIME) {
        mMIME = MIME;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public void setMeta(Map<String, Object> meta) {
        mMeta = meta;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOtherName(String otherName) {
        mOtherName = otherName;
    }

    public void setParentId(UUID parentId) {
        mParentId = parentId;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setScope(int scope) {
        mScope = scope;
    }

    public void setServiceId(UUID serviceId) {
        mServiceId = serviceId;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setUid(Long uid) {
        mUid = uid;
    }

    public void setUpdateAt(Long updateAt) {
        mUpdateAt = updateAt;
    }

    public void setfCreateAt(Long fCreateAt) {
        mfCreateAt = fCreateAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mDentryId);
        dest.writeSerializable(mServiceId);
        dest.writeSerializable(mParentId);
        dest.writeString(mPath);
        dest.writeInt(mType);
        dest.writeString(mName);
        dest.writeString(mOtherName);
        dest.writeInt(mScope);
        dest.writeValue(mUid);
        dest.writeInt(mHits);
        dest.writeValue(mCreateAt);
        dest.writeValue(mUpdateAt);
        dest.writeValue(mExpireAt);
        dest.writeInt(mFlag);
        dest.writeString(mMd5);
        dest.writeLong(mSize);
        dest.writeString(mMIME);
        dest.writeString(mExt);
        dest.writeInt(mLinks);
        dest.writeString(mIP);
        dest.writeValue(mfCreateAt);
        dest.writeSerializable(mINodeId);
    }

    /**
     * Lookup point required by Parcelable: createFromParcel hands the parcel to the protected
     * constructor, and newArray sizes a typed array.
     */
    public static final Parcelable.Creator<NetDiskDentry> CREATOR = new Parcelable.Creator<NetDiskDentry>() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public NetDiskDentry createFromParcel(Parcel in) {
            return new NetDiskDentry(in);
        }

        @Override
        public NetDiskDentry[] newArray(int size) {
            return new NetDiskDentry[size];
        }
    };

}
