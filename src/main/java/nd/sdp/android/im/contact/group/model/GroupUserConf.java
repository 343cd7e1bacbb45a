/*
 * Jackson model of a user's group configuration, holding one int under the JSON key privacy;
 * unknown keys are skipped. GroupHttpCom reads and writes it at /users/{uri}/group_conf.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupUserConf implements Serializable {
    @JsonProperty("privacy")
    private int privacy;

    public GroupUserConf() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }
}
