/*
 * Orders display names by their first character, ignoring case and full-width forms. Names that
 * share that character are ordered by plain String comparison. When first characters differ in
 * kind, symbols and empty names come first, then digits, then letters. Letters include Chinese
 * characters.
 */
package com.nd.module_im.group.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Comparator;

public class NameComparator implements Serializable, Comparator<String> {

    public NameComparator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any character that is neither a digit nor a letter, the space included, gets -1. That puts
     * it ahead of digits (0) and letters (1) in compareName.
     */
    public static int charType(char c) {
        if (Character.isDigit(c)) {
            return 0;
        }
        if (Character.isLetter(c)) {
            return 1;
        }
        // 其他特殊符号
        return -1;
    }

    public static String toHalfWidth(String strInput) {
        char[] c = strInput.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space U+3000 becomes an ordinary space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms U+FF01 to U+FF5E map to ASCII 0x21 to 0x7E by subtracting 0xFEE0.
            // For example '１' (65297) becomes '1' (49).
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    @Override
    public int compare(String name1, String name2) {
        return compareName(name1, name2);
    }

    public int compareName(String name1, String name2) {
        // Null or empty names compare as a space, so their type is -1 and they sort before digits
        // and letters.
        char c1 = TextUtils.isEmpty(name1) ? ' ' : toHalfWidth(name1).charAt(0);
        char c2 = TextUtils.isEmpty(name2) ? ' ' : toHalfWidth(name2).charAt(0);
        int result = Character.toUpperCase(c1) - Character.toUpperCase(c2);
        if (result == 0) {
            // When first characters tie, null sorts before non-null (0 - 1 = -1). Otherwise the
            // original, case-sensitive names decide, so "apple" versus "Apple" uses 'a' - 'A' =
            // 32.
            result = name1 == null || name2 == null
                    ? (name1 == null ? 0 : 1) - (name2 == null ? 0 : 1)
                    : name1.compareTo(name2);
        } else {
            int type1 = charType(c1);
            int type2 = charType(c2);
            // A difference in type replaces the character difference. "a" versus "1" gives 'A' -
            // '1' = 16, but the type difference 1 - 0 = 1 becomes the result.
            int typeResult = type1 - type2;
            if (typeResult != 0) {
                result = typeResult;
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        // Because && binds tighter than ||, any NameComparator instance counts as equal.
        return object != null && object instanceof NameComparator || super.equals(object);
    }

    @Override
    public int hashCode() {
        return super.hashCode() + 17;
    }

}
