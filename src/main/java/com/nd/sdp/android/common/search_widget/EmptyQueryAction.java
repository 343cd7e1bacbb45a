/*
 * Rx action that reacts to query text only when it switches between empty and non-empty, asking
 * SearchActivity to route results for the new query. The shared one-element list holds the last
 * emptiness state, and index 0 must hold a Boolean before the first call.
 */
package com.nd.sdp.android.common.search_widget;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class EmptyQueryAction implements Action1<String> {

    final SearchActivity activity;
    final List emptyFlag;

    EmptyQueryAction(SearchActivity activity, List emptyFlag) {
        this.activity = activity;
        this.emptyFlag = emptyFlag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String q) {
        onQuery(q);
    }

    public void onQuery(String q) {
        // Example: with the flag true (last query empty) and q "ab", results are routed once and
        // the flag becomes false; a following "abc" is ignored because the flag is already false.
        if ((boolean) emptyFlag.get(0) && !TextUtils.isEmpty(q)) {
            activity.routeResults(activity.providerIds, activity.searchMode, q,
                    activity.innerStart);
            emptyFlag.set(0, false);
        }

        // Going back to empty routes once with the empty string and sets the flag, so repeated
        // empty values do nothing.
        if (!(boolean) emptyFlag.get(0) && TextUtils.isEmpty(q)) {
            activity.routeResults(activity.providerIds, activity.searchMode, q,
                    activity.innerStart);
            emptyFlag.set(0, true);
        }
    }
}
