/*
 * Jackson-mapped top level of a search response: a custom_type string plus the page object, read
 * into EleSearchResultItem, which holds the count and the list of EleSearchItem entries.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class EleSearchResult {
    @JsonProperty(value = "custom_type")
    private String customType;
    /**
     * Bound to the page key; null when the response has no page.
     */
    @JsonProperty(value = "page")
    private EleSearchResultItem eleSearchResultItem;

    public EleSearchResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCustomType() {
        return customType;
    }

    public EleSearchResultItem getEleSearchResultItem() {
        return eleSearchResultItem;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setEleSearchResultItem(EleSearchResultItem eleSearchResultItem) {
        this.eleSearchResultItem = eleSearchResultItem;
    }
}
