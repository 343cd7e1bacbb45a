/*
 * Builder that fills the inherited mMessage with a merged-forward message, either built from
 * forwarded messages with their time range, title, summary and entity type, or parsed back from
 * its string form; each method returns this creator for chaining.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class AssociateMessageCreator extends AbstractMessageCreator {

    public AssociateMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator fromForwardMessages(List<ForwardMessage> messages, long startTime, long endTime, String title,
                                               String summary, int entityType) {
        mMessage = AssociateMessageImpl.newInstance(messages, startTime, endTime, title, summary, entityType);
        return this;
    }

    /** A merged forward written out by SDPMessageImpl.toString. */
    public IMessageCreator fromSerializedString(String serialized) throws IMException {
        SDPMessageImpl message = SDPMessageImpl.parseFromString(serialized);
        // Any other kind of parsed message is refused with IMException, and mMessage is set only
        // after this check, so a failed call leaves the previous message in place.
        if (!(message instanceof AssociateMessageImpl)) {
            throw new IMException("not an associate message: " + serialized);
        }
        mMessage = message;
        return this;
    }
}
