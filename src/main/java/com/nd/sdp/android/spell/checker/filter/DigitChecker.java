package com.nd.sdp.android.spell.checker.filter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Tells words that hold a digit (numbers, "3rd", "mp3"): they are not spelling mistakes.
 */
public class DigitChecker {

    public DigitChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isDigit(String word) {
        if (word == null) {
            return false;
        }
        for (int i = 0; i < word.length(); i++) {
            if (Character.isDigit(word.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
