/*
 * Jackson-mapped group of page entries, kept under the item_infos key; a PageInfo lists these
 * categories, and unknown fields are ignored.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PageCategory implements Serializable {
    @JsonProperty("item_infos")
    private List<PageCategoryItem> itemInfos;

    public PageCategory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PageCategoryItem> getItemInfos() {
        return itemInfos;
    }
}
