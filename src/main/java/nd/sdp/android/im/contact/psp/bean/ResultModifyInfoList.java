/*
 * Wraps a list of OAModifyInfo entries together with an update_time value from the same response.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ResultModifyInfoList {
    /**
     * contentAs makes each element bind as OAModifyInfo rather than a generic map.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = OAModifyInfo.class)
    private List<OAModifyInfo> items;
    /**
     * Stays 0 when update_time is missing from the response.
     */
    @JsonProperty("update_time")
    private long updateTime = 0;

    public ResultModifyInfoList() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<OAModifyInfo> getItems() {
        return items;
    }

    public long getUpdate_time() {
        return updateTime;
    }

    public void setItems(List<OAModifyInfo> items) {
        this.items = items;
    }

    public void setUpdate_time(long update_time) {
        this.updateTime = update_time;
    }

}
