package com.nd.module_collections.ui.widget.num_click;

import android.text.method.LinkMovementMethod;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Movement method that lets the clickable spans of a selectable text be clicked.
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {
    public ClickableLinkMovementMethod() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
