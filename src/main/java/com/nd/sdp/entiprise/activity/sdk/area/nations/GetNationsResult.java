/*
 * Holds the nations response. The JSON "items" array is read directly into the field as
 * AreaTreeNode objects, and the same list can be passed between Android components as a
 * Parcelable. Getter and setter detection is switched off, so JSON maps only through the annotated
 * field, and unknown keys are ignored.
 */
package com.nd.sdp.entiprise.activity.sdk.area.nations;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@Keep
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetNationsResult implements Parcelable {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = AreaTreeNode.class)
    private ArrayList<AreaTreeNode> mAreaTreeNodes;

    public GetNationsResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected GetNationsResult(Parcel in) {
        // Reads the list that writeToParcel wrote with writeTypedList, so the two calls must stay
        // paired. A null list written there comes back as null.
        mAreaTreeNodes = in.createTypedArrayList(AreaTreeNode.CREATOR);
    }

    public static final Creator<GetNationsResult> CREATOR = new Creator<GetNationsResult>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GetNationsResult createFromParcel(Parcel in) {
            return new GetNationsResult(in);
        }

        @Override
        public GetNationsResult[] newArray(int size) {
            return new GetNationsResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mAreaTreeNodes);
    }

    /**
     * Returns the live list, not a copy. It is null until JSON or a parcel sets it.
     */
    public ArrayList<AreaTreeNode> getAreaTreeNodes() {
        return mAreaTreeNodes;
    }

    public void setAreaTreeNodes(ArrayList<AreaTreeNode> areaTreeNodes) {
        mAreaTreeNodes = areaTreeNodes;
    }
}
