/*
 * Enumerates the recall states of a message with integer codes 0 to 6 and looks them up by code.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum RecallFlag {

    /**
     * 非回撤消息
     */
    RECALL_NONE(0),

    /**
     * 消息正在进行回撤操作
     */
    RECALLING(1),

    /**
     * 消息回撤成功
     */
    RECALL_SUCCESS(2),

    /**
     * 消息回撤失败
     */
    RECALL_FAILED(3),

    /**
     * 消息回撤超时
     */
    RECALL_TIMEOUT(4),

    /**
     * 消息回撤已通过接收通知设置
     */
    RECALL_RECEIVED(5),

    /**
     * 消息回撤无回复
     */
    RECALL_NO_RESPONSE(6);

    private int value = 0;

    private RecallFlag(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * 根据ID查找相应的常量，找不到时返回null
     */
    public static RecallFlag getType(int id) {
        // Scans all seven constants; unlike MessageStatus.getType there is no default, so codes
        // outside 0 to 6 give null and callers must check.
        for (RecallFlag type : RecallFlag.values()) {
            if (type.value == id) {
                return type;
            }
        }
        return null;
    }
}
