/*
 * Response holding a total and a list of GroupDetail items, deserialized by Jackson from "total"
 * and "items". There is no ignoreUnknown annotation, so extra keys in the response follow the
 * ObjectMapper settings.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ResultGetRecomGroupList {
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = GroupDetail.class)
    private List<GroupDetail> list;

    public ResultGetRecomGroupList() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<GroupDetail> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<GroupDetail> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
