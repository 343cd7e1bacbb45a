/*
 * Join policy of type ALLOW_ALL; its constructor adds no parameters of its own to the inherited
 * list.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;

public class AllowAllJoinPolicy extends BaseJoinPolicy {

    public AllowAllJoinPolicy() {
        super(JoinPolicyType.ALLOW_ALL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
