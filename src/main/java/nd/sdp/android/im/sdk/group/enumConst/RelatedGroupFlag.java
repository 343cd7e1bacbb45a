/*
 * Lists the seven ways a user can relate to a group in a group list, numbered 1 to 7, and converts
 * between those numbers and the constants. forValue, used for JSON input, looks the number up in
 * the static map, while getByValue compares it with each constant in turn; both return null for a
 * number outside 1 to 7, such as 0 or 8. toValue, used for JSON output, gives the same number as
 * getValue.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 群列表关系标志
 * <pre>
 * 用于群列表中群成员交互标志使用
 * </pre>
 */
public enum RelatedGroupFlag {
    
    /**
     * 用户主动加群
     */
    GroupJoin(1), /** 被邀请入群 */
    GroupInvited(2), /** 主动退群 */
    GroupQuit(3), /** 被踢出群聊 */
    GroupRemoved(4), /** 群被解散 */
    GroupDismissed(5), /** 加群申请 */
    JoinRequest(6), /** 群成员邀请某用户入群，但是尚未被邀请者接受 */
    GroupInviting(7);
    
    private static Map<Integer, RelatedGroupFlag> valueMap = new HashMap<Integer, RelatedGroupFlag>();
    
    static {
        valueMap.put(GroupJoin.getValue(), GroupJoin);
        valueMap.put(GroupInvited.getValue(), GroupInvited);
        valueMap.put(GroupQuit.getValue(), GroupQuit);
        valueMap.put(GroupRemoved.getValue(), GroupRemoved);
        valueMap.put(GroupDismissed.getValue(), GroupDismissed);
        valueMap.put(JoinRequest.getValue(), JoinRequest);
        valueMap.put(GroupInviting.getValue(), GroupInviting);
    }

    /**
     *
     * @param value v
     * @return 对应的标志，没有时为null
     */
    @JsonCreator
    public static RelatedGroupFlag forValue(final int value) {
        // A HashMap lookup on the boxed int; a miss returns null, so callers must handle that
        // case.
        return valueMap.get(value);
    }
    
    /**
     * 从数值中获取枚举
     *
     * @param val 枚举值
     * @return 枚举
     */
    public static RelatedGroupFlag getByValue(final int val) {
        // Gives the same result as forValue through a chain of comparisons; for example 5 first
        // matches at the GroupDismissed test.
        if (val == GroupJoin.getValue()) {
            return GroupJoin;
        } else if (val == GroupInvited.getValue()) {
            return GroupInvited;
        } else if (val == GroupQuit.getValue()) {
            return GroupQuit;
        } else if (val == GroupRemoved.getValue()) {
            return GroupRemoved;
        } else if (val == GroupDismissed.getValue()) {
            return GroupDismissed;
        } else if (val == JoinRequest.getValue()) {
            return JoinRequest;
        } else if (val == GroupInviting.getValue()) {
            return GroupInviting;
        }
        return null;
    }
    private int value;

    /**
     *
     * @param value v
     */
    RelatedGroupFlag(final int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取枚举值
     *
     * @return 枚举值
     */
    public int getValue() {
        return value;
    }

    @JsonValue
    public int toValue() {
        // Walks the map for the entry holding this constant; the static block puts in every
        // constant, so the 0 fallback is not hit.
        for (Map.Entry<Integer, RelatedGroupFlag> entry : valueMap.entrySet()) {
            if (entry.getValue() == this) {
                return entry.getKey();
            }
        }
        return 0;
    }
}
