/*
 * Pairs a display name with a flag: true (fromValue) for a real name, and false (fromKey) when the
 * key itself serves as the name. getDisplayNameExceptKey uses this flag to skip key placeholders,
 * and toCharSequence drops it.
 */
package com.nd.module_im.contactCache;

import android.support.v4.util.Pair;

import rx.functions.Func1;

public class NameValue extends Pair<Boolean, CharSequence> {
    public NameValue(Boolean isIo, CharSequence sequence) {
        super(isIo, sequence);
    }

    public static NameValue fromKey(CharSequence key) {
        return new NameValue(false, key);
    }

    public static NameValue fromValue(CharSequence key) {
        return new NameValue(true, key);
    }

    public static Func1<NameValue, CharSequence> toCharSequence() {
        return new Func1<NameValue, CharSequence>() {
            @Override
            public CharSequence call(NameValue nameValue) {
                return nameValue.second;
            }
        };
    }
}
