package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * A call event; its body is the JSON text as sent. It is not shown in conversations.
 */
public class TelMessageImpl extends SDPMessageImpl {

    public TelMessageImpl() {
        contentType = ContentType.TEL.getStringValue();
        isNeedShowInConversation = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TelMessageImpl newInstance(String text) {
        TelMessageImpl message = new TelMessageImpl();
        message.setRawMessage(text == null ? "" : text);
        return message;
    }
}
