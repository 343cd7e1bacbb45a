/*
 * Holds one piece of a sentence with its offsets and a link flag in public, mutable fields. The
 * three-argument constructor makes a non-link section. toString prints all four fields for logs.
 */
package com.nd.sdp.android.spell.checker.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A piece of a sentence: plain text to check, or a link to leave alone.
 */
public class CheckSection {

    public boolean isLinkType;
    public String section;
    public int start;
    public int end;

    public CheckSection(String section, int start, int end) {
        this(false, section, start, end);
    }

    public CheckSection(boolean isLinkType, String section, int start, int end) {
        this.isLinkType = isLinkType;
        this.section = section;
        this.start = start;
        this.end = end;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        return "CheckSection{link=" + isLinkType + ", section=" + section + ", start=" + start + ", end=" + end + "}";
    }
}
