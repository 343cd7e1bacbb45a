/*
 * Read-only result of an order request parsed from JSON: status code, success and exempt flags,
 * message, order id and number, payment channel, wallet signature, public key and a to_open flag.
 * The getters are @JsonIgnore, so the annotated fields alone define the JSON mapping, and unknown
 * fields are skipped.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderInfo {
    @JsonProperty("status_code")
    private String statusCode;
    /**
     * Primitive booleans read as false when the field is absent from the response.
     */
    @JsonProperty("success")
    private boolean success;
    @JsonProperty("msg")
    private String msg;
    @JsonProperty("exempt")
    private boolean exempt;
    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("order_no")
    private String orderNo;
    @JsonProperty("payment_channel")
    private String payChannel;
    @JsonProperty("wallet_sign")
    private String walletSign;
    /**
     * Held under a shorter name; the JSON field is public_key.
     */
    @JsonProperty("public_key")
    private String pubKey;
    @JsonProperty("to_open")
    private boolean toOpen;

    @JsonIgnore
    public String getMsg() {
        return msg;
    }

    @JsonIgnore
    public String getOrderId() {
        return orderId;
    }

    @JsonIgnore
    public String getOrderNo() {
        return orderNo;
    }

    @JsonIgnore
    public String getPayChannel() {
        return payChannel;
    }

    @JsonIgnore
    public String getPubKey() {
        return pubKey;
    }

    @JsonIgnore
    public String getStatusCode() {
        return statusCode;
    }

    @JsonIgnore
    public String getWalletSign() {
        return walletSign;
    }

    @JsonIgnore
    public boolean isExempt() {
        return exempt;
    }

    /**
     * The accessor name differs from the JSON field: isOpen returns the to_open value.
     */
    @JsonIgnore
    public boolean isOpen() {
        return toOpen;
    }

    @JsonIgnore
    public boolean isSuccess() {
        return success;
    }
}
