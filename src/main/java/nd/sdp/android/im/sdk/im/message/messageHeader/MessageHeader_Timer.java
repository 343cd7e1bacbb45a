/*
 * Maps the "Message-Timer" header, which is sent with the message, to a boolean that marks a timed
 * message.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * 描述：定时消息的消息
 */
public class MessageHeader_Timer extends BaseMessageHeader {
    private boolean timer = false;

    public MessageHeader_Timer() {
        super.mKey = "Message-Timer";
        super.mIsAddOnSend = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getHeaderString() {

        String result = null;
        // Only a true flag produces a header value; false yields null rather than the text
        // "false".
        if (timer) {
            result = "true";
        }
        return result;
    }

    public boolean isTimer() {
        return timer;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // Only "true", in any case, sets the flag: "TRUE" sets it, while "yes", an empty string or
        // null clear it.
        if (value != null && value.equalsIgnoreCase("true")) {
            timer = true;
        } else {
            timer = false;
        }
    }
}
