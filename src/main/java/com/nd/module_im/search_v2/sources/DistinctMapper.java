/*
 * Deduplicates each result list against the provider's shared seenKeys set, keeping the first item
 * for each key and recording every new key. Example: with seenKeys {A}, the input [A,B,B] gives
 * [B] and leaves the set as {A,B}.
 */
package com.nd.module_im.search_v2.sources;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class DistinctMapper implements Func1<List<? extends SearchResultItem2>, List<? extends SearchResultItem2>> {
    final BaseSearchProvider provider;

    DistinctMapper(BaseSearchProvider provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<? extends SearchResultItem2> call(List<? extends SearchResultItem2> l) {
        ArrayList<SearchResultItem2> newItems = new ArrayList<>();
        for (SearchResultItem2 item : l) {
            // The key is recorded as soon as its item passes, so a repeat inside the same list is
            // dropped too.
            if (!provider.seenKeys.contains(item.getKey())) {
                provider.seenKeys.add(item.getKey());
                newItems.add(item);
            }
        }

        return newItems;
    }
}
