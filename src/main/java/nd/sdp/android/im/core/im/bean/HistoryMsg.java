/*
 * Holds one message of a history search response, bound by Jackson from the JSON keys given on
 * each field. Unknown keys are ignored, so new server fields don't break parsing. The sender's
 * details nest in HistoryMsgUserInfo. Fields absent from the JSON stay null, and flag stays 0. The
 * setters allow building or changing an instance in code.
 */
package nd.sdp.android.im.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsg {
    @JsonProperty("content")
    private String content;
    @JsonProperty("msg_id")
    private String msgId;
    @JsonProperty("sender")
    private String sender;
    @JsonProperty("conv_msg_id")
    private String convMsgId;
    /**
     * Kept as the raw JSON string, not parsed into a number or date here.
     */
    @JsonProperty("time")
    private String time;
    @JsonProperty("user_info")
    private HistoryMsgUserInfo userInfo;
    /**
     * Primitive, so a missing "flag" reads as 0.
     */
    @JsonProperty("flag")
    private int flag;

    public HistoryMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContent() {
        return content;
    }

    public String getConvMsgId() {
        return convMsgId;
    }

    public int getFlag() {
        return flag;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public String getTime() {
        return time;
    }

    public HistoryMsgUserInfo getUserInfo() {
        return userInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConvMsgId(String convMsgId) {
        this.convMsgId = convMsgId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserInfo(HistoryMsgUserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
