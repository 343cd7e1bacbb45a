/*
 * Join policy of type PASSWORD; its constructor adds one ParamPasswd parameter, built with 6, to
 * the inherited parameter list.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.*;

public class PasswdJoinPolicy extends BaseJoinPolicy {

    public PasswdJoinPolicy() {
        super(JoinPolicyType.PASSWORD);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mParams.add(new ParamPasswd(6));
    }
}
