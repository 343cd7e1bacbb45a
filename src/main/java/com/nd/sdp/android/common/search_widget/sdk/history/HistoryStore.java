/*
 * Stores one SearchHistory per page uri and portal code as a JSON string in a private
 * shared-preferences file, converting with Jackson in both directions. load gives null when
 * nothing is stored, save overwrites the entry and remove deletes it. All three build the same
 * key, so they address one entry.
 */
package com.nd.sdp.android.common.search_widget.sdk.history;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.prefs.PrefsHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * Keeps each portal's search history as JSON in shared preferences, keyed by page uri and portal code.
 */
public final class HistoryStore {
    private static final String PREFS_NAME = "search_widget_history";
    /**
     * One mapper is shared by all calls, since Jackson's ObjectMapper can be reused once
     * configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private HistoryStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String key(String uri, String portalCode) {
        // Joins the two parts with '#', so uri "a" and code "b" give the key "a#b".
        return uri + "#" + portalCode;
    }

    public static SearchHistory load(Context context, String uri, String portalCode) throws IOException {
        String json = PrefsHelper.getString(context, PREFS_NAME, key(uri, portalCode));
        // A missing or empty string yields null instead of a parse error; malformed JSON still
        // throws from readValue as an IOException.
        return TextUtils.isEmpty(json) ? null : MAPPER.readValue(json, SearchHistory.class);
    }

    public static void save(Context context, String uri, String portalCode, SearchHistory history) throws IOException {
        // The whole history is written over the previous value; there is no merging with what was
        // stored.
        PrefsHelper.putString(context, PREFS_NAME, key(uri, portalCode), MAPPER.writeValueAsString(history));
    }

    public static void remove(Context context, String uri, String portalCode) {
        PrefsHelper.remove(context, PREFS_NAME, key(uri, portalCode));
    }
}
