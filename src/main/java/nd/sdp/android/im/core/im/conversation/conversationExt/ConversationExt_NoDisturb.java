/*
 * Stores a conversation's do-not-disturb setting under the key NO_DISTURB as three JSON fields: an
 * int flag where 1 means on, the uri it applies to, and a modification time. initData loads all
 * three exactly as given. setNoDisturb converts a boolean to 1 or 0 and stamps the current time.
 * isValid and isNoDisturb both report true only when the flag is 1.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;

/**
 * 会话免打扰
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_NoDisturb extends AbstractConversationExt implements IConversationExt_NoDisturb {
    @JsonProperty("modify_time")
    @Transient
    private long modifyTime;
    @JsonProperty("uri")
    @Transient
    private String uri;
    @JsonProperty("no_disturb")
    @Transient
    private int noDisturb;

    public ConversationExt_NoDisturb() {
        super();
        mKey = "NO_DISTURB";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ConversationExt_NoDisturb))
            return false;
        if (!isSaveConversationIdTo(obj))
            return false;
        ConversationExt_NoDisturb ext_noDisturb = (ConversationExt_NoDisturb) obj;
        // Only the flag and the inherited conversation-id check decide equality; uri and
        // modifyTime are ignored, so two records that differ only in time compare equal.
        if (noDisturb != ext_noDisturb.noDisturb)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * The modifyTime is taken as passed, unlike in setNoDisturb, so a caller can keep an existing
     * timestamp.
     */
    public void initData(String uri, int noDisturb, long modifyTime) {
        this.noDisturb = noDisturb;
        this.modifyTime = modifyTime;
        this.uri = uri;
    }

    @Override
    public boolean isNeedDeleteOnConversationRemoved() {
        return false;
    }

    @Override
    public boolean isNoDisturb() {
        return noDisturb == 1;
    }

    @Override
    public boolean isValid() {
        return noDisturb == 1;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public void setNoDisturb(boolean isNoDisturb) {
        this.noDisturb = isNoDisturb ? 1 : 0;
        // The modification time is the local clock in milliseconds at the moment of the change.
        this.modifyTime = System.currentTimeMillis();
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "ConversationExt_NoDisturb:" + "id=" + mConversationId + ",value=" + noDisturb;
    }

}
