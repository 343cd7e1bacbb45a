package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * GroupJoinResultType
 */
public enum GroupJoinResultType {

    /**
     * GroupJoinPendingApprove (2) pending for approve. GroupJoinAccepted (1) accepted add group request.
     * GroupJoinRejected (3) rejected add group request. NeedNextProcess (4) request needs further processing.
     */
    GroupJoinPendingApprove(2), GroupJoinAccepted(1), GroupJoinRejected(
                                                                                3), NeedNextProcess(
                                                                                                    4);

    private int value;

    /**
     * constructor
     * 
     * @param value
     *            item value
     * 
     */
    GroupJoinResultType(final int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 
     * get group join result by value
     * 
     * @param value
     *            item value
     * @return item type
     */
    public static GroupJoinResultType getGroupJoinResultByValue(final int value) {
        // This is a linear scan over the four constants.
        GroupJoinResultType[] enums = GroupJoinResultType.values();
        for (GroupJoinResultType groupJoinResultType : enums) {
            if (groupJoinResultType.getIntValue() == value) {
                return groupJoinResultType;
            }
        }
        // An unknown value is treated as pending approval, not as an error.
        return GroupJoinPendingApprove;
    }

    /**
     * get inner int value
     * 
     * @return inner int value
     */
    public int getIntValue() {
        return value;
    }

}
