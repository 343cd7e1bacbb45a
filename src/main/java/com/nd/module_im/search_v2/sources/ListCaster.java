/*
 * Casts the raw object from a local search to a result list. Only the List type is checked at run
 * time, not the element types, so a wrong element fails later where the item is used.
 */
package com.nd.module_im.search_v2.sources;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class ListCaster implements Func1<Object, List<? extends SearchResultItem2>> {
    final BaseSearchProvider provider;

    ListCaster(BaseSearchProvider provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<? extends SearchResultItem2> call(Object o) {
        return ((List<SearchResultItem2>) o);
    }
}
