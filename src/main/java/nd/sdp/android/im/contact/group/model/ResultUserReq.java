/*
 * Jackson-mapped, Serializable reply holding an int result and a ModelJoinPolicy, read from the
 * JSON fields "result" and "policy". Unknown JSON fields are ignored instead of failing the read.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultUserReq implements Serializable {
    /**
     * This is a primitive int, so a reply without "result" leaves it at 0.
     */
    @JsonProperty("result")
    private int result;
    @JsonProperty("policy")
    private ModelJoinPolicy policy;

    public ResultUserReq() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public ModelJoinPolicy getPolicy() {
        return policy;
    }

    public void setPolicy(ModelJoinPolicy policy) {
        this.policy = policy;
    }
}
