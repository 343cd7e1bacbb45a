/*
 * Passes only result lists that are non-null and hold at least one item, so empty searches add
 * nothing to the merged stream.
 */
package com.nd.module_im.search_v2.sources;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class NonEmptyFilter implements Func1<List<? extends SearchResultItem2>, Boolean> {
    final BaseSearchProvider provider;

    NonEmptyFilter(BaseSearchProvider provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<? extends SearchResultItem2> l) {
        return l != null && !l.isEmpty();
    }
}
