/*
 * Represents a join policy template parsed from JSON: its template id, its name, a list of
 * ModelJoinPolicy entries and a list of ModelJoinCondition entries. GroupJoinDaoManager returns it
 * from getJoinPolicy, getJoinPolicyTemp and modifyJoinPolicy.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 群加群策略信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelGroupJoinPolicy {
    /**
     * The id field is read from template_id, not from id.
     */
    @JsonProperty("template_id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("policy_list")
    @JsonDeserialize(contentAs = ModelJoinPolicy.class)
    private List<ModelJoinPolicy> joinPolicys;

    @JsonProperty("condition_list")
    @JsonDeserialize(contentAs = ModelJoinCondition.class)
    private List<ModelJoinCondition> conditions;

    public ModelGroupJoinPolicy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public List<ModelJoinCondition> getConditions() {
        return conditions;
    }

    @JsonIgnore
    public String getId() {
        return id;
    }

    @JsonIgnore
    public List<ModelJoinPolicy> getJoinPolicys() {
        return joinPolicys;
    }

    @JsonIgnore
    public String getName() {
        return name;
    }

    public void setConditions(List<ModelJoinCondition> conditions) {
        this.conditions = conditions;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoinPolicys(List<ModelJoinPolicy> joinPolicys) {
        this.joinPolicys = joinPolicys;
    }

    public void setName(String name) {
        this.name = name;
    }
}
