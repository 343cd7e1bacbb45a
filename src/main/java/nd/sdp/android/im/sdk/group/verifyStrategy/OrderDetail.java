package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * What the payment component shows for a paid join: the group's picture, the amount, the group's
 * name and description.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderDetail implements Serializable {
    @JsonProperty("pic")
    public String pic;
    @JsonProperty("money")
    public String money;
    @JsonProperty("name")
    public String name;
    @JsonProperty("desc")
    public String desc;

    public OrderDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
