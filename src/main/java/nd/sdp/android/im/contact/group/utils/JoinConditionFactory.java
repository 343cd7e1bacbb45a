/*
 * Maps join-condition type ids to IJoinCondition implementation classes and builds a fresh,
 * parameter-initialised instance for each request. The enum's single instance holds the registry,
 * which is preloaded with four built-in types and can be extended through register.
 */
package nd.sdp.android.im.contact.group.utils;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.ModelJoinCondition;
import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition.GLevelGtJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition.JoinYearGetJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition.LevelGtJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition.OrgNodeEqJoinCondition;

/**
 * 加群条件工厂类
 */
public enum  JoinConditionFactory {
    INSTANCE;

    /**
     * Keyed by the id string carried in ModelJoinCondition; it holds classes, not instances, so
     * each lookup yields an independent object.
     */
    private Map<String, Class<? extends IJoinCondition>> conditionClasses = new HashMap<>();

    private JoinConditionFactory() {
        conditionClasses.put(JoinConditionType.ORGNODE_EQ.getValue(), OrgNodeEqJoinCondition.class);
        conditionClasses.put(JoinConditionType.LEVEL_GT.getValue(), LevelGtJoinCondition.class);
        conditionClasses.put(JoinConditionType.JOIN_YEAR_GT.getValue(), JoinYearGetJoinCondition.class);
        conditionClasses.put(JoinConditionType.GLEVEL_GT.getValue(), GLevelGtJoinCondition.class);
    }

    public IJoinCondition getPolicy(ModelJoinCondition modelJoinCondition) {
        // An unknown id returns null, as does any failure inside newInstance or initParam; each
        // class needs an accessible no-argument constructor.
        Class<? extends IJoinCondition> joinPolicyClass = conditionClasses.get(modelJoinCondition.getId());
        if (joinPolicyClass != null) {
            try {
                IJoinCondition joinPolicy = joinPolicyClass.newInstance();
                joinPolicy.initParam(modelJoinCondition.getParam());
                return joinPolicy;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 注册加群条件类
     *
     * @param type
     * @param joinPolicyClass 加群条件实现类
     */
    public void register(String type, Class<? extends IJoinCondition> joinPolicyClass) {
        // Registering an existing type replaces its class, including a built-in one.
        conditionClasses.put(type, joinPolicyClass);
    }
}
