/*
 * Holds one after-sale configuration record bound from JSON by Jackson, with each field filled
 * from the snake_case key named in its annotation. It is a plain mutable bean: the no-argument
 * constructor leaves every field at its default, and the setters store values with no checks or
 * cross-field rules.
 */
package com.nd.android.storesdk.bean.aftersale;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

/**
 * 售后配置信息
 *
 */
public class AfterSaleConfigInfo implements Serializable {

    /**
     * Changing this value makes instances serialized under the current value fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = -215452964666584689L;

    /**
     * Kept as the single string received, and this bean does not split it into separate reasons.
     */
    @JsonProperty("after_sale_reasons")
    private String afterSaleReasons;

    @JsonProperty("biz_type")
    private String bizType;

    /**
     * No format annotation is given, so Jackson's default Date handling applies to both
     * timestamps.
     */
    @JsonProperty("create_time")
    private Date createTime;

    @JsonProperty("deleted")
    private boolean deleted;

    @JsonProperty("id")
    private String id;

    @JsonProperty("tenant")
    private String tenant;

    @JsonProperty("ts_queue_name")
    private String tsQueueName;

    @JsonProperty("update_time")
    private Date updateTime;

    public AfterSaleConfigInfo() {
        // Boolean.FALSE unboxes to false, so the print never runs, and construction has no side
        // effect; the class literal only makes this class refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAfterSaleReasons() {
        return this.afterSaleReasons;
    }

    public String getBizType() {
        return this.bizType;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public String getId() {
        return this.id;
    }

    public String getTenant() {
        return this.tenant;
    }

    public String getTsQueueName() {
        return this.tsQueueName;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setAfterSaleReasons(String afterSaleReasons) {
        this.afterSaleReasons = afterSaleReasons;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setTsQueueName(String tsQueueName) {
        this.tsQueueName = tsQueueName;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
