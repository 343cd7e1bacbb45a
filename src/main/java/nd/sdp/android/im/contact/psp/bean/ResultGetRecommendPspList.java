/*
 * Wraps a server response of recommended account details with an integer flag. Items are bound as
 * OfficialAccountDetail, and unknown keys are ignored.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetRecommendPspList {

    @JsonProperty("items")
    @JsonDeserialize(contentAs = OfficialAccountDetail.class)
    private List<OfficialAccountDetail> items;

    /**
     * Read from the JSON key "if" and left at 0 when that key is absent.
     */
    @JsonProperty("if")
    private int hasMore = 0;

    public ResultGetRecommendPspList() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getHasMore() {
        return hasMore;
    }

    public List<OfficialAccountDetail> getItems() {
        return items;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setItems(List<OfficialAccountDetail> items) {
        this.items = items;
    }
}
