/*
 * Describes one member of a group and carries it across three formats: JSON through the Jackson
 * annotations, a row in the contack_group_member table through the ORM annotations, and an Android
 * Parcel that holds only gid, uri and grade. The row key memberKey is built by createId from gid
 * and uri, so both must be set before it is called. reflashGroupMember and getMemberExtInfo fetch
 * a member detail map through a GroupOperator obtained for the current user, and fillFromMap
 * copies such a map into the fields. modifyGroupMember sends changes through an operator, then
 * copies the note locally and updates the stored row.
 */
package nd.sdp.android.im.sdk.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

/**
 * 群成员类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "contack_group_member", execAfterTableCreated = "CREATE INDEX contack_group_member_idx on contack_group_member(_gid ASC);")
public class GroupMember implements Parcelable, Comparable<GroupMember> {

    /**
     * 邀请成员的入群方式
     */
    public static final int GROUP_ADDTYPE_OTHER = 1;

    /**
     * 主动操作的加群方式
     */
    public static final int GROUP_ADDTYPE_ACTIVE = 2;

    /**
     * 系统操作的加群方式
     */
    public static final int GROUP_ADDTYPE_SYS = 3;

    /**
     * 群成员数据库表名
     */
    public static final String GROUP_MEMBER_TABLE_NAME = "contack_group_member";

    /**
     * 成员uri的键名
     */
    public static final String GROUP_MEMBER_URI = "uri";

    /**
     * 成员权限级别的键名，1为普通成员，2为管理员，3为群主
     */
    public static final String GROUP_MEMBER_GRADE = "grade";

    /**
     * 群备注
     */
    public static final String COLUMN_NOTE = "_note";

    /**
     * 群成员加群方式
     */
    public static final String COLUMN_ADDTYPE = "_addtype";

    /**
     * 群成员权限类型
     */
    public static final String COLUMN_GRADE = "_grade";

    /**
     * 成员Uri
     */
    public static final String COLUMN_URI = "_uri";

    /**
     * 群Id
     */
    public static final String COLUMN_GID = "_gid";

    /**
     * 群成员加群方式
     */
    @JsonProperty("add_type")
    @Column(column = COLUMN_ADDTYPE)
    private int addType;

    /**
     * 成员的 uri
     */
    @JsonProperty("uri")
    @Column(column = COLUMN_URI)
    String uri;

    /**
     * 成员权限级别
     */
    @JsonProperty("grade")
    @Column(column = COLUMN_GRADE)
    int grade;

    /**
     * 成员的群内名称
     */
    @JsonProperty("note")
    @Column(column = COLUMN_NOTE)
    String note;

    /**
     * 群ID
     */
    @Column(column = COLUMN_GID)
    public long gid;
    
    /**
     * Marked transient for the ORM, so it has no column; it is held in memory through its setter
     * and getter and is not written to the parcel.
     */
    @Transient
    private String nameSimpleSequencer;
    
	/**
     * 禁止json序列化
     */
    @JsonIgnore
    @Id(column = "_id")
    @NoAutoIncrement
    String memberKey;

    public GroupMember() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 重新加载群成员
     *
     * @param groupId 群id
     * @param target  群成员
     * @return GroupMember
     */
    public static GroupMember reflashGroupMember(final long groupId, final String target) {
        // The operator is chosen for the signed-in user, and the member is looked up by group id
        // and target uri; a null detail map means no member object is built and null is returned.
        String uri = IMSDKGlobalVariable.getCurrentUri();
        GroupMember member = null;
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        Map<String, Object> groupMember = operator.getGroupMemberDetail(groupId, target);
        if (groupMember != null) {
            member = new GroupMember();
            member.fillFromMap(groupId, groupMember);
            // The key is derived from gid and uri, so it must come after fillFromMap, and before
            // the save because memberKey is the non-auto-increment primary key.
            member.createId();
            try {
                operator.dbSaveOrUpdateGroupMember(member);
            } catch (DbException e) {
                // A database failure is only printed; the filled member is still returned to the
                // caller.
                e.printStackTrace();
            }
        }
        return member;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 反序列化GroupMember 群成员
     */
    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(final Parcel source) {
            // Reads in the same order writeToParcel writes: long gid, string uri, int grade. note,
            // addType and memberKey keep their defaults, so memberKey stays null until createId is
            // called.
            GroupMember member = new GroupMember();
            member.gid = source.readLong();
            member.uri = source.readString();
            member.grade = source.readInt();
            return member;
        }

        @Override
        public GroupMember[] newArray(final int size) {
            return new GroupMember[size];
        }
    };

    /**
     * 序列化GroupMember 群成员
     *
     * @param dest 被序列化的parcel
     * @param flags 写入控制标志
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order must match createFromParcel exactly, since Parcel values are read back
        // by position.
        dest.writeLong(this.gid);
        dest.writeString(this.uri);
        dest.writeInt(this.grade);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(final GroupMember another) {
        // Orders members by the natural String order of their uris.
        return this.getUri().compareTo(another.getUri());
    }

    /**
     * 群成员是否相等
     * @param other 另一GroupMember群成员
     * @return 是否相等
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof GroupMember) {
            final GroupMember that = (GroupMember) other;
            // Two members are equal only when gid, memberKey and uri all match.
            return this.gid == that.gid && this.memberKey.equals(that.memberKey) && this.uri.equals(that.uri);
        }

        return false;
    }
    
    /**
     * 获取群成员Hash
     * @return hash值
     */
    @Override
	public int hashCode() {
		final int prime = 31;
		int result = memberKey.hashCode();
		// Folds the high and low 32 bits of gid into one int, the same mix Long.hashCode uses.
		result = prime * result + (int) (gid ^ (gid >>> 32));
		result = prime * result + uri.hashCode();
		return result;
	}

    /**
     * 创建成员ID
     * @return 群成员ID
     */
    public String createId() {
        // Concatenates the number and the string, e.g. gid 1001 and uri "2002" give "10012002".
        memberKey = gid + uri;
        return memberKey;
    }

    /**
     * 由返回的数据map填充
     * @param groupId 群id
     * @param valueMap 群成员的数据map
     */
    void fillFromMap(final long groupId, final Map<String, Object> valueMap) {
        gid = groupId;
        uri = (String) valueMap.get(GROUP_MEMBER_URI);
        // The grade entry may be a number or a numeric string, since it goes through toString
        // before parsing.
        grade = Integer.parseInt(valueMap.get(GROUP_MEMBER_GRADE).toString());
        note = (String) valueMap.get("note");
        // When the map has no add_type entry, addType keeps its current value.
        if (valueMap.containsKey("add_type")) {
            addType = Integer.parseInt(valueMap.get("add_type").toString());
        }
    }

    /**
     * 获取群id
     * @return 群id
     */
    public long getGid() {
        return this.gid;
    }

    /**
     * 通过get请求获取的扩展信息
     *
     * @return 扩展信息Map
     */
    public Map<String, Object> getMemberExtInfo() {
        String uri = IMSDKGlobalVariable.getCurrentUri();
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // Queries by this member's gid and uri each time it is called; the result is neither
        // cached nor stored.
        return groupOperator.getGroupMemberDetail(gid, getUri());
    }

    /**
     * 获取群成员扩展信息
     * @return 扩展信息Map
     */
    public Map<String, Object> getMemberExtInfo(final String... fields) {
        //暂时先不实现
        return getMemberExtInfo();
    }
       
    /**
     * @return  the nameSimpleSequencer
     */
	public String getNameSimpleSequencer() {
		return nameSimpleSequencer;
	}

	public String getNote() {
        return note;
    }

    /**
     * 返回群成员的角色
     *@return 成员的角色
     */
    public GroupMemberRole getRole() {
        // A grade matching no role, such as 0, is reported as GroupMemberRoleNormal.
        return GroupMemberRole.getGroupMemberRoleByValue(grade);
    }

    /**
     * @return the uri
     */
    public String getUri() {
        return uri;
    }

    /**
     * 修改群成员信息
     * @param content 用户信息参数
     * @return 是否修改成功
     * @throws ResourceException 修改抛出的异常
     */
    public boolean modifyGroupMember(final Map<String, Object> content) throws ResourceException {
        boolean result = false;
        // A null or empty uri skips the request and the method returns false.
        if (this.getUri() != null) {
            if (!TextUtils.isEmpty(this.getUri())) {
                String vuri = this.getUri();
                String uri = vuri;
                // Here the operator is obtained with this member's uri rather than the signed-in
                // user's uri used by the other lookups.
                GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
                result = groupOperator.modGroupMemberInfo(this.gid, vuri, content);
                // The local note and the stored row change only after the operator reports
                // success; note becomes null if content has no note entry.
                if (result) {
                    this.note = (String) content.get("note");
                    groupOperator.dbModGroupMember(this);
                }
            }
        }
        return result;
    }

    /**
     * 设置群成员的加群方式
     *@param type 加群方式
     */
    public void setAddType(final int type) {
        this.addType = type;
    }

    /**
     * @param nameSimpleSequencer  the nameSimpleSequencer to set
     */
    public void setNameSimpleSequencer(final String nameSimpleSequencer) {
        this.nameSimpleSequencer = nameSimpleSequencer;
    }
    
    /**
     * 设置群备注
     * @param note 群备注
     */
    public void setNote(final String note) {
        this.note = note;
    }

    /**
     * 设置群成员的角色
     *@param role 成员的角色
     */
    public void setRole(final GroupMemberRole role) {
        // Stores the role's int value, e.g. GroupMemberRoleAdmin stores 2.
        this.grade = role.getIntValue();
    }

    /**
     * @param uri  the uri to set
     */
    public void setUri(final String uri) {
        this.uri = uri;
    }

    public int getAddType() {
        return addType;
    }
}
