/*
 * Gives the three join-approval privacy settings the ints 1 to 3 and looks a setting up by its
 * int.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群聊会隐私设置
 * 
 */
public enum GroupPrivacy {

    /**
     * 全部同意
     */
    AllApprove(1),

    /**
     * 手动审批
     */
    ManualApprove(2),

    /**
     * 全部拒绝
     */
    AllReject(3);

    private int value;

    /**
     * constructor
     *
     * @param value item value
     */
    GroupPrivacy(final int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据Value获取群隐私
     * @param value 隐私Value
     * @return 群隐私策略
     */
    public static GroupPrivacy getGroupPrivacyByValue(final int value) {
        GroupPrivacy[] enums = GroupPrivacy.values();
        for (GroupPrivacy groupPrivacy : enums) {
            if (groupPrivacy.getIntValue() == value) {
                return groupPrivacy;
            }
        }
        // An unmatched int falls back to ManualApprove rather than null; for example 0 or 4 both
        // become ManualApprove.
        return ManualApprove;
    }

    /**
     * 获取int值
     *
     * @return int值
     */
    public int getIntValue() {
        return value;
    }

}
