/*
 * Jackson maps a category's id, name, icon and parent_id keys onto fields exposed through getters
 * and setters; the class is serializable with a fixed version id.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * 商品分类
 */
public class CategoryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Ids are read as long, so values beyond int range are kept.
     */
    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("icon")
    private String icon;

    /**
     * Reads as 0 when the key is missing, since a primitive field cannot be null.
     */
    @JsonProperty("parent_id")
    private long parentId;

    public CategoryInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
