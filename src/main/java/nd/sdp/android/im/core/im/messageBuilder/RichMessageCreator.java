/*
 * Builder step that sets mMessage to a rich message whose raw body is the given content, then
 * returns this creator.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.RichMessageImpl;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class RichMessageCreator extends AbstractMessageCreator {

    public RichMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator fromContent(String content) {
        RichMessageImpl message = new RichMessageImpl();
        // A null content is stored as an empty string.
        message.setRawMessage(content == null ? "" : content);
        mMessage = message;
        return this;
    }
}
