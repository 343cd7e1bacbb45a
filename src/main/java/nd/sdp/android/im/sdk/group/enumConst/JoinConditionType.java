/*
 * Names the kinds of join condition by string, each telling how a condition's value is to be read,
 * and maps a string back to its kind.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 加群条件类型，不同的条件类型决定符合此类型的条件NeedCondition的条件值的描述
 */
public enum JoinConditionType {
    /**
     * needCondition的值代表一个组织节点。
     */
    ORGNODE_EQ("ORGNODE_EQ"),

    /**
     * needCondition代表等级，一个整形数值字符串。
     */
    LEVEL_GT("LEVEL_GT"),

    /**
     * needCondition的值代表加入年份。
      */
    JOIN_YEAR_GT("JOIN_YEAR_GT"),

    /**
     * needCondition 代表群等级 一个整形数值字符串。
     */
    GLEVEL_GT("GLEVEL_GT"),

    /**
     * 自定义处理类型
     */
    CUSTOM("");

    private String value;

    /**
     * 构造方法
     * @param value 值
     */
    JoinConditionType(final String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据值选择对应的加群条件
     * @param value 值
     * @return 加群条件类型
     */
    public static JoinConditionType getByValue(final String value) {
        JoinConditionType[] tl = JoinConditionType.values();

        for (JoinConditionType t : tl) {
            // The comparison uses equals, so a match must be exact and case-sensitive.
            if (t.getValue().equals(value)) {
                return t;
            }
        }

        // A string matching none of the types, or null, gives CUSTOM, so the lookup never returns
        // null.
        return CUSTOM;
    }

    /**
     * 获取值
     * @return 值
     */
    public String getValue() {
        return this.value;
    }

}
