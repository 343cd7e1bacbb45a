/*
 * Writes debug log lines under the tag "SearchStatistics" when a search source starts or finishes.
 * They name the source code and, on completion, the keyword; nothing is counted or kept.
 */
package com.nd.sdp.android.common.search_widget.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Logs when each search source starts and completes a search.
 */
public final class SearchStatistics {
    private static final String TAG = "SearchStatistics";

    private SearchStatistics() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void onSearchStart(String sourceCode) {
        Log.d(TAG, "search start: " + sourceCode);
    }

    public static void onSearchCompleted(String sourceCode, String keyword) {
        Log.d(TAG, "search completed: " + sourceCode + " keyword: " + keyword);
    }
}
