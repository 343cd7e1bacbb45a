package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;

/**
 * The server's answer to a paid-join order: the order to hand to the payment component.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinOrderInfo implements Serializable {
    @JsonProperty("order_info")
    public Map<String, Object> orderInfo;

    public JoinOrderInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
