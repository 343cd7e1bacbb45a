/*
 * The constructor sets the pay type, client IP and order id once, and only getters follow, so an
 * order can't change after it is built. Jackson writes the three fields under the JSON keys
 * pay_type, client_ip and order_id.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Body of a paid-join order request.
 */
public class JoinOrder implements Serializable {
    @JsonProperty("pay_type")
    private String payType;
    @JsonProperty("client_ip")
    private String clientIp;
    @JsonProperty("order_id")
    private String orderId;

    public JoinOrder(String payType, String clientIp, String orderId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.payType = payType;
        this.clientIp = clientIp;
        this.orderId = orderId;
    }

    public String getPayType() {
        return payType;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getOrderId() {
        return orderId;
    }
}
