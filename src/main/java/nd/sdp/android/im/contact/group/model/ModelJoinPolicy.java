/*
 * Holds one entry of a join policy list: an id plus two string-to-string maps read from the policy
 * and param keys, with unknown keys ignored.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 群加群策略信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelJoinPolicy {
    @JsonProperty("id")
    private String id;

    @JsonProperty("policy")
    private Map<String, String> policy;

    @JsonProperty("param")
    private Map<String, String> param;

    public ModelJoinPolicy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this object; the map is null
     * if param was missing.
     */
    public Map<String, String> getParam() {
        return param;
    }

    public Map<String, String> getPolicy() {
        return policy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    public void setPolicy(Map<String, String> policy) {
        this.policy = policy;
    }
}
