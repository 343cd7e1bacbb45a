/*
 * Filter in the merged result stream that passes a result list only when it is non-null and holds
 * at least one item. Null or empty lists from the local or group searches never reach flattening.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class NonEmptyFilter implements Func1<List<? extends SearchResultItem2>, Boolean> {
    final SearchPresenter presenter;

    /*package*/ NonEmptyFilter(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * For example, null gives false, an empty list gives false and a one-item list gives true.
     */
    public Boolean isNonEmpty(List<? extends SearchResultItem2> items) {
        return items != null && !items.isEmpty();
    }

    @Override
    public Boolean call(List<? extends SearchResultItem2> items) {
        return isNonEmpty(items);
    }

}
