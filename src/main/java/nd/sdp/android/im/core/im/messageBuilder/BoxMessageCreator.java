/*
 * Builder step that replaces the inherited mMessage with a box message made from the given text
 * and returns this creator so calls can chain.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class BoxMessageCreator extends AbstractMessageCreator {

    public BoxMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator text(String text) {
        mMessage = BoxMessageImpl.newInstance(text);
        return this;
    }
}
