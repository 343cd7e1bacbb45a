/*
 * Join policy of type ANSWER_RIGHT; its constructor adds one ParamQA parameter to the inherited
 * parameter list.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.*;

public class AnswerRightJoinPolicy extends BaseJoinPolicy {

    public AnswerRightJoinPolicy() {
        super(JoinPolicyType.ANSWER_RIGHT);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mParams.add(new ParamQA());
    }
}
