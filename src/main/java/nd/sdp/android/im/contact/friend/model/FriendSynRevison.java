/*
 * Jackson maps the JSON keys friend, tag and block onto three long fields that are only read
 * through getters. Any other key in the reply is skipped.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The server's current revisions of the friend, tag (friend group) and block lists.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendSynRevison {
    @JsonProperty("friend")
    private long friend;
    /**
     * The JSON key is tag even though the field and its getter say tagSyn; block maps to blockSyn
     * the same way.
     */
    @JsonProperty("tag")
    private long tagSyn;
    @JsonProperty("block")
    private long blockSyn;

    public FriendSynRevison() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getFriend() {
        return friend;
    }

    public long getTagSyn() {
        return tagSyn;
    }

    public long getBlockSyn() {
        return blockSyn;
    }
}
