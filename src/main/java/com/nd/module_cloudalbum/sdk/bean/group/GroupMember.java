/*
 * Represents one member of a group, filled by Jackson from JSON or by GroupMemberCreator from a
 * Parcel. Members sort by uri. Equality covers gid, uri and the id that createId builds, and that
 * id is neither serialized to JSON nor parceled, so it exists only after createId runs on this
 * instance.
 */
package com.nd.module_cloudalbum.sdk.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群成员
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupMember implements Parcelable, Comparable<GroupMember> {
    /**
     * 普通成员
     */
    public static final int MEMBER_GRADE_NORMAL = 1;
    /**
     * 管理员
     */
    public static final int MEMBER_GRADE_ADMIN = 2;
    /**
     * 群主
     */
    public static final int MEMBER_GRADE_OWNER = 3;
    /**
     * Android finds a Parcelable's creator through this static field. Reading is delegated to
     * GroupMemberCreator.
     */
    public static final Creator<GroupMember> CREATOR = new GroupMemberCreator();

    @JsonIgnore
    private String id;

    /**
     * 群gid
     */
    @JsonProperty("gid")
    long gid;

    /**
     * 成员id
     */
    @JsonProperty("uri")
    String uri;

    /**
     * 群内等级：1 普通成员 2 管理员 3 群主
     */
    @JsonProperty("grade")
    int grade;

    /**
     * 备注
     */
    @JsonProperty("note")
    String note;

    /**
     * 加入方式
     */
    @JsonProperty("add_type")
    int addType;

    public GroupMember() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compareTo(GroupMember another) {
        // Orders by the String order of uri. A null uri on either side throws
        // NullPointerException.
        return this.getUri().compareTo(another.getUri());
    }

    public String createId() {
        // Joins the numeric gid and the uri with no separator; for example, gid 1001 and uri "42"
        // give "100142". The result is also stored in id, which changes what equals and hashCode
        // see.
        id = gid + uri;
        return id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof GroupMember) {
                GroupMember gmember = (GroupMember) o;
                // id is null if createId has not been called, which includes every object read
                // from a parcel; two null ids compare as equal.
                if (gid == gmember.gid && (id == null ? gmember.id == null : id.equals(gmember.id))
                        && uri.equals(gmember.uri)) {
                    return true;
                }
            }
            return false;
        }
    }

    public int getAddType() {
        return addType;
    }

    public long getGid() {
        return gid;
    }

    public int getGrade() {
        return grade;
    }

    public String getNote() {
        return note;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals; a null id contributes 0.
        int result = id != null ? id.hashCode() : 0;
        // Folds the 64-bit gid into an int by XOR of its high and low halves.
        result = 31 * result + ((int) (gid ^ (gid >>> 32)));
        result = 31 * result + uri.hashCode();
        return result;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order gid, uri, grade, note, addType is a contract with readGroupMember.
        // Changing one side without the other misreads every field after the change.
        dest.writeLong(gid);
        dest.writeString(uri);
        dest.writeInt(grade);
        dest.writeString(note);
        dest.writeInt(addType);
    }
}
