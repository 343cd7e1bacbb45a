/*
 * A join condition as Jackson reads and writes it: an id string under id and a map of string keys
 * to string values under param. Unknown JSON keys are ignored. The getter and setter hand over the
 * map object itself rather than a copy.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelJoinCondition {
    @JsonProperty("id")
    private String id;
    @JsonProperty("param")
    private Map<String, String> param;

    public ModelJoinCondition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }
}
