package com.nd.android.backpacksystem.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Body of a give request: the text message, the voice message url and an optional award. It is
 * an ItemLog so that the item log dao can post it; fields left unset are not sent.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class GiveRequest extends ItemLog {

    @JsonProperty("award")
    private String award;

    public GiveRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }
}
