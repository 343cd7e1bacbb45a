/*
 * Names the join policies by string, from open entry and admin approval through refusal,
 * questions, password, payment and a request message, and maps a string back to its policy.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 加群策略类型，不同的加群策略类型决定符合此类型的加群策略类型条件NeedCondition的条件值的描述
 */
public enum JoinPolicyType {
    /**
     * 允许任何人
     */
    ALLOW_ALL("ALLOW_ALL"),

    /**
     * 需要经过管理员同意
     */
    ADMIN_CONFIRM("ADMIN_CONFIRM"),

    /**
     * 拒绝加入
     */
    REFUSE_ALL("REFUSE_ALL"),

    /**
     * 回答问题
     */
    ANSWER("ANSWER"),

    /**
     * 回答问题,回答正确的直接加入
     */
    ANSWER_RIGHT("ANSWER_RIGHT"),

    /**
     * 需要输入密码
     */
    PASSWORD("PASSWORD"),
    
    /**
     * 需要付费
     */
    PAY("PAY"),
    
    /**
     * 需要发送加群验证附言
     */
    ATTACHMENT("ATTACHMENT"),

    /**
     * 自定义处理类型
     */
    CUSTOM("");

    private String value;

    /**
     * 构造方法
     * @param value 值
     */
    JoinPolicyType(final String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据值选择对应的群加群策略类型
     * @param value 值
     * @return 加群类型
     */
    public static JoinPolicyType getByValue(final String value) {
        JoinPolicyType[] tl = JoinPolicyType.values();

        for (JoinPolicyType t : tl) {
            // Every policy except CUSTOM has its own name as its value, e.g. "PASSWORD" gives
            // PASSWORD; the test is exact and case-sensitive.
            if (t.getValue().equals(value)) {
                return t;
            }
        }

        // Unknown strings and null fall back to CUSTOM instead of null.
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
