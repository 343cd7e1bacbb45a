/*
 * A selectable join condition of one JoinConditionType with a list of IParam inputs. Its
 * parameters and its policy settings are each filled from a string map and turned back into one.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import java.util.List;
import java.util.Map;
import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public interface IJoinCondition {
    List<IParam> getParam();

    JoinConditionType getType();

    void initParam(Map<String, String> params);

    void initPolicy(Map<String, String> params);

    boolean isSelected();

    void setSelected(boolean selected);

    Map<String, String> toParam();

    Map<String, String> toPolicy();
}
