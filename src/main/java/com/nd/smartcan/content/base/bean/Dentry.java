/*
 * Holds the metadata of one content entry (dentry) and maps it to and from JSON through the
 * snake_case KEY_ constants used on both fields and accessors. Instances come either from the
 * no-argument constructor, which Jackson and callers fill through setters, or from DentryBuilder,
 * which collects values fluently and copies them across in build(). The two paths give different
 * defaults for the int fields. A builder-made entry starts with type, scope and hits at -1 and
 * flag at DEFAULT_VALUE_FLAG, while a plain new Dentry has them all at 0.
 */
package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.UUID;

/**
 * dentry，Content SDK中文件的元数据。
 */
public class Dentry {
	/**
	 * 缺省标志值。
	 */
	private static final int DEFAULT_VALUE_FLAG = -999;
	
	/**
	 * Timestamps and the user id are boxed Long, so a value missing from the JSON stays null. The
	 * int fields below stay at 0 when their key is absent.
	 */
	@JsonProperty(KEY_CREATE_AT)
	private Long mCreateAt;
	@JsonProperty(KEY_DENTRY_ID)
	private UUID mDentryId;
	@JsonProperty(KEY_EXPIRE_AT)
	private Long mExpireAt;
	@JsonProperty(KEY_FLAG)
	private int mFlag;
	@JsonProperty(KEY_HITS)
	private int mHits;
	/**
	 * A raw Map, so whatever JSON object arrives under "info" is kept without typed keys or
	 * values.
	 */
	@JsonProperty(KEY_INFO)
	private Map mInfo;
	@JsonProperty(KEY_INODE)
	private INode mINode;
	@JsonProperty(KEY_INODE_ID)
	private UUID mINodeId;
	@JsonProperty(KEY_NAME)
	private String mName;
	@JsonProperty(KEY_OTHER_NAME)
	private String mOtherName;
	@JsonProperty(KEY_PARENT_ID)
	private UUID mParentId;
	@JsonProperty(KEY_PATH)
	private String mPath;
	@JsonProperty(KEY_SCOPE)
	private int mScope;
	@JsonProperty(KEY_SERVICE_ID)
	private UUID mServiceId;
	@JsonProperty(KEY_TYPE)
	private int mType;
	@JsonProperty(KEY_UID)
	private Long mUid;
	@JsonProperty(KEY_UPDATE_AT)
	private Long mUpdateAt;
	/**
	 * valid has no counterpart in DentryBuilder, so an entry made by build() carries 0 here until
	 * setValid is called.
	 */
	@JsonProperty(KEY_VALID)
	private int valid;
	
	public Dentry() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Copies each builder field by reference, so the Map passed to setInfo and the INode are
	 * shared with the builder rather than duplicated. Two entries built from one builder therefore
	 * share those objects.
	 */
	public Dentry(DentryBuilder builder) {
		this.mDentryId = builder.mDentryId;
		this.mServiceId = builder.mServiceId;
		this.mParentId = builder.mParentId;
		this.mPath = builder.mPath;
		this.mType = builder.mType;
		this.mName = builder.mName;
		this.mOtherName = builder.mOtherName;
		this.mInfo = builder.mInfo;
		this.mScope = builder.mScope;
		this.mUid = builder.mUid;
		this.mHits = builder.mHits;
		this.mCreateAt = builder.mCreateAt;
		this.mUpdateAt = builder.mUpdateAt;
		this.mExpireAt = builder.mExpireAt;
		this.mFlag = builder.mFlag;
		this.mINode = builder.mINode;
		this.mINodeId = builder.mINodeId;
	}
	
	/**
	 * dentry的创建时间。
	 * 
	 * @return 创建时间
	 */
	@JsonProperty(KEY_CREATE_AT)
	public final Long getCreateAt() {
		// The getters and setters are final, so subclasses cannot change what is read or written
		// for each key; getValid and setValid are the only accessors left overridable.
		return mCreateAt;
	}

	/**
	 * dentry的唯一标识。
	 * 
	 * @return 唯一标识
	 */
	@JsonProperty(KEY_DENTRY_ID)
	public final UUID getDentryId() {
		return mDentryId;
	}
		
	/**
	 * 
	 * @return 到期时间。
	 */
	@JsonProperty(KEY_EXPIRE_AT)
	public final Long getExpireAt() {
		return mExpireAt;
	}
	
	/**
	 * 
	 * @return 标志
	 */
	@JsonProperty(KEY_FLAG)
	public final int getFlag() {
		return mFlag;
	}

	/**
	 * 
	 * @return 点击次数。
	 */
	@JsonProperty(KEY_HITS)
	public final int getHits() {
		return mHits;
	}

	/**
	 * 
	 * @return inode的相关信息。
	 */
	@JsonProperty(KEY_INODE)
	public final INode getINode() {
		return mINode;
	}

	/**
	 * 
	 * @return inode的唯一标识。
	 */
	@JsonProperty(KEY_INODE_ID)
	public final UUID getINodeId() {
		return mINodeId;
	}

	/**
	 * @return 业务方根据需求自定义存放信息。
	 */
	@JsonProperty(KEY_INFO)
	public final Map getInfo() {
		return mInfo;
	}

	/**
	 * 
	 * @return dentry的名称。
	 */
	@JsonProperty(KEY_NAME)
	public final String getName() {
		return mName;
	}

	/**
	 * 
	 * @return 别名。
	 */
	@JsonProperty(KEY_OTHER_NAME)
	public final String getOtherName() {
		return mOtherName;
	}

	/**
	 * 
	 * @return 父dentry的唯一标识。
	 */
	@JsonProperty(KEY_PARENT_ID)
	public final UUID getParentId() {
		return mParentId;
	}

	/**
	 * 
	 * @return 路径。dentry的逻辑路径。
	 */
	@JsonProperty(KEY_PATH)
	public final String getPath() {
		return mPath;
	}
	
	/**
	 * 
	 * @return dentry的作用域。
	 */
	@JsonProperty(KEY_SCOPE)
	public final int getScope() {
		return mScope;
	}

	/**
	 * 服务ID。
	 * 
	 * @return 服务ID
	 */
	@JsonProperty(KEY_SERVICE_ID)
	public final UUID getServiceId() {
		return mServiceId;
	}

	/**
	 * 
	 * @return dentry的类型。
	 */
	@JsonProperty(KEY_TYPE)
	public final int getType() {
		return mType;
	}
	
	/**
	 * 
	 * @return 用户ID。该文件所属的用户ID。
	 */
	@JsonProperty(KEY_UID)
	public final Long getUid() {
		return mUid;
	}

	/**
	 * dentry的更新时间。
	 * 
	 * @return 更新时间
	 */
	@JsonProperty(KEY_UPDATE_AT)
	public final Long getUpdateAt() {
		return mUpdateAt;
	}

	@JsonProperty(KEY_VALID)
	public int getValid() {
		return valid;
	}

	@JsonProperty(KEY_CREATE_AT)
	public final void setCreateAt(Long createAt) {
		this.mCreateAt = createAt;
	}
	
	@JsonProperty(KEY_DENTRY_ID)
	public final void setDentryId(UUID dentryId) {
		this.mDentryId = dentryId;
	}

	@JsonProperty(KEY_EXPIRE_AT)
	public final void setExpireAt(Long expireAt) {
		this.mExpireAt = expireAt;
	}
	
	@JsonProperty(KEY_FLAG)
	public final void setFlag(int flag) {
		this.mFlag = flag;
	}

	@JsonProperty(KEY_HITS)
	public final void setHits(int hits) {
		this.mHits = hits;
	}
	
	@JsonProperty(KEY_INODE)
	public final void setINode(INode inode) {
		this.mINode = inode;
	}
	
	@JsonProperty(KEY_INODE_ID)
	public final void setINodeId(UUID inodeId) {
		this.mINodeId = inodeId;
	}
	
	/**
	 * Stores the caller's map itself, so later changes to that map show through getInfo and
	 * toString.
	 */
	@JsonProperty(KEY_INFO)
	public final void setInfo(Map info) {
		this.mInfo = info;
	}
	
	@JsonProperty(KEY_NAME)
	public final void setName(String name) {
		this.mName = name;
	}
	
	@JsonProperty(KEY_OTHER_NAME)
	public final void setOtherName(String otherName) {
		this.mOtherName = otherName;
	}

	@JsonProperty(KEY_PARENT_ID)
	public final void setParentId(UUID parentId) {
		this.mParentId = parentId;
	}
	
	@JsonProperty(KEY_PATH)
	public final void setPath(String path) {
		this.mPath = path;
	}
	
	@JsonProperty(KEY_SCOPE)
	public final void setScope(int scope) {
		this.mScope = scope;
	}
	
	@JsonProperty(KEY_SERVICE_ID)
	public final void setServiceId(UUID serviceId) {
		this.mServiceId = serviceId;
	}
	
	@JsonProperty(KEY_TYPE)
	public final void setType(int type) {
		this.mType = type;
	}
	
	@JsonProperty(KEY_UID)
	public final void setUid(Long uid) {
		this.mUid = uid;
	}
	
	@JsonProperty(KEY_UPDATE_AT)
	public final void setUpdateAt(Long updateAt) {
		this.mUpdateAt = updateAt;
	}

	@JsonProperty(KEY_VALID)
	public void setValid(int valid) {
		this.valid = valid;
	}

	/**
	 * Lists the fields in a fixed order, with ids, path, names and timestamps in single quotes;
	 * mINodeId and valid are not included. For a freshly built entry with only the name "a" set,
	 * the output contains mType=-1, mName='a', mScope=-1, mHits=-1 and mFlag=-999, with 'null' for
	 * each unset id.
	 */
	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder("Dentry{");
		sb.append("mDentryId='").append(mDentryId).append('\'');
		sb.append(", mServiceId='").append(mServiceId).append('\'');
		sb.append(", mParentId='").append(mParentId).append('\'');
		sb.append(", mPath='").append(mPath).append('\'');
		sb.append(", mType=").append(mType);
		sb.append(", mName='").append(mName).append('\'');
		sb.append(", mOtherName='").append(mOtherName).append('\'');
		sb.append(", mInfo=").append(mInfo);
		sb.append(", mScope=").append(mScope);
		sb.append(", mUid=").append(mUid);
		sb.append(", mHits=").append(mHits);
		sb.append(", mCreateAt='").append(mCreateAt).append('\'');
		sb.append(", mUpdateAt='").append(mUpdateAt).append('\'');
		sb.append(", mExpireAt='").append(mExpireAt).append('\'');
		sb.append(", mFlag=").append(mFlag);
		sb.append(", mINode=").append(mINode);
		sb.append('}');
		return sb.toString();
	}
	
	/**
	 * Fluent builder for Dentry. Each setter stores one value and returns the builder so calls
	 * chain, and build() hands the whole builder to the Dentry constructor. Its fields carry the
	 * same JSON keys as Dentry.
	 */
	public static final class DentryBuilder {
		@JsonProperty(KEY_CREATE_AT)
		private Long mCreateAt;
		@JsonProperty(KEY_DENTRY_ID)
		private UUID mDentryId;
		@JsonProperty(KEY_EXPIRE_AT)
		private Long mExpireAt;
		@JsonProperty(KEY_INODE)
		private INode mINode;
		@JsonProperty(KEY_INODE_ID)
		private UUID mINodeId;
		@JsonProperty(KEY_INFO)
		private Map mInfo;
		@JsonProperty(KEY_NAME)
		private String mName;
		@JsonProperty(KEY_OTHER_NAME)
		private String mOtherName;
		@JsonProperty(KEY_PARENT_ID)
		private UUID mParentId;
		@JsonProperty(KEY_PATH)
		private String mPath;
		@JsonProperty(KEY_SERVICE_ID)
		private UUID mServiceId;
		/**
		 * Starts at -1 rather than 0, as do mScope and mHits, so an entry built without setType
		 * reports -1.
		 */
		@JsonProperty(KEY_TYPE)
		private int mType = -1;
		@JsonProperty(KEY_SCOPE)
		private int mScope = -1;
		@JsonProperty(KEY_UID)
		private Long mUid;
		@JsonProperty(KEY_HITS)
		private int mHits = -1;
		@JsonProperty(KEY_UPDATE_AT)
		private Long mUpdateAt;
		/**
		 * Starts at DEFAULT_VALUE_FLAG (-999), so an unset flag can be told apart from a real 0.
		 */
		@JsonProperty(KEY_FLAG)
		private int mFlag = DEFAULT_VALUE_FLAG;
		
		public DentryBuilder(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		/**
		 * May be called more than once. Each call makes a new Dentry from the builder's current
		 * values, so reassigning a builder field afterwards does not affect entries already built.
		 */
		public Dentry build() {
			return new Dentry(this);
		}
		
		@JsonProperty(KEY_CREATE_AT)
		public DentryBuilder setCreateAt(Long createAt) {
			this.mCreateAt = createAt;
			return this;
		}

		@JsonProperty(KEY_DENTRY_ID)
		public DentryBuilder setDentryId(UUID dentryId) {
			this.mDentryId = dentryId;
			return this;
		}

		@JsonProperty(KEY_EXPIRE_AT)
		public DentryBuilder setExpireAt(Long expireAt) {
			this.mExpireAt = expireAt;
			return this;
		}

		@JsonProperty(KEY_FLAG)
		public DentryBuilder setFlag(int flag) {
			this.mFlag = flag;
			return this;
		}

		@JsonProperty(KEY_HITS)
		public DentryBuilder setHits(int hits) {
			this.mHits = hits;
			return this;
		}
		
		@JsonProperty(KEY_INODE)
		public DentryBuilder setINode(INode inode) {
			this.mINode = inode;
			return this;
		}
		
		@JsonProperty(KEY_INODE_ID)
		public DentryBuilder setINodeId(UUID inodeId) {
			this.mINodeId = inodeId;
			return this;
		}
		
		@JsonProperty(KEY_INFO)
		public DentryBuilder setInfo(Map info) {
			this.mInfo = info;
			return this;
		}

		@JsonProperty(KEY_NAME)
		public DentryBuilder setName(String name) {
			this.mName = name;
			return this;
		}

		@JsonProperty(KEY_OTHER_NAME)
		public DentryBuilder setOtherName(String otherName) {
			this.mOtherName = otherName;
			return this;
		}

		@JsonProperty(KEY_PARENT_ID)
		public DentryBuilder setParentId(UUID parentId) {
			this.mParentId = parentId;
			return this;
		}

		@JsonProperty(KEY_PATH)
		public DentryBuilder setPath(String path) {
			this.mPath = path;
			return this;
		}
		
		@JsonProperty(KEY_SCOPE) 
		public DentryBuilder setScope(int scope) {
			this.mScope = scope;
			return this;
		}

		@JsonProperty(KEY_SERVICE_ID)
		public DentryBuilder setServiceId(UUID serviceId) {
			this.mServiceId = serviceId;
			return this;
		}

		@JsonProperty(KEY_TYPE)
		public DentryBuilder setType(int type) {
			this.mType = type;
			return this;
		}
		
		@JsonProperty(KEY_UID)
		public DentryBuilder setUid(Long uid) {
			this.mUid = uid;
			return this;
		}
		
		@JsonProperty(KEY_UPDATE_AT)
		public DentryBuilder setUpdateAt(Long updateAt) {
			this.mUpdateAt = updateAt;
			return this;
		}
		
	}
	
	/**
	 * These are compile-time constants, which is why the annotations above can use them before
	 * this point in the file; they must stay constant expressions for those annotations to
	 * compile.
	 */
	private static final String KEY_CREATE_AT = "create_at";
	private static final String KEY_DENTRY_ID = "dentry_id";
	private static final String KEY_EXPIRE_AT = "expire_at";
	private static final String KEY_FLAG = "flag";
	private static final String KEY_HITS = "hits";
	private static final String KEY_INFO = "info";
	private static final String KEY_INODE = "inode";
	private static final String KEY_INODE_ID = "inode_id";
	private static final String KEY_NAME = "name";
	private static final String KEY_OTHER_NAME = "other_name";
	private static final String KEY_PARENT_ID = "parent_id";
	private static final String KEY_PATH = "path";
	private static final String KEY_SCOPE = "scope";
	private static final String KEY_SERVICE_ID = "service_id";
	private static final String KEY_TYPE = "type";
	private static final String KEY_UID = "uid";
	private static final String KEY_UPDATE_AT = "update_at";
	private static final String KEY_VALID = "valid";
	
}
