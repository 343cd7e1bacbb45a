/*
 * Jackson target for the blacklist page reply that keeps only uris. "total" fills total, and the
 * "items" array is read as BlackListUser objects through setBlackList, which reduces them to their
 * uri strings.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回ResultGetBlacklist结构信息
 */
public class ResultGetBlackList {
    @JsonProperty("total")
    private int total;

    private List<String> blackList;

    public ResultGetBlackList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getBlackList() {
        return blackList;
    }

    public int getTotal() {
        return total;
    }

    @JsonProperty("items")
    @JsonDeserialize(contentAs = BlackListUser.class)
    public void setBlackList(List<BlackListUser> list) {
        // A null items array leaves blackList as it was, which is null on a new object. Otherwise,
        // e.g., users with uris "a" and "b" become ["a", "b"] in the same order.
        if (list != null) {
            blackList = new ArrayList<>(list.size());
            for (BlackListUser user : list) {
                blackList.add(user.uri);
            }
        }
    }
}
