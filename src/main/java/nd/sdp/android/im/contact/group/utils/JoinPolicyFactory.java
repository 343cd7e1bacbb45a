/*
 * Turns a ModelJoinPolicy into a ready IJoinPolicy. The enum's single instance maps policy-type
 * ids to implementation classes, and getPolicy instantiates the class for a model's id and feeds
 * it the model's parameter and policy data. Eight built-in types are registered at construction;
 * register adds others or overrides them.
 */
package nd.sdp.android.im.contact.group.utils;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.ModelJoinPolicy;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.AdminConfirmJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.AllowAllJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.AnswerJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.AnswerRightJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.AttachmentJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.PasswdJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.PayJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.RefuseAllJoinPolicy;

/**
 * 加群策略工厂类
 */
public enum JoinPolicyFactory {
    INSTANCE;
    /**
     * Initialised before the constructor body runs, so the register calls there already have a map
     * to write into.
     */
    private Map<String, Class<? extends IJoinPolicy>> policyClasses = new HashMap<>();

    private JoinPolicyFactory() {
        register(JoinPolicyType.ALLOW_ALL.getValue(), AllowAllJoinPolicy.class);
        register(JoinPolicyType.ADMIN_CONFIRM.getValue(), AdminConfirmJoinPolicy.class);
        register(JoinPolicyType.REFUSE_ALL.getValue(), RefuseAllJoinPolicy.class);
        register(JoinPolicyType.ANSWER.getValue(), AnswerJoinPolicy.class);
        register(JoinPolicyType.ANSWER_RIGHT.getValue(), AnswerRightJoinPolicy.class);
        register(JoinPolicyType.PASSWORD.getValue(), PasswdJoinPolicy.class);
        register(JoinPolicyType.PAY.getValue(), PayJoinPolicy.class);
        register(JoinPolicyType.ATTACHMENT.getValue(), AttachmentJoinPolicy.class);
    }

    public IJoinPolicy getPolicy(ModelJoinPolicy policy) {

        // Lookup is by the model's id; with no match the method returns null without creating
        // anything.
        Class<? extends IJoinPolicy> joinPolicyClass = policyClasses.get(policy.getId());
        if (joinPolicyClass != null) {
            try {
                IJoinPolicy joinPolicy = joinPolicyClass.newInstance();
                // initParam runs before initPolicy. Any exception from construction or either call
                // is printed and yields null, never a partly set-up policy.
                joinPolicy.initParam(policy.getParam());
                joinPolicy.initPolicy(policy.getPolicy());
                return joinPolicy;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 注册加群策略
     *
     * @param type            加群策略id
     * @param joinPolicyClass 加群策略对应的实现类
     */
    public void register(String type, Class<? extends IJoinPolicy> joinPolicyClass) {
        // A later call with the same id overwrites the earlier class.
        policyClasses.put(type, joinPolicyClass);
    }

}
