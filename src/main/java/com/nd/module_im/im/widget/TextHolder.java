package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Span over an "@name" in the input; it carries the uid of the person mentioned.
 */
public class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
