/*
 * Turns a keyword into a search condition tied to the mode given at construction. doSectionSearch
 * builds one of these for each search, and the condition reads its mode back through this
 * function.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class ModeConditionFunc implements Func1<String, ISearchCondition> {
    final SectionSearchPresenter parent;
    final SearchMode mode;

    ModeConditionFunc(SectionSearchPresenter parent, SearchMode mode) {
        this.parent = parent;
        this.mode = mode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISearchCondition call(String key) {
        // The new condition keeps a reference to this function rather than a copy of the mode.
        return new ModeSearchCondition(this, key);
    }
}
