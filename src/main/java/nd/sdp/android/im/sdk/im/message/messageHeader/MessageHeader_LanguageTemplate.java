package nd.sdp.android.im.sdk.im.message.messageHeader;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * Header naming the language template a multi-language message is rendered with.
 */
public class MessageHeader_LanguageTemplate extends BaseMessageHeader {
    public static final String KEY_LANGUAGE_TEMPLATE = "Language-Template";

    public MessageHeader_LanguageTemplate() {
        mKey = KEY_LANGUAGE_TEMPLATE;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The template id. */
    public String getValue() {
        return mValue;
    }
}
