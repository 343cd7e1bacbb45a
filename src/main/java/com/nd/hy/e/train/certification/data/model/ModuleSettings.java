/*
 * Wraps the list of module switches read from the JSON items key and answers whether a named
 * module is switched on. The constants are the type names a caller passes to isTypeStatusOpen.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class ModuleSettings implements Serializable {

    @JsonProperty("items")
    private List<ModuleSettingItem> items;

    /**
     * Compared with each item's type in isTypeStatusOpen; the match is exact and case-sensitive.
     */
    public static final String MODULE_SETTING_TYPE_NOTE = "note";
    public static final String MODULE_SETTING_TYPE_COLLECTION = "collection";
    public static final String MODULE_SETTING_TYPE_SHARE = "share";
    public static final String MODULE_SETTING_TYPE_CLASSMATE = "classmate";
    public static final String MODULE_SETTING_TYPE_COUPONS = "coupons";
    public static final String MODULE_SETTING_TYPE_FAQ = "faq";
    public static final String MODULE_SETTING_TYPE_RANK = "rank";
    public static final String MODULE_SETTING_TYPE_EVALUATE = "evaluate";

    public ModuleSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ModuleSettingItem> getItems() {
        return items;
    }

    /**
     * Scans items in list order and returns the status of the first item whose type equals the
     * argument; a null list or no match gives false. For items [note open, share closed], asking
     * for share gives false and asking for rank also gives false. Each item's type must be
     * non-null, since equals is called on it.
     */
    public boolean isTypeStatusOpen(String type) {
        if (this.items != null) {
            Iterator<ModuleSettingItem> iterator = this.items.iterator();

            while (iterator.hasNext()) {
                ModuleSettingItem moduleSettingItem = iterator.next();
                if (moduleSettingItem.getType().equals(type)) {
                    return moduleSettingItem.isStatusOpen();
                }
            }
        }

        return false;
    }

    public void setItems(List<ModuleSettingItem> items) {
        this.items = items;
    }

}
