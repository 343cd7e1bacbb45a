/*
 * Search condition for one page: the keyword comes from the mapper's input, offset and count from
 * the mapper, and the mode from the presenter.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

class PagedSearchCondition implements ISearchCondition {
    final PagedConditionMapper parent;
    final String keyword;

    PagedSearchCondition(PagedConditionMapper parent, String keyword) {
        this.parent = parent;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return parent.count;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getOffset() {
        return parent.offset;
    }

    @Override
    public SearchMode getSearchMode() {
        // Read live from the presenter, so a mode change is picked up whenever this getter runs;
        // unlike KeywordSearchCondition, ALL is returned as is.
        return parent.presenter.currentMode;
    }
}
