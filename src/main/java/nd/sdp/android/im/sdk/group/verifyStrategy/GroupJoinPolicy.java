/*
 * Holds a group's join policy: an id, a name, and two lists of policy and condition objects.
 * setfromJoinPolicy fills it from a ModelGroupJoinPolicy, turning each model policy and condition
 * into its interface form through the factory singletons and dropping any the factories map to
 * null. equals and hashCode cover all four fields. The setters store the given lists without
 * copying.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelJoinCondition;
import nd.sdp.android.im.contact.group.model.ModelJoinPolicy;
import nd.sdp.android.im.contact.group.utils.JoinConditionFactory;
import nd.sdp.android.im.contact.group.utils.JoinPolicyFactory;

/**
 * 群入群策略
 */
public class GroupJoinPolicy implements Serializable{

    /**
     * In this class, only setId writes the id, including when called from setfromJoinPolicy.
     */
    protected String mId;
    /**
     * Both lists start empty, so their getters return non-null until a setter is given null.
     */
    protected List<IJoinPolicy> mJoinPolicys = new ArrayList<IJoinPolicy>();
    protected List<IJoinCondition> mIJoinConditions = new ArrayList<IJoinCondition>();

    private String name;

    public GroupJoinPolicy() {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupJoinPolicy policy = (GroupJoinPolicy) o;

        // Null-safe comparison: two null ids count as equal, while a null and a non-null id
        // differ.
        if (mId != null ? !mId.equals(policy.mId) : policy.mId != null) return false;
        if (name != null ? !name.equals(policy.name) : policy.name != null) return false;
        if (mJoinPolicys != null ? !mJoinPolicys.equals(policy.mJoinPolicys) : policy.mJoinPolicys != null)
            return false;
        // List equality is element by element and in order, so the same conditions in a different
        // order compare unequal.
        return mIJoinConditions != null ? mIJoinConditions.equals(policy.mIJoinConditions) : policy.mIJoinConditions == null;

    }


    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the 31-multiplier scheme, using 0 for null,
        // so equal objects get equal hashes.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (mJoinPolicys != null ? mJoinPolicys.hashCode() : 0);
        result = 31 * result + (mIJoinConditions != null ? mIJoinConditions.hashCode() : 0);
        return result;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public List<IJoinCondition> getJoinConditions() {
        return mIJoinConditions;
    }

    public void setIJoinConditions(List<IJoinCondition> joinConditions) {
        this.mIJoinConditions = joinConditions;
    }

    public List<IJoinPolicy> getJoinPolicys() {
        return mJoinPolicys;
    }

    public void setJoinPolicys(List<IJoinPolicy> joinPolicys) {
        this.mJoinPolicys = joinPolicys;
    }

    public void setfromJoinPolicy(ModelGroupJoinPolicy modelGroupJoinPolicy) {
        // A null model leaves this object unchanged.
        if (modelGroupJoinPolicy != null) {
            setId(modelGroupJoinPolicy.getId());
            setName(modelGroupJoinPolicy.getName());
            // Each call builds fresh lists and replaces the old ones, so a second call does not
            // append duplicates.
            List<IJoinPolicy> policies = new ArrayList<>();
            List<ModelJoinPolicy> modelPolicies = modelGroupJoinPolicy.getJoinPolicys();
            if (modelPolicies != null) {
                for (ModelJoinPolicy model : modelPolicies) {
                    // Models the factory cannot map come back null and are skipped; three model
                    // policies of which one maps to null give two entries.
                    IJoinPolicy policy = JoinPolicyFactory.INSTANCE.getPolicy(model);
                    if (policy != null) {
                        policies.add(policy);
                    }
                }
            }
            setJoinPolicys(policies);

            List<IJoinCondition> conditions = new ArrayList<>();
            List<ModelJoinCondition> modelConditions = modelGroupJoinPolicy.getConditions();
            // A null condition list from the model becomes an empty list here.
            if (modelConditions != null) {
                for (ModelJoinCondition model : modelConditions) {
                    IJoinCondition condition = JoinConditionFactory.INSTANCE.getPolicy(model);
                    if (condition != null) {
                        conditions.add(condition);
                    }
                }
            }
            setIJoinConditions(conditions);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
