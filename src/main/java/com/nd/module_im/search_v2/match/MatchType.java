/*
 * Grades how a text contains a keyword, ignoring case, as an exact, prefix, substring or no match,
 * each with a score where lower means closer.
 */
package com.nd.module_im.search_v2.match;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

public enum MatchType {
    /**
     * 完全匹配
     */
    COMPLETELY(0),
    /**
     * 前缀匹配
     */
    START(1),
    /**
     * 中间匹配
     */
    CENTER(2),
    /**
     * 无匹配
     */
    NO_MATCH(Integer.MIN_VALUE);

    private final int score;

    MatchType(int score) {
        this.score = score;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MatchType classify(@NonNull String keyword, String text) {
        if (text == null) {
            return NO_MATCH;
        }
        String lowerText = text.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();

        // The checks run from strictest to loosest because an equal text also starts with and
        // contains the keyword; for keyword "li", "LI" gives COMPLETELY, "Lily" START and "Ali"
        // CENTER.
        if (lowerText.equals(lowerKeyword)) {
            return COMPLETELY;
        } else if (lowerText.startsWith(lowerKeyword)) {
            return START;
        } else if (lowerText.contains(lowerKeyword)) {
            return CENTER;
        } else {
            return NO_MATCH;
        }
    }

    public int getScore() {
        return score;
    }
}
