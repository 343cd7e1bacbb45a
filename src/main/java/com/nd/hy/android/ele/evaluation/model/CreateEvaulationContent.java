/*
 * Request body for adding an evaluation: a plain bean whose fields Jackson serializes under the
 * snake_case names given by each @JsonProperty, filled in by the caller through setters and passed
 * to the evaluation API.
 */
package com.nd.hy.android.ele.evaluation.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 新增评价
 */
public class CreateEvaulationContent {

    @JsonProperty("content")
    private String content;

    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("custom_type")
    private String customType;

    /**
     * Score to submit; it has no getter, so Jackson reaches it only through this field annotation
     * when building the request JSON.
     */
    @JsonProperty("star")
    private float star;

    @JsonProperty("target_id")
    private String targetId;

    public CreateEvaulationContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContent() {
        return content;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomType() {
        return customType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
