/*
 * Holds module setting items read from "items" and answers whether a given module type has its
 * status open. The constants hold type names that can be passed to isTypeStatusOpen, which scans
 * the items in list order.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ModuleSettings implements Serializable {
    @JsonProperty("items")
    private List<ModuleSettingItem> items;

    public static final String MODULE_SETTING_TYPE_NOTE = "note";
    public static final String MODULE_SETTING_TYPE_COLLECTION = "collection";
    public static final String MODULE_SETTING_TYPE_RANK = "rank";
    public static final String MODULE_SETTING_TYPE_CLASSMATE = "classmate";
    public static final String MODULE_SETTING_TYPE_FAQ = "faq";
    public static final String MODULE_SETTING_TYPE_COUPONS = "coupons";
    public static final String MODULE_SETTING_TYPE_EVALUATE = "evaluate";
    public static final String MODULE_SETTING_TYPE_SHARE = "share";

    public ModuleSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ModuleSettingItem> getItems() {
        return items;
    }

    // Status of the first item with the given type; false when none matches.
    public boolean isTypeStatusOpen(String type) {
        // A null list gives false, the same as an empty list or no match.
        if (items != null) {
            for (ModuleSettingItem item : items) {
                // equals runs on each item's type, so items scanned before a match need a non-null
                // type. The match is case-sensitive: "Note" misses "note". For items [note open,
                // note closed], "note" gives true.
                if (item.getType().equals(type)) {
                    return item.isStatusOpen();
                }
            }
        }
        return false;
    }

    public void setItems(List<ModuleSettingItem> items) {
        this.items = items;
    }
}
