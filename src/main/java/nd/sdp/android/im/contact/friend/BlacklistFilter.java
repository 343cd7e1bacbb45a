/*
 * Message filter that keeps or drops each incoming message based on the sender's black-list state.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.policy.messageFilter.IMessageFilter;
import nd.sdp.android.im.sdk._IMManager;

/**
 * Drops messages whose sender is on the current user's black list.
 */
public class BlacklistFilter implements IMessageFilter {

    public BlacklistFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean filterMessage(SDPMessageImpl message) {
        // Returns false only for a message from another user whose sender is on the black list;
        // own messages return true without a lookup.
        return message.isFromSelf() || !_IMManager.instance.getMyFriends().isInBlackList(message.getSender());
    }
}
