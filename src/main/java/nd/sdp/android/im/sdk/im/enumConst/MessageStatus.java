/*
 * Lists message delivery states with their stored integer codes, converting codes back to states
 * and states to short English descriptions.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

public enum MessageStatus {
    /**
     * @情境 消息发送中
     */
    SEND_SENDING(1),

    /**
     * @情境 消息发送失败
     */
    SEND_FAIL(2),

    /**
     * @情境 消息发送成功
     */
    SEND_SUCCESS(3),

    /**
     * @情境 消息被禁止
     */
    SEND_FORBIDDEN(4),

    /**
     * @情境 自己的消息在其它终端查看后的状态同步
     */
    RECEIVED(6);


    /**
     * Codes are 1 to 4 and 6; no state uses 5.
     */
    private int value = 0;

    private MessageStatus(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Never returns null: an unmatched code, such as 5 or 0, is read as SEND_SUCCESS.
     */
    @NonNull
    public static MessageStatus getType(int value) {
        for (MessageStatus type : MessageStatus.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return SEND_SUCCESS;
    }

    /**
     * Compares codes rather than constants; RECEIVED has no description and yields an empty
     * string.
     */
    public String getDesc() {
        if (value == SEND_FAIL.getValue()) {
            return "send fail";
        } else if (value == SEND_SENDING.getValue()) {
            return "sending";
        } else if (value == SEND_SUCCESS.getValue()) {
            return "send success";
        } else if (value == SEND_FORBIDDEN.getValue()) {
            return "forbidden";
        } else {
            return "";
        }
    }
}
