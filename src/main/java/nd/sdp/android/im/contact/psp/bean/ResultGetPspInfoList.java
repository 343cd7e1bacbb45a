/*
 * Wraps one server response listing official account details, with items bound as
 * OfficialAccountDetail and a count. Unknown keys are ignored.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPspInfoList {

    @JsonProperty("items")
    @JsonDeserialize(contentAs = OfficialAccountDetail.class)
    private List<OfficialAccountDetail> items;

    /**
     * Stored as received and never checked against items.size(). It stays 0 when the key is
     * absent.
     */
    @JsonProperty("count")
    private int count = 0;

    public ResultGetPspInfoList() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public List<OfficialAccountDetail> getItems() {
        // Null when the response has no items key.
        return items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<OfficialAccountDetail> items) {
        this.items = items;
    }
}
