/*
 * A read-only message bound from JSON. With no setters, Jackson fills the annotated private fields
 * directly, and unknown keys are ignored.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.serialize.ServerTimeDeserialize;

/**
 * 公众号组内直发消息类型
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PspGroupMsg {
    /**
     * 群信息ID
     */
    @JsonProperty("message_id")
    private long messageId;

    /**
     * 信息类型
     */
    @JsonProperty("type")
    private String type;

    /**
     * 消息内容
     */
    @JsonProperty("content")
    private String content;

    /**
     * 消息创建时间戳
     */
    @JsonProperty("create_time")
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private long createTime;

    public PspGroupMsg() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        // Holds whatever ServerTimeDeserialize produced for create_time, or 0 when that key is
        // missing.
        return createTime;
    }

    /**
     * Returns the value bound from message_id, under the getter name as spelled.
     */
    public long getMesageId() {
        return messageId;
    }

    public String getType() {
        return type;
    }

}
