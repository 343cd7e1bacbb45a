/*
 * Response of the group list query, read by Jackson. total comes from "total", and each element of
 * "items" is built as a GroupNode. Any other keys in the response are skipped because of
 * ignoreUnknown.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 *  获取sdp上群列表接口的返回结果。
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupList {
    /**
     * Kept exactly as given in the response. It is not computed from the size of list.
     */
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = GroupNode.class)
    private List<GroupNode> list;

    public ResultGetGroupList() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<GroupNode> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<GroupNode> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
