package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.DispatchMessageImpl;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class DispatchEventMessageCreator extends AbstractMessageCreator {

    public DispatchEventMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The event id goes in as the extra data of the dispatch message. */
    public IMessageCreator fromEvent(String eventId, String eventName, String eventData) {
        mMessage = DispatchMessageImpl.newInstance(eventName, eventData, eventId);
        return this;
    }
}
