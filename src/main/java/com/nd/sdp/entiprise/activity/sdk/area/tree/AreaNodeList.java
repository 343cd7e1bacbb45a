/*
 * Wraps an area query response made of a "count" value and an "items" array of AreaNode records,
 * as returned by GetAreaDao.getAreaByAreaId. It is JSON-only and not Parcelable, and unknown keys
 * are ignored.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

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
public class AreaNodeList {
    /**
     * The count is taken as the server sends it and is never checked against the size of the items
     * list. It stays 0 if the key is absent.
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = AreaNode.class)
    private ArrayList<AreaNode> mAreaNodes;

    public AreaNodeList(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<AreaNode> getAreaNodes() {
        return mAreaNodes;
    }

    public int getCount(){
        return count;
    }

    public void setAreaNodes(ArrayList<AreaNode> areaNodes) {
        mAreaNodes = areaNodes;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
