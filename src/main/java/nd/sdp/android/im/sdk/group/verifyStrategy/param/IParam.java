/*
 * One input of a join condition or policy: it reports its orientation, is filled from a string
 * map, checks its own validity, and converts back to a string map.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param;

import java.util.Map;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;

public interface IParam {
    ParamOrientationType getOritention();

    void initParam(Map<String, String> params);

    boolean isValid();

    Map<String, String> toParam();
}
