/*
 * Jackson-mapped body that holds only a friend group name under the JSON key name; unknown fields
 * are ignored when reading.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;


@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendGroupName {
    @JsonProperty("name")
    private String name;

    public FriendGroupName() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
