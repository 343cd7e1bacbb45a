/*
 * Builder step that replaces mMessage with a text message made from the given text and returns
 * this creator so calls can chain.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class TextMessageCreator extends AbstractMessageCreator {

    public TextMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator text(String text) {
        mMessage = TextMessageImpl.newInstance(text);
        return this;
    }
}
