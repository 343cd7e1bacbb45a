/*
 * A recursive area node with the same fields as AreaNode plus a "sub" list of child AreaTreeNode
 * objects, so one JSON object can describe an area and every level below it. It is the result type
 * of GetAreaTree and the element type of GetNationsResult. Parcelling writes the child list after
 * the scalar fields. Reading rebuilds the children recursively, each one through this class's
 * CREATOR.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@Keep
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaTreeNode implements Parcelable {
    @JsonProperty("id")
    private String mId;

    @JsonProperty("area_id")
    private long mAreaId;

    @JsonProperty("locale")
    private String mLocale;

    @JsonProperty("area_name")
    private String mAreaName;

    @JsonProperty("parent_id")
    private long mParentId;

    /**
     * Stays null when "sub" is absent from the JSON. The content type makes each child deserialize
     * as an AreaTreeNode rather than a generic map.
     */
    @JsonProperty("sub")
    @JsonDeserialize(contentAs = AreaTreeNode.class)
    private ArrayList<AreaTreeNode> mAreaTreeNodes;

    public AreaTreeNode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected AreaTreeNode(Parcel in) {
        mId = in.readString();
        mAreaId = in.readLong();
        mLocale = in.readString();
        mAreaName = in.readString();
        mParentId = in.readLong();
        // A list is always created before reading, so a node rebuilt from a parcel never has a
        // null child list, even if the list was null when written. writeList of null stores a
        // length of -1, which readList treats as zero items.
        mAreaTreeNodes = new ArrayList<>();
        // The class loader lets the parcel find this class when it unmarshals nested children, so
        // a tree of depth d recurses d levels.
        in.readList(mAreaTreeNodes, AreaTreeNode.class.getClassLoader());
    }

    public static final Creator<AreaTreeNode> CREATOR = new Creator<AreaTreeNode>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public AreaTreeNode createFromParcel(Parcel in) {
            return new AreaTreeNode(in);
        }

        @Override
        public AreaTreeNode[] newArray(int size) {
            return new AreaTreeNode[size];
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
        dest.writeList(mAreaTreeNodes);
    }

    public long getAreaId() {
        return mAreaId;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public ArrayList<AreaTreeNode> getAreaTreeNodes() {
        return mAreaTreeNodes;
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

    public void setAreaTreeNodes(ArrayList<AreaTreeNode> areaTreeNodes) {
        mAreaTreeNodes = areaTreeNodes;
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
        // Prints the children through their own toString, so a deep tree yields one long nested
        // string.
        return "AreaTreeNode{" +
                "mId='" + mId + '\'' +
                ", mAreaId=" + mAreaId +
                ", mLocale='" + mLocale + '\'' +
                ", mAreaName='" + mAreaName + '\'' +
                ", mParentId=" + mParentId +
                ", mAreaTreeNodes=" + mAreaTreeNodes +
                '}';
    }
}
