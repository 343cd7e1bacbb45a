/*
 * Same shape as IJoinCondition but typed by JoinPolicyType: selectable, holds IParam inputs, and
 * moves to and from string maps. Its initPolicy takes a raw Map.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import java.util.List;
import java.util.Map;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public interface IJoinPolicy {
    List<IParam> getParam();

    JoinPolicyType getType();

    void initParam(Map<String, String> params);

    void initPolicy(Map params);

    boolean isSelected();

    void setSelected(boolean selected);

    Map<String, String> toParam();

    Map<String, String> toPolicy();
}
