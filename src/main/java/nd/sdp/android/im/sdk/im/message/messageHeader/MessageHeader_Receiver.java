/*
 * Carries a message's receiver list under "Content-Receivers", and the list is sent with the
 * message. getHeaderString joins the array into one comma-separated string. It returns null when
 * no array is set or the array is empty.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * 描述：消息收件人header
 */
public class MessageHeader_Receiver extends BaseMessageHeader {
    private String[] receivers;

    public MessageHeader_Receiver() {
        super.mKey = "Content-Receivers";
        super.mIsAddOnSend = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getHeaderString() {
        String result = null;
        if (receivers != null && receivers.length > 0) {
            result = "";
            for (String user : receivers) {
                result = result.concat(user).concat(",");
            }
            // Every element is appended with a trailing comma, so the last character is cut:
            // {"a","b"} builds "a,b," and returns "a,b".
            result = result.substring(0,result.length() - 1);
        }

        return result;
    }

    public void setReceivers(String[] receivers) {
        this.receivers = receivers;
    }
}
