package com.nd.sdp.android.common.search_widget.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Search page settings: the key the search history is stored under, and list/text trimming.
 */
public final class SearchConfig {
    private static final String HISTORY_KEY = "search_widget";

    private SearchConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String get() {
        return HISTORY_KEY;
    }

    /** A new list of at most max items from the start of list. */
    public static <T> List<T> cutList(List<T> list, int max) {
        return new ArrayList<T>(list.subList(0, Math.min(max, list.size())));
    }

    /** text cut to max characters, ending with ellipsize when cut. */
    public static String ellipsize(String text, String ellipsize, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + ellipsize;
    }
}
