/*
 * A flat area record holding an id, a numeric area id, a locale, a name and a parent area id.
 * Field annotations fill it from JSON, and it moves between Android components as a Parcelable.
 * Unlike AreaTreeNode it carries no children, so parent_id is its only link to other areas. Getter
 * and setter auto-detection is off, so JSON maps only through the annotated fields, and unknown
 * keys are skipped.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaNode implements Parcelable {
    @JsonProperty("id")
    private String mId;

    /**
     * Both long fields stay 0 when their JSON key is absent, so a real 0 cannot be told apart from
     * a missing value.
     */
    @JsonProperty("area_id")
    private long mAreaId;

    @JsonProperty("locale")
    private String mLocale;

    @JsonProperty("area_name")
    private String mAreaName;

    @JsonProperty("parent_id")
    private long mParentId;

    public AreaNode(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: string, long, string,
     * string, long. A parcel carries no field names, so reordering one side without the other
     * shifts every later value.
     */
    protected AreaNode(Parcel in) {
        mId = in.readString();
        mAreaId = in.readLong();
        mLocale = in.readString();
        mAreaName = in.readString();
        mParentId = in.readLong();
    }

    /**
     * Android uses CREATOR to rebuild AreaNode instances from a parcel, and to size arrays of them
     * through newArray.
     */
    public static final Creator<AreaNode> CREATOR = new Creator<AreaNode>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public AreaNode createFromParcel(Parcel in) {
            return new AreaNode(in);
        }

        @Override
        public AreaNode[] newArray(int size) {
            return new AreaNode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeLong(mAreaId);
        dest.writeString(mLocale);
        dest.writeString(mAreaName);
        dest.writeLong(mParentId);
    }

    public long getAreaId() {
        return mAreaId;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public String getId() {
        return mId;
    }

    public String getLocale() {
        return mLocale;
    }

    public long getParentId() {
        return mParentId;
    }

    public void setAreaId(long areaId) {
        mAreaId = areaId;
    }

    public void setAreaName(String areaName) {
        mAreaName = areaName;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }

    public void setParentId(long parentId) {
        mParentId = parentId;
    }

    @Override
    public String toString() {
        return "AreaTreeNode{" +
                "mId='" + mId + '\'' +
                ", mAreaId=" + mAreaId +
                ", mLocale='" + mLocale + '\'' +
                ", mAreaName='" + mAreaName + '\'' +
                ", mParentId=" + mParentId +
                '}';
    }
}
