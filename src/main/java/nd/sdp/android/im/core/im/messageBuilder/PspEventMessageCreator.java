/*
 * Builder step that replaces the inherited mMessage with an event message made from an event name
 * and its parameter string, returning this creator so calls can chain.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.PspEventMessageImpl;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class PspEventMessageCreator extends AbstractMessageCreator {

    public PspEventMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator fromEvent(String eventName, String eventParam) {
        mMessage = PspEventMessageImpl.newInstance(eventName, eventParam);
        return this;
    }
}
