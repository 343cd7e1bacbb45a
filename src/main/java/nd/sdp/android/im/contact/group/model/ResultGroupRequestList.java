/*
 * Response of the join-request query. Jackson fills groupRequests from "items" as GroupRequest
 * objects and total from "total", ignoring other keys.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 *  获取所有的加群请求的响应数据结构。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupRequestList {
    /**
     * Both fields are package-private, so classes in this package can read and write them
     * directly, not only through the getters and setters.
     */
    @JsonProperty("total")
    int total;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = GroupRequest.class)
    List<GroupRequest> groupRequests;

    public ResultGroupRequestList() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<GroupRequest> getGroupRequests() {
        return groupRequests;
    }

    public int getTotal() {
        return total;
    }

    public void setGroupRequests(List<GroupRequest> groupRequests) {
        this.groupRequests = groupRequests;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
