/*
 * Join condition of type LEVEL_GT; its constructor adds one numeric input parameter named "level"
 * to the inherited parameter list.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.*;

public class LevelGtJoinCondition extends BaseJoinCondition {

    public LevelGtJoinCondition() {
        super(JoinConditionType.LEVEL_GT);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mParams.add(new ParamInputNumber("level"));
    }
}
