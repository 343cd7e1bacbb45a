/*
 * Converts a CharSequence to its String form for use in Rx map calls, passing null through as null
 * instead of throwing.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 
 * 从charSequence转为字符串
 * 
 */
public final class CharSequenceToString implements Func1<CharSequence, String> {
    public CharSequenceToString() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String call(CharSequence charSequence) {
        return charSequence == null ? null : charSequence.toString();
    }
}
