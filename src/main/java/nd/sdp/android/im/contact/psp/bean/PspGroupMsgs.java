/*
 * Jackson bean for one page of an official account's group messages. The JSON array "items" fills
 * the public list, and other fields are ignored.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * A page of an official account's group (broadcast) messages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PspGroupMsgs {
    @JsonProperty("items")
    public List<PspGroupMsg> pspGroupMsgs;

    public PspGroupMsgs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
