/*
 * Result of inviting users to a group. It holds three lists of user ids, keyed "accepted",
 * "refused" and "waiting", which Jackson fills while ignoring any other keys.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 *  邀请好友的返回结果格式
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupInvite {
    /**
     * A list stays null when its key is absent from the response, because nothing initializes
     * these fields. Check each list before iterating it.
     */
    @JsonProperty("accepted")
    @JsonDeserialize(contentAs = String.class)
    private List<String> addedUids;

    @JsonProperty("refused")
    @JsonDeserialize(contentAs = String.class)
    private List<String> unacceptedUids;

    @JsonProperty("waiting")
    @JsonDeserialize(contentAs = String.class)
    private List<String> unconfirmed;

    public ResultGroupInvite() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The accessor names differ from the JSON keys: added maps to accepted, unaccepted to refused,
     * and unconfirmed to waiting.
     */
    public List<String> getAdded_uids() {
        return addedUids;
    }

    public List<String> getUnaccepted_uids() {
        return unacceptedUids;
    }

    public List<String> getUnconfirmed() {
        return unconfirmed;
    }

    public void setAdded_uids(List<String> addedUids) {
        this.addedUids = addedUids;
    }

    public void setUnaccepted_uids(List<String> unacceptedUids) {
        this.unacceptedUids = unacceptedUids;
    }

    public void setUnconfirmed(List<String> unconfirmed) {
        this.unconfirmed = unconfirmed;
    }
}
