/*
 * Maps the related-group status enum to and from its integer wire code for Jackson. A static map
 * built once from the four constants serves forValue during deserialization, and toValue scans the
 * same map to produce the code during serialization. getByValue does the same lookup through a
 * chain of comparisons instead of the map.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 相关群状态
 * 1: 审核通过
 * 2: 待审核
 * 3: 拒绝
 * 99:未知类型
 */
public enum RelatedGroupStatus {
    PASSED(1),
    PENDING(2),
    DENIED(3),
    UNKNOWN(99);

    /**
     * Filled once in the static block, keyed by each constant's value: 1, 2, 3 and 99.
     */
    private static Map<Integer, RelatedGroupStatus> valueLookup;

    static {
        valueLookup = new HashMap<>();
        valueLookup.put(RelatedGroupStatus.PASSED.getValue(), PASSED);
        valueLookup.put(RelatedGroupStatus.PENDING.getValue(), PENDING);
        valueLookup.put(RelatedGroupStatus.DENIED.getValue(), DENIED);
        valueLookup.put(RelatedGroupStatus.UNKNOWN.getValue(), UNKNOWN);
    }

    private int value;

    RelatedGroupStatus(int i) {
        value = i;
    }

    @JsonCreator
    public static RelatedGroupStatus forValue(int value) {
        // A code missing from the map, such as 4, yields null rather than UNKNOWN.
        return valueLookup.get(value);
    }

    public static RelatedGroupStatus getByValue(int key) {
        // Compares the key against each constant in turn and returns null for any code other than
        // 1, 2, 3 or 99.
        return key == PASSED.getValue() ? PASSED :
                key == PENDING.getValue() ? PENDING :
                        key == DENIED.getValue() ? DENIED :
                                key == UNKNOWN.getValue() ? UNKNOWN :
                                    null;
    }

    public int getValue() {
        return value;
    }

    @JsonValue
    public int toValue() {
        // Finds the entry that holds this constant and returns its key, so DENIED gives 3; the
        // fallback 0 applies only to a constant with no entry.
        for (Map.Entry<Integer, RelatedGroupStatus> entry : valueLookup.entrySet()) {
            if (entry.getValue() == RelatedGroupStatus.this) {
                return entry.getKey();
            }
        }

        return 0;
    }
}
