package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群消息设置
 * <pre>
 * 用于群消息接收与提醒方式相关标志变量
 * </pre>
 */

public enum GroupMessageConfig {

    /**
     * 出现消息自动弹到首页提醒 <br/>
     * 接收并提醒<br/>
     * 接收不提醒<br/>
     * 屏蔽
     */
    GroupMessageAutoPopupRemind(10),
    /**
     * Values run from 10 to 13, so 0 or other unset ints never match a constant.
     */
    GroupMessageReceiveAndRemind(11),
    GroupMessageReciveAndSilent(12),
    GroupMessageBlock(13);

    private int value;

    GroupMessageConfig(final int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 
     * get group message config by value
     *
     * @param value item value
     * @return item type
     */
    public static GroupMessageConfig getGroupMessageConfigByValue(final int value) {
        GroupMessageConfig[] enums = GroupMessageConfig.values();
        for (GroupMessageConfig groupMessageConfig : enums) {
            if (groupMessageConfig.getIntValue() == value) {
                return groupMessageConfig;
            }
        }
        // An unknown value falls back to receive-and-remind.
        return GroupMessageReceiveAndRemind;
    }

    /**
     * 
     * get inner int value
     *
     * @return inner int value
     */
    public int getIntValue() {
        return value;
    }

}
