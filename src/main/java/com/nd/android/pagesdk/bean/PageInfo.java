/*
 * Jackson-mapped page, as read by PageInfoCacheDao: the category_infos list of PageCategory
 * groups, each holding its entries. Unknown fields are ignored, and getCategories returns null
 * when the key is absent.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * A configurable page (e.g. the weibo square menu): its categories of entries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageInfo implements Serializable {
    @JsonProperty("category_infos")
    private List<PageCategory> categories;

    public PageInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PageCategory> getCategories() {
        return categories;
    }
}
