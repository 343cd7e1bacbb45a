/*
 * Request body for preparing an exam, serialized by Jackson as an object with one custom_data
 * string.
 */
package com.nd.hy.android.e.exam.center.data.model.body;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 准备考试请求体
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PrepareExamBody implements Serializable {

    /**
     * With NON_NULL inclusion, leaving this unset omits custom_data from the JSON instead of
     * sending null. An empty string is still sent.
     */
    @JsonProperty("custom_data")
    private String customData;

    public PrepareExamBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
