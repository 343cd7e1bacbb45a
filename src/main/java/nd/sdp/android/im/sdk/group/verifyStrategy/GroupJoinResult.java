/*
 * Pairs a join outcome type with the policy involved. MEMBER and FULL are shared constants that
 * carry no policy.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import android.support.annotation.Nullable;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;

public class GroupJoinResult {

    /**
     * Results of Group.applyJoinGroup: the user is now a member; the group has no room left.
     */
    public static final GroupJoinResult MEMBER = new GroupJoinResult(GroupJoinResultType.GroupJoinAccepted, null);
    public static final GroupJoinResult FULL = new GroupJoinResult(GroupJoinResultType.GroupJoinRejected, null);

    private GroupJoinResultType type;
    private IJoinPolicy policy;

    public GroupJoinResult(GroupJoinResultType type, IJoinPolicy policy){
        this.type = type;
        this.policy = policy;
    }

    @Nullable
    public IJoinPolicy getPolicy() {
        return policy;
    }

    public GroupJoinResultType getType() {
        return type;
    }

    /**
     * Mutates the instance; if called on MEMBER or FULL, every holder of that shared constant sees
     * the change.
     */
    public void setPolicy(IJoinPolicy policy) {
        this.policy = policy;
    }
}
