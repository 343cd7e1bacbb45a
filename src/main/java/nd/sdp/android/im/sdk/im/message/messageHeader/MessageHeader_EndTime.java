/*
 * Parses the "Popup-EndingTime" header, which is sent with the message, into a time in
 * milliseconds. The popup counts as valid only while that time is positive.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;
import nd.sdp.android.im.core.utils.StringUtils;

/**
 * 描述：消息end header
 */
public class MessageHeader_EndTime extends BaseMessageHeader {
    private long endTime;   //时间(毫秒)

    public MessageHeader_EndTime() {
        super.mKey = "Popup-EndingTime";
        super.mIsAddOnSend = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * 是否有效（可以正常弹出）
     */
    public boolean isValid(){
        return endTime > 0;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // StringUtils.getLong turns the text into the stored number, and isValid then rejects any
        // result of zero or below.
        endTime = StringUtils.getLong(value);
    }
}
