/*
 * Request body for changing a group's join verification. It holds a template id and two lists of
 * entries, policies and conditions, where each entry is an id plus a parameter. Jackson serializes
 * only the three annotated fields, and the getters are hidden from Jackson, so the JSON names come
 * from the fields. setFromJoinStrategy fills all three from a GroupJoinPolicy returned by the
 * query interface. Each IJoinPolicy and IJoinCondition becomes an entry whose id is its type value
 * and whose param is its toParam result.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * 修改群验证策略参数的结构
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelModifyGroupJoinPolicyParam {

    /**
     * Sent as "template_id". It is set through setId, or copied from the strategy's getId by
     * setFromJoinStrategy.
     */
    @JsonProperty("template_id")
    private String templateId;

    @JsonProperty("policy_list")
    @JsonDeserialize(contentAs = ModelJoinPolicy.class)
    private List<ModifyJoinPolicyParam> joinPolicys;

    @JsonProperty("condition_list")
    @JsonDeserialize(contentAs = ModifyJoinConditionParam.class)
    private List<ModifyJoinConditionParam> conditions;

    public ModelModifyGroupJoinPolicyParam() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public List<ModifyJoinConditionParam> getConditions() {
        return conditions;
    }

    @JsonIgnore
    public String getId() {
        return templateId;
    }

    @JsonIgnore
    public List<ModifyJoinPolicyParam> getJoinPolicys() {
        return joinPolicys;
    }

    public void setConditions(List<ModifyJoinConditionParam> conditions) {
        this.conditions = conditions;
    }

    /**
     * 利用查询接口返回的结构填充数据
     *
     * @param joinStrategy joinStrategy
     * @throws Exception Exception
     */
    public void setFromJoinStrategy(GroupJoinPolicy joinStrategy) throws Exception {
        // Precondition: joinStrategy is non-null and has exactly one join policy, and that policy
        // is selected. Otherwise a plain Exception is thrown before any field changes, so a failed
        // call keeps the previous values. For example, two policies, or one unselected policy,
        // both throw.
        if (null == joinStrategy || joinStrategy.getJoinPolicys().size() != 1
                || !joinStrategy.getJoinPolicys().get(0).isSelected()) {
            throw new Exception("joinStrategy is Legal! JoinPolicy must be single and seleted!");
        }
        setId(joinStrategy.getId());
        // Builds a fresh list and replaces the stored one, so a second call does not append. After
        // the check above, this loop always handles exactly one policy.
        List<ModifyJoinPolicyParam> policyParams = new ArrayList<>();
        for (IJoinPolicy p : joinStrategy.getJoinPolicys()) {
            ModifyJoinPolicyParam param = new ModifyJoinPolicyParam();
            param.setId(p.getType().getValue());
            param.setParam(p.toParam());
            policyParams.add(param);
        }
        setJoinPolicys(policyParams);

        // Conditions have no count check. An empty source gives an empty, non-null list rather
        // than null.
        List<ModifyJoinConditionParam> conditionParams = new ArrayList<>();
        for (IJoinCondition c : joinStrategy.getJoinConditions()) {
            ModifyJoinConditionParam condition = new ModifyJoinConditionParam();
            condition.setId(c.getType().getValue());
            condition.setParam(c.toParam());
            conditionParams.add(condition);
        }
        setConditions(conditionParams);
    }

    public void setId(String id) {
        this.templateId = id;
    }

    public void setJoinPolicys(List<ModifyJoinPolicyParam> joinPolicys) {
        this.joinPolicys = joinPolicys;
    }
}
