package com.nd.hy.android.enroll.model;

import com.nd.sdp.imapp.fix.Hack;

/** One option of a multiple-choice form item, and whether it is ticked. */
public class EnrollCbItem {
    private String value;
    private boolean selected;

    public EnrollCbItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
