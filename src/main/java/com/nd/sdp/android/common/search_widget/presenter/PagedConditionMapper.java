/*
 * Builds a PagedSearchCondition for each keyword, with offset and count fixed when the mapper is
 * constructed, so every keyword it maps gets the same page.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PagedConditionMapper implements Func1<String, ISearchCondition> {
    final SearchMorePresenter presenter;
    final int offset;
    final int count;

    PagedConditionMapper(SearchMorePresenter owner, int offset, int count) {

        this.presenter = owner;
        this.offset = offset;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISearchCondition call(String keyword) {
        return new PagedSearchCondition(this, keyword);
    }
}
