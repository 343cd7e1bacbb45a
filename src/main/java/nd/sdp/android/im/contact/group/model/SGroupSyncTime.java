/*
 * Response of the time sync interface. Jackson sets listTime and relatedListTime through the
 * setters annotated with "list_time" and "related_list_time", ignoring other keys. Both times are
 * kept as the raw strings from the response and are not parsed here.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 时间同步接口返回的JSON格式。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SGroupSyncTime {

    /**
     * Public so that other code can use the same JSON keys that the setter annotations bind.
     */
    public final static String JSON_PROPERTY_LIST_TIME = "list_time";
    public final static String JSON_PROPERTY_RELATED_LIST_TIME = "related_list_time";

    /**
     * Each field stays null when its key is missing from the response.
     */
    private String listTime;
    private String relatedListTime;

    public SGroupSyncTime() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getListTime() {
        return listTime;
    }

    public String getRelatedListTime() {
        return relatedListTime;
    }

    @JsonProperty(JSON_PROPERTY_LIST_TIME)
    public void setListTime(String listTime) {
        this.listTime = listTime;
    }

    @JsonProperty(JSON_PROPERTY_RELATED_LIST_TIME)
    public void setRelatedListTime(String relatedListTime) {
        this.relatedListTime = relatedListTime;
    }
}
