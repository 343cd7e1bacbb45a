/*
 * Used with flatMapIterable to turn each result list into its separate items, so every later step
 * sees single SearchResultItem2 values.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class ResultFlattener implements Func1<List<? extends SearchResultItem2>, Iterable<? extends SearchResultItem2>> {
    final SearchPresenter presenter;

    /*package*/ ResultFlattener(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the list itself as the Iterable. flatMapIterable then emits its items in list order,
     * so a three-item list gives three emissions.
     */
    public Iterable<? extends SearchResultItem2> flatten(List<? extends SearchResultItem2> items) {
        return items;
    }

    @Override
    public Iterable<? extends SearchResultItem2> call(
            List<? extends SearchResultItem2> items) {
        return flatten(items);
    }

}
