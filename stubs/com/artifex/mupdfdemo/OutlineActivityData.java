// Stand-in for MuPDF's com.artifex.mupdfdemo.OutlineActivityData (MuPDF demo, not on Maven Central).
// Holds the outline state shared between the reader and its outline page.
package com.artifex.mupdfdemo;

public class OutlineActivityData {
    public int position;
    private static OutlineActivityData singleton;

    public static void set(OutlineActivityData d) {
        singleton = d;
    }

    public static OutlineActivityData get() {
        if (singleton == null) {
            singleton = new OutlineActivityData();
        }
        return singleton;
    }
}
