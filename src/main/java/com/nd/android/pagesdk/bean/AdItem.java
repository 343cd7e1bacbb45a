/*
 * Jackson-mapped advert item: the content entry id of its picture, plus the web url or component
 * address a tap leads to. Unknown JSON fields are ignored, and it is Serializable like AdSimple,
 * which holds a list of these.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * One advert picture (content-service dentry) and where a tap leads (web url or cmp page).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdItem implements Serializable {
    @JsonProperty("dentry_id")
    private String dentryId;
    @JsonProperty("url")
    private String url;
    @JsonProperty("cmp")
    private String cmp;

    public AdItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDentryId() {
        return dentryId;
    }

    public String getUrl() {
        return url;
    }

    public String getCmp() {
        return cmp;
    }
}
