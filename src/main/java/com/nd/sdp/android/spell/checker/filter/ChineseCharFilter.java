/*
 * Marks chars in the CJK ideograph, CJK symbol, halfwidth and fullwidth form and general
 * punctuation Unicode blocks as unchecked, so spell checking runs only over the text between them.
 */
package com.nd.sdp.android.spell.checker.filter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Leaves CJK ideographs and CJK punctuation unchecked.
 */
public class ChineseCharFilter implements CharFilter {

    public ChineseCharFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isUncheckChar(char c) {
        // UnicodeBlock.of gives null for a char in no block, so such a char matches none of the
        // tests and stays checked.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }
}
