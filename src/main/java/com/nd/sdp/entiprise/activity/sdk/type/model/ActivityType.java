/*
 * One activity type record, filled from JSON through the annotated fields (getter and setter
 * detection is off) and passed between Android components as a Parcelable. Equality, hashing and
 * parceling cover the same five server fields, while isChecked is local selection state outside
 * all three.
 */
package com.nd.sdp.entiprise.activity.sdk.type.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 活动类型
 */
@Keep
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityType implements Parcelable {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("type_id")
    private long mTypeId; //类型id
    @JsonProperty("type_name")
    private String mTypeName; //类型名称
    @JsonProperty("created_at")
    private Date mCreateAt; //创建时间
    @JsonProperty("updated_at")
    private Date mUpdatedAt; //变更时间

    /**
     * Selection flag only, never parceled and ignored by equals and hashCode, so it reads false
     * after a parcel round trip.
     */
    private boolean isChecked;

    public ActivityType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (id, type id, name, created,
     * updated). Changing one side without the other shifts every later value.
     */
    protected ActivityType(Parcel in) {
        this.mId = in.readString();
        this.mTypeId = in.readLong();
        this.mTypeName = in.readString();
        long tmpMCreateAt = in.readLong();
        // -1 is the marker writeToParcel uses for a null date, so it is turned back into null
        // here.
        this.mCreateAt = tmpMCreateAt == -1 ? null : new Date(tmpMCreateAt);
        long tmpMUpdatedAt = in.readLong();
        this.mUpdatedAt = tmpMUpdatedAt == -1 ? null : new Date(tmpMUpdatedAt);
    }

    /**
     * Required static creator through which Parcel rebuilds instances, using the Parcel
     * constructor.
     */
    public static final Creator<ActivityType> CREATOR = new Creator<ActivityType>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActivityType createFromParcel(Parcel in) {
            return new ActivityType(in);
        }

        @Override
        public ActivityType[] newArray(int size) {
            return new ActivityType[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares runtime classes, so a subclass instance is never equal to an ActivityType.
        if (o == null || getClass() != o.getClass()) return false;

        ActivityType that = (ActivityType) o;

        // All five server fields must match, each nullable reference equal only to null.
        return mTypeId == that.mTypeId &&
                (mId != null ? mId.equals(that.mId) : that.mId == null) &&
                (mTypeName != null ? mTypeName.equals(that.mTypeName) : that.mTypeName == null) &&
                (mCreateAt != null ? mCreateAt.equals(that.mCreateAt) : that.mCreateAt == null) &&
                (mUpdatedAt != null ? mUpdatedAt.equals(that.mUpdatedAt) : that.mUpdatedAt == null);
    }

    public Date getCreateAt() {
        return mCreateAt;
    }

    public String getId() {
        return mId;
    }

    public long getTypeId() {
        return mTypeId;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    @Override
    public int hashCode() {
        int result = mId != null ? mId.hashCode() : 0;
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half. For example,
        // 5 gives 5, and 0x100000001 gives 0x100000000, which casts to 0.
        result = 31 * result + (int) (mTypeId ^ (mTypeId >>> 32));
        result = 31 * result + (mTypeName != null ? mTypeName.hashCode() : 0);
        result = 31 * result + (mCreateAt != null ? mCreateAt.hashCode() : 0);
        result = 31 * result + (mUpdatedAt != null ? mUpdatedAt.hashCode() : 0);
        return result;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Looser match than equals, using only type id and name, so two records with different ids or
     * timestamps can still match. The argument and its type name must be non-null, else a
     * NullPointerException is thrown.
     */
    public boolean isEquals(ActivityType type) {
        return type.getTypeId() == this.mTypeId && type.getTypeName().equals(this.mTypeName);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreateAt(Date createAt) {
        mCreateAt = createAt;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setTypeId(long typeId) {
        mTypeId = typeId;
    }

    public void setTypeName(String typeName) {
        mTypeName = typeName;
    }

    public void setUpdatedAt(Date updatedAt) {
        mUpdatedAt = updatedAt;
    }

    @Override
    public String toString() {
        return "ActivityType{" +
                "mId='" + mId + '\'' +
                ", mTypeId=" + mTypeId +
                ", mTypeName='" + mTypeName + '\'' +
                ", mCreateAt=" + mCreateAt +
                ", mUpdatedAt=" + mUpdatedAt +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeLong(this.mTypeId);
        dest.writeString(this.mTypeName);
        // Dates travel as epoch milliseconds, with -1 standing for null.
        dest.writeLong(mCreateAt != null ? mCreateAt.getTime() : -1);
        dest.writeLong(mUpdatedAt != null ? mUpdatedAt.getTime() : -1);
    }
}
