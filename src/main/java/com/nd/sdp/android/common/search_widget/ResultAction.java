/*
 * Rx action for SearchHistory values: call hands each emitted result to handleResult, whose body
 * is empty, so a result reaching it changes nothing.
 */
package com.nd.sdp.android.common.search_widget;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ResultAction implements Action1<SearchHistory> {

    final SearchActivity activity;

    ResultAction(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(SearchHistory result) {
        handleResult(result);
    }

    public void handleResult(SearchHistory result) {

    }
}
