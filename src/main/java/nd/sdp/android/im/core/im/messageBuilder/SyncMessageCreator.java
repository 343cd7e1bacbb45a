/*
 * Builder step that sets mMessage to a sync message whose raw text is the given string, null
 * becoming empty, and returns this creator.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SyncMessageImpl;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class SyncMessageCreator extends AbstractMessageCreator {

    public SyncMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator text(String text) {
        mMessage = SyncMessageImpl.newInstance(text);
        return this;
    }
}
