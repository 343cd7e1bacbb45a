/*
 * Marks a conversation as listened under the key LISTENER, stored as the JSON int listener, where
 * only 1 means set. setListener is the only method here that changes the flag, and both isValid
 * and isListener read it. Unlike the other flags, this record asks to be deleted when its
 * conversation is removed.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;

/**
 * 会话监听标记
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_Listener extends AbstractConversationExt implements IConversationExt_Listener {
    @JsonProperty("listener")
    @Transient
    private int listener;

    public ConversationExt_Listener() {
        super();
        mKey = "LISTENER";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ConversationExt_Listener))
            return false;
        if (!isSaveConversationIdTo(obj))
            return false;
        ConversationExt_Listener ext_listener = (ConversationExt_Listener) obj;
        // Equality needs both the inherited conversation-id check and the same raw flag value, so
        // 0 and 2 compare unequal even though neither counts as set.
        if (listener != ext_listener.listener)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean isListener() {
        // Any value other than 1, including the default 0, reads as not listening.
        return listener == 1;
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return true;
    }

    @Override
    public boolean isValid() {
        return listener == 1;
    }

    public void setListener() {
        this.listener = 1;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + ":id=" + mConversationId + ",value=" + listener;
    }
}
