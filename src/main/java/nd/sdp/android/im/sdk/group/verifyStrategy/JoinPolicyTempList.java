/*
 * One page of join-policy templates from the server: a total count and the model items.
 * getTempList converts each item into a GroupJoinPolicy. The package-private getItems gives the
 * update manager the raw models to store as JSON.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinPolicyTempList {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = ModelGroupJoinPolicy.class)
    private List<ModelGroupJoinPolicy> items;

    /**
     * The update manager's paging relies on the size of each page, not on this value.
     */
    public int getTotal() {
        return total;
    }

    List<ModelGroupJoinPolicy> getItems() {
        return items;
    }

    public List<GroupJoinPolicy> getTempList() {
        List<GroupJoinPolicy> result = new ArrayList<GroupJoinPolicy>();
        // A null item list gives an empty result; otherwise every item, even a null one, adds
        // exactly one entry, so the result size equals the page size, which the manager uses to
        // detect the last page.
        if (items != null) {
            for (ModelGroupJoinPolicy policy : items) {
                GroupJoinPolicy joinPolicy = new GroupJoinPolicy();
                joinPolicy.setfromJoinPolicy(policy);
                result.add(joinPolicy);
            }
        }
        return result;
    }
}
