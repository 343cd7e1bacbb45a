package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * A document sync event; its body is the JSON text as sent. It is not shown in conversations.
 */
public class SyncMessageImpl extends SDPMessageImpl {

    public SyncMessageImpl() {
        contentType = ContentType.SYNC.getStringValue();
        isNeedShowInConversation = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SyncMessageImpl newInstance(String text) {
        SyncMessageImpl message = new SyncMessageImpl();
        message.setRawMessage(text == null ? "" : text);
        return message;
    }
}
