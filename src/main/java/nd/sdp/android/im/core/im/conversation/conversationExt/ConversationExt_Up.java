/*
 * Keeps the time a conversation was pinned to the top under the key UP, serialized as the JSON
 * field time. setUpTime writes the value without checks, and isValid treats any positive time as
 * pinned. Once updated, the conversation manager's change list is triggered if the conversation is
 * still present.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

/**
 * 会话置顶time
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Up extends AbstractConversationExt implements IConversationExt_Up {

    /** up消息time */
    @JsonProperty("time")
    @NonNull
    @Transient
    private long upTime;

    public ConversationExt_Up() {
        super();
        mKey = "UP";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAfterUpdate() {
        // The refresh is skipped when the manager no longer returns a conversation for this id.
        if (IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(mConversationId) != null) {
            IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ConversationExt_Up))
            return false;
        if (!isSaveConversationIdTo(obj))
            return false;
        ConversationExt_Up ext_up = (ConversationExt_Up) obj;
        // Two records are equal only with the same pin time and a passing inherited
        // conversation-id check.
        if (upTime != ext_up.upTime) {
            return false;
        }
        return true;
    }

    @Override
    public long getUpTime() {
        return upTime;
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
        return upTime > 0;
    }

    @Override
    public void setUpTime(long upTime) {
        // Setting 0 or a negative time makes isValid false, which reads as not pinned.
        this.upTime = upTime;
    }

    @Override
    public String toString() {
        return "ConversationExt_Up:" + "id=" + mConversationId + ",time=" + upTime;
    }

}
