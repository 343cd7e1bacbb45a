/*
 * Jackson reads this from JSON and ignores any field that has no matching property.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * A page of the users the current user follows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConcernListResult {
    /**
     * Filled from the JSON key items rather than from the field name.
     */
    @JsonProperty("items")
    public List<Concern> concernList;

    public ConcernListResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
