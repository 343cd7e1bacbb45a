/*
 * One message inside a multi-message forward, read from and written to JSON with snake_case keys;
 * unknown fields are ignored. Fields default to empty strings and zero. Equality and hashing cover
 * all six fields, so two beans with the same values match in sets and maps.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 
 * 一条转发消息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageBean implements Serializable {

    public ForwardMessageBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The defaults keep getters from returning null for fields absent from the JSON, although the
     * setters accept null.
     */
    @JsonProperty("sender")
    private String sender = "";

    @JsonProperty("msg_id")
    private long msgId = 0;

    @JsonProperty("conv_id")
    private String conversationId = "";

    @JsonProperty("time")
    private long time = 0;

    @JsonProperty("content")
    private String content = "";

    @JsonProperty("custom_type")
    private String customType = "";

    public String getContent() {
        return content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getCustomType() {
        return customType;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public long getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Compares the two longs directly and each string null-safely, so two nulls count as equal.
     * Because the check uses instanceof, a subclass instance can equal a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof ForwardMessageBean) {

            ForwardMessageBean bean = (ForwardMessageBean) o;

            return msgId == bean.msgId && time == bean.time
                    && (sender == null ? bean.sender == null : sender.equals(bean.sender))
                    && (conversationId == null ? bean.conversationId == null : conversationId
                            .equals(bean.conversationId))
                    && (content == null ? bean.content == null : content.equals(bean.content))
                    && (customType == null ? bean.customType == null : customType.equals(bean.customType));

        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same six fields as equals with a 31 multiplier, so equal beans hash
        // equally. Each long is folded by XOR of its high and low 32 bits; for example, msgId
        // 1L<<32 contributes 1.
        int result = sender != null ? sender.hashCode() : 0;
        result = 31 * result + (int) (msgId ^ (msgId >>> 32));
        result = 31 * result + (conversationId != null ? conversationId.hashCode() : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (customType != null ? customType.hashCode() : 0);
        return result;
    }
}
