/*
 * Jackson-mapped body of the log-upload feedback call. CsFbCommand sends it as the request and
 * gets its parsed reply back as the same type. Unknown JSON fields are ignored when reading.
 */
package com.nd.ui.processor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 生成日志内容的反馈
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsFeedBackInfo {
    public CsFeedBackInfo()
	{
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @JsonProperty("msg_id")
    public String msg_id;//本次上传日志的id

    @JsonProperty("dentry_id")
    public String dentry_id; // 日志存储在cs上面的ID


    @JsonProperty("msg")
    public String msg;

    /**
     * Stays false when the reply has no success field.
     */
    @JsonProperty("success")
    public boolean success;
}
