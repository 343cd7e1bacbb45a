/*
 * Jackson-bound language list response: "count" maps to count and "items" maps to an array of
 * LanguageItemInfo. count is stored as received and is never derived from the array length.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LanguageInfo {
    @JsonProperty("count")
    private int count;
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public LanguageItemInfo[] getItemInfo() {
        return itemInfo;
    }
    public void setItemInfo(LanguageItemInfo[] itemInfo) {
        this.itemInfo = itemInfo;
    }
    @JsonProperty("items")
    private LanguageItemInfo[] itemInfo;
}
