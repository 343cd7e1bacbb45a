/*
 * Read-only Jackson bean: the JSON array "items" fills a private list that has a getter and no
 * setter.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The official accounts the user subscribes to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPspSubInfoList {
    /**
     * contentAs binds every element as OfficialAccountDetail.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = OfficialAccountDetail.class)
    private List<OfficialAccountDetail> items;

    public ResultGetPspSubInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This is null when the reply lacked "items", a case that initMyOfficialAccounts in
     * MyOfficialAccounts checks before touching the store.
     */
    public List<OfficialAccountDetail> getItems() {
        return items;
    }
}
