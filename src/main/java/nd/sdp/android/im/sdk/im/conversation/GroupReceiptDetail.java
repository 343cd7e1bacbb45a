/*
 * Receives a JSON reply whose items array Jackson turns into ReceiptDetailInfo entries and whose
 * total field fills the count; unknown properties are skipped.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupReceiptDetail {

    /**
     * Stays null when the JSON has no items field, so readers of getDetailInfoList must handle
     * null as well as an empty list.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ReceiptDetailInfo.class)
    private List<ReceiptDetailInfo> detailInfoList;

    @JsonProperty("total")
    @JsonDeserialize(contentAs = Integer.class)
    private int total;

    public GroupReceiptDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ReceiptDetailInfo> getDetailInfoList() {
        return detailInfoList;
    }

    public int getTotal() {
        return total;
    }

    public void setDetailInfoList(List<ReceiptDetailInfo> detailInfoList) {
        this.detailInfoList = detailInfoList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
