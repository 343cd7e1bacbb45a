/*
 * Holds one user's read state as Jackson maps it from the uid and read JSON fields, skipping any
 * other properties.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptDetailInfo {

    @JsonProperty("uid")
    private String uid;

    /**
     * Defaults to false when the JSON has no read field; its setter is named setIsRead.
     */
    @JsonProperty("read")
    private boolean read;

    public ReceiptDetailInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUid() {
        return uid;
    }

    public boolean isRead() {
        return read;
    }

    public void setIsRead(boolean read) {
        this.read = read;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
