/*
 * Reduces several candidate texts to the single closest match of one keyword; each chained match
 * call may replace the best so far, and getBestMatch returns it.
 */
package com.nd.module_im.search_v2.match;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

public class MatchTracker {
    @NonNull
    private String keyword;
    private MatchType bestMatch = MatchType.NO_MATCH;

    public MatchTracker(@NonNull String keyword) {
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MatchTracker match(String text) {
        MatchType match = MatchType.classify(keyword, text);
        // A lower score is a closer match (results sort by ascending score); NO_MATCH never wins.
        if (match != MatchType.NO_MATCH && (bestMatch == MatchType.NO_MATCH || match.getScore() < bestMatch.getScore())) {
            // NO_MATCH scores Integer.MIN_VALUE, the lowest of all, which is why the condition has
            // to exclude it explicitly.
            bestMatch = match;
        }
        return this;
    }

    public MatchType getBestMatch() {
        return bestMatch == null ? MatchType.NO_MATCH : bestMatch;
    }

}
