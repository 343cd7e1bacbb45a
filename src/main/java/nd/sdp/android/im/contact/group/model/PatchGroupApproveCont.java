/*
 * PATCH body of GroupHttpCom.approveGroup: a single int under the JSON key agree, read and written
 * through its getter and setter. Unknown keys are ignored when a reply is read into it.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PatchGroupApproveCont implements Serializable {
    @JsonProperty("agree")
    private int agree;

    public PatchGroupApproveCont() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }
}
