/*
 * Receives each keyword that survives the filters and the debounce in showLoading. It stores the
 * keyword on the presenter and starts a section search in the presenter's current mode.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class KeywordObserver implements Action1<String> {

    final SectionSearchPresenter parent;

    KeywordObserver(SectionSearchPresenter parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String key) {
        onKeywordChanged(key);
    }

    public void onKeywordChanged(String key) {
        Log.d(SectionSearchPresenter.TAG, "keyword updated " + key);
        // Stored before the search because SearchCompletedAction reads parent.keyword when it
        // builds the no-result title.
        parent.keyword = key;
        parent.doSectionSearch(parent.searchMode, key);
    }
}
