/*
 * Wraps each keyword in a KeywordSearchCondition that links back to this mapper, so the condition
 * reads the presenter's live mode and the searchMode fixed here.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class KeywordConditionMapper implements Func1<String, ISearchCondition> {
    final SearchMorePresenter presenter;
    final SearchMode searchMode;

    KeywordConditionMapper(SearchMorePresenter presenter, SearchMode searchMode) {
        this.presenter = presenter;
        this.searchMode = searchMode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISearchCondition call(String keyword) {
        // A new condition is built for every keyword; nothing is cached.
        return new KeywordSearchCondition(this, keyword);
    }
}
