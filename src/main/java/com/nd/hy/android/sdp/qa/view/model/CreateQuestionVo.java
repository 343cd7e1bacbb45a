/*
 * Carries the body of a create-question request. Jackson writes each field under the snake_case
 * key named in its @JsonProperty. It has setters only, so callers fill it field by field before it
 * is sent. Unset strings stay null and userID stays 0.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CreateQuestionVo implements Serializable {
    @JsonProperty(value = "content")
    private String content;

    @JsonProperty(value = "custom_id")
    private String customId;

    @JsonProperty(value = "custom_type")
    private String customType;

    /**
     * target_id and target_name name what the question belongs to. QuestionItem reads them back
     * under the same keys, where target_name is the course name.
     */
    @JsonProperty(value = "target_id")
    private String targetId;

    @JsonProperty(value = "target_name")
    private String targetName;

    /**
     * A long, so ids beyond the int range fit.
     */
    @JsonProperty(value = "user_id")
    private long userID;

    public CreateQuestionVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }
}
