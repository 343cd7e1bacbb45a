/*
 * Response of the group notice query. Jackson fills notices from "items" as GroupNotice objects
 * and total from "total". There is no ignoreUnknown annotation, so how extra keys are handled
 * depends on the ObjectMapper settings.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 *  获取群公告的返回数据结构。
 */

public class ResultGetGroupNoticeList {


    @JsonProperty("items")
    @JsonDeserialize(contentAs = GroupNotice.class)
    private List<GroupNotice> notices;

    @JsonProperty("total")
    private int total;

    public ResultGetGroupNoticeList() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<GroupNotice> getNotices() {
        return notices;
    }

    public int getTotal() {
        return total;
    }

    public void setNotices(List<GroupNotice> notices) {
        this.notices = notices;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
