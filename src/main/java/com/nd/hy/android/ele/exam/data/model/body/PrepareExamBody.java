/*
 * Request body carrying a single custom_data string that is set once in the constructor and has no
 * setter.
 */
package com.nd.hy.android.ele.exam.data.model.body;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 准备考试请求体
 */
public class PrepareExamBody implements Serializable {

    /**
     * Serialized under the key custom_data.
     */
    @JsonProperty("custom_data")
    private String customData;

    public PrepareExamBody(String customData) {
        this.customData = customData;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCustomData() {
        return customData;
    }
}
