/*
 * Wraps a history search response: the page of HistoryMsg items and the server's total match
 * count.
 */
package nd.sdp.android.im.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 搜索历史消息的结果
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHistoryMsgResult {
    /**
     * contentAs makes Jackson build each list element as HistoryMsg.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = HistoryMsg.class)
    private List<HistoryMsg> historyMsgs;

    /**
     * Total from "total", may exceed the size of historyMsgs.
     */
    @JsonProperty("total")
    private long searchTotalCount;

    public SearchHistoryMsgResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<HistoryMsg> getHistoryMsgs() {
        return historyMsgs;
    }

    public long getSearchTotalCout() {
        return searchTotalCount;
    }

}
