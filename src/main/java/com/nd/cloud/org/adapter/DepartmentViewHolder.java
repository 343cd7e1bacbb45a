/*
 * Holds the two checkable text views of a department row: name and check mark. Both fields are
 * public and stay null until assigned.
 */
package com.nd.cloud.org.adapter;

import android.widget.CheckedTextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Views of a department row (co_org_item_people_department).
 */
public class DepartmentViewHolder {

    public CheckedTextView name;
    public CheckedTextView checked;

    public DepartmentViewHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
