/*
 * Describes a first-page request: the keyword as given, offset 0, a count of 7, and the mode of
 * the ModeConditionFunc that created it.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

class ModeSearchCondition implements ISearchCondition {
    final ModeConditionFunc parent;
    final String keyword;

    ModeSearchCondition(ModeConditionFunc parent, String keyword) {
        this.parent = parent;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // Seven items are asked of each provider. onSearchResult keeps at most three in a section
        // and uses a count above three only to decide whether the footer shows.
        return 7;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public SearchMode getSearchMode() {
        return parent.mode;
    }
}
