/*
 * Holds one entry that Jackson maps from JSON with msg_id and sender_uid, ignoring unknown
 * properties; identity rests on the message id alone.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class AtMeInfo {

    @JsonProperty("msg_id")
    private long messageId;

    @JsonProperty("sender_uid")
    private String senderUid;

    public AtMeInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Two entries are equal when their message ids match, whatever their senders, so sets and maps
     * keep one entry per message.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AtMeInfo) {
            return ((AtMeInfo) o).messageId == messageId;
        }
        return false;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    /**
     * Casting keeps the low 32 bits, so equal ids give equal hashes; an id of 4294967297 hashes to
     * 1.
     */
    @Override
    public int hashCode() {
        return (int) messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    @Override
    public String toString() {
        return "[AtMeInfo:msgId=" + messageId + ",sender=" + senderUid + "]";
    }

}
