/*
 * Joins the toString values of its non-null arguments with newlines; for ("a", null, "b") it
 * returns "a", newline, "b", and with no non-null arguments it returns an empty string.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.FuncN;

/**
 * Joins the latest preview line of each forwarded message, one per line.
 */
final class TextJoinFunc implements FuncN<String> {

    TextJoinFunc() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String call(Object... args) {
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            if (arg == null) {
                continue;
            }
            // Checking the length keeps a newline from coming before the first kept item.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(arg.toString());
        }
        return builder.toString();
    }
}
