/*
 * Two group message policies, Normal as 0 and Burn as 1, with a lookup from the int value.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群消息安全策略
 * 
 */
public enum GroupMsgPolicy {

    /**
     *群消息安全策略正常
     */
    Normal(0),

    /**
     * 群消息安全策略阅后即焚
     */
    Burn(1);

    private int value;

    GroupMsgPolicy(final int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据参数获取消息策略策略
     * @param value policy
     * @return 群消息策略Policy
     */
    public static GroupMsgPolicy getGroupMsgPolicyByValue(final int value) {
        GroupMsgPolicy[] enums = GroupMsgPolicy.values();
        for (GroupMsgPolicy groupMsgPolicy : enums) {
            if (groupMsgPolicy.getIntValue() == value) {
                return groupMsgPolicy;
            }
        }
        // Any int other than 0 or 1, such as 2 or -1, falls back to Normal, so the lookup never
        // returns null.
        return Normal;
    }

    /**
     * 获取Int值
     *
     * @return Int值
     */
    public int getIntValue() {
        return value;
    }

}
