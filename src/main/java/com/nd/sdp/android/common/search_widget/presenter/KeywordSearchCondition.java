/*
 * First-page search condition whose size and mode depend on the presenter's currentMode, which is
 * read each time a getter runs rather than when the condition is built.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

class KeywordSearchCondition implements ISearchCondition {
    final KeywordConditionMapper parent;
    final String keyword;

    KeywordSearchCondition(KeywordConditionMapper parent, String keyword) {
        this.parent = parent;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // In ALL mode a page holds 7 items, otherwise 20; for example, a presenter in LOCAL mode
        // gets 20.
        if (SearchMode.ALL == parent.presenter.currentMode) {
            return 7;
        }
        return 20;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getOffset() {
        // Always the first page.
        return 0;
    }

    @Override
    public SearchMode getSearchMode() {
        // ALL is mapped to LOCAL; any other presenter mode yields the mapper's searchMode, not the
        // presenter's.
        return SearchMode.ALL == parent.presenter.currentMode ? SearchMode.LOCAL : parent.searchMode;
    }
}
