/*
 * Jackson-mapped setting entry holding a type string and an integer status; unknown JSON fields
 * are ignored during reading.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 模块设置项：类型与开关状态（1 为开启）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleSettingItem implements Serializable {

    @JsonProperty("type")
    private String type;

    @JsonProperty("status")
    private int status;

    public ModuleSettingItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only the exact value 1 counts as open. Values such as 0, 2 or negatives read as closed, and
     * so does a missing status field, which leaves the default 0.
     */
    public boolean isStatusOpen() {
        return status == 1;
    }
}
