/*
 * Map step after the local search that casts the provider's untyped result to a list of result
 * items, so it can be merged with the group searches.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class ResultCaster implements Func1<Object, List<? extends SearchResultItem2>> {
    final SearchPresenter presenter;

    /*package*/ ResultCaster(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The cast is unchecked: a non-list value fails here with ClassCastException, while a list of
     * other element types fails only later, where an element is read. A null passes through and
     * NonEmptyFilter drops it.
     */
    @SuppressWarnings("unchecked")
    public List<? extends SearchResultItem2> toList(Object results) {
        return (List<? extends SearchResultItem2>) results;
    }

    @Override
    public List<? extends SearchResultItem2> call(Object results) {
        return toList(results);
    }

}
