/*
 * Join policy of type ATTACHMENT; its constructor adds one ParamTip parameter to the inherited
 * parameter list.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.*;

public class AttachmentJoinPolicy extends BaseJoinPolicy {

    public AttachmentJoinPolicy() {
        super(JoinPolicyType.ATTACHMENT);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mParams.add(new ParamTip());
    }
}
