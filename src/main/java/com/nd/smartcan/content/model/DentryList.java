/*
 * Jackson model for one page of dentries, read from the "items" array; other keys are skipped.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * A page of dentries as the content service lists them: {"items":[...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DentryList {

    /**
     * A compile-time constant, so the annotation below can use it.
     */
    private static final String KEY_ITEMS = "items";

    @JsonProperty(KEY_ITEMS)
    private List<Dentry> mDentries;

    public DentryList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Dentry> getDentries() {
        // Null when the JSON had no "items" key, because the field has no initial value.
        return mDentries;
    }

    public void setDentries(List<Dentry> dentries) {
        mDentries = dentries;
    }
}
