/*
 * Tracks, per conversation under the key RECEIPT, the latest message id the other side has
 * acknowledged and the time it was read, as the JSON fields msgId and read_time. setMsgId only
 * lets the id grow, while setReadTime overwrites freely. isValid treats the record as present once
 * an id above zero is stored. After an update, the conversation manager's change list is triggered
 * if that conversation still exists.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;

/**
 * 会话消息回执/已读回执
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class ConversationExt_Receipt extends AbstractConversationExt implements IConversationExt_Receipt {

    /**
     * 对方发送来的消息回执的消息ID
     */
    @JsonProperty("msgId")
    @NonNull
    @Transient
    private long msgId;
    /**
     * 对方读取消息的时刻
     */
    @JsonProperty("read_time")
    @NonNull
    @Transient
    private long readTime;

    public ConversationExt_Receipt() {
        super();
        mKey = "RECEIPT";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAfterUpdate() {
        if (IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(mConversationId) != null) {
            IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ConversationExt_Receipt))
            return false;
        if (!isSaveConversationIdTo(obj))
            return false;
        ConversationExt_Receipt ext_receipt = (ConversationExt_Receipt) obj;
        // Equality looks only at the acknowledged id and the inherited conversation-id check;
        // readTime is not compared.
        if (msgId != ext_receipt.msgId) {
            return false;
        }
        return true;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public long getReadTime() {
        return readTime;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return false;
    }

    @Override
    public boolean isValid() {
        return msgId > 0;
    }

    /**
     * 设置最后一条已读到达的消息ID
     *
     * @return 是否设置成功
     */
    public boolean setMsgId(@NonNull long msgId) {
        // Ids must strictly increase. With 5 stored, 5 or 4 returns false and leaves the state
        // alone, while 6 is stored and returns true. Starting from the default 0, any id of 0 or
        // below is refused.
        if (msgId <= this.msgId) {
            return false;
        }
        this.msgId = msgId;
        return true;
    }

    public void setReadTime(@NonNull long readTime) {
        // Unlike setMsgId, there is no ordering check here; any value replaces the stored one.
        this.readTime = readTime;
    }

    @Override
    public String toString() {
        return "ConversationExt_Receipt:" + "id=" + mConversationId + ",msgId=" + msgId + ",readTime=" + readTime;
    }

}
