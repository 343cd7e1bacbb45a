/*
 * Holds one related goods entry: an id, a specification name read from the spec key, and an icon.
 * Jackson maps these from JSON onto m-prefixed fields, and the accessors pass them through
 * unchanged.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class GoodsRelationInfo implements Serializable {

    /**
     * Fixed serialization identity; leave it unchanged while the fields stay compatible.
     */
    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("id")
    private String mId;

    /**
     * The JSON key is spec, while the field and its accessors use the longer name
     * SpecificationName.
     */
    @JsonProperty("spec")
    private String mSpecificationName;

    @JsonProperty("icon")
    private String mIcon;

    /**
     * All three strings start null; the guarded block never executes.
     */
    public GoodsRelationInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getIcon() {
        return mIcon;
    }

    public String getId() {
        return mId;
    }

    public String getSpecificationName() {
        return mSpecificationName;
    }

    public void setIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setSpecificationName(String mSpecificationName) {
        this.mSpecificationName = mSpecificationName;
    }
}
