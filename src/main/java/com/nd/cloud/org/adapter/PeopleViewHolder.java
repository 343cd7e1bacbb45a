/*
 * Holds the views of a person row: avatar, name, job, admin image, principal and state labels, and
 * a check mark. Every field is public and starts null, so the code using the holder assigns and
 * reads them directly.
 */
package com.nd.cloud.org.adapter;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Views of a person row (co_org_item_people).
 */
public class PeopleViewHolder {

    public ImageView avatar;
    public TextView name;
    public TextView job;
    public ImageView admin;
    public TextView principal;
    public TextView state;
    public CheckedTextView checked;

    public PeopleViewHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
