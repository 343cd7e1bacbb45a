/*
 * Holds one goods tag read from JSON: a numeric id, a name, a visible flag, a weight, and creation
 * and update timestamps. Jackson binds these through the annotations, and plain accessors expose
 * them.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class GoodsTagInfo implements Serializable {

    /**
     * 标签ID
     */
    @JsonProperty("id")
    private long id;

    /**
     * 标签名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 是否显示
     */
    @JsonProperty("visible")
    private int visible;

    /**
     * 权重
     */
    @JsonProperty("weight")
    private int weight;

    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    private long createTime;

    /**
     * 更新时间
     */
    @JsonProperty("update_time")
    private long updateTime;

    /**
     * Starts with a null name and all numbers zero; the Boolean.FALSE branch never runs.
     */
    public GoodsTagInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * The id here is a long, unlike the string ids of the goods beans, so a non-numeric JSON id
     * fails to bind.
     */
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Raw visible integer; this class defines no codes, so callers decide which values mean shown.
     */
    public int getVisible() {
        return visible;
    }

    /**
     * Raw weight as received; nothing in this class sorts or compares tags by it.
     */
    public int getWeight() {
        return weight;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
