/*
 * Mapping step of the contact search stream that returns a new list holding only the items
 * RecentCache does not contain, in their original order, so people already recorded by the recent
 * provider are not listed again. The input list itself is left unchanged.
 */
package com.nd.module_im.search_v2.sources;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class FilterOwnResults implements Func1<List<com.nd.module_im.search_v2.item.SearchResultItem2>, List<com.nd.module_im.search_v2.item.SearchResultItem2>> {
    final ChatItemHolder provider;

    FilterOwnResults(ChatItemHolder provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<com.nd.module_im.search_v2.item.SearchResultItem2> call(List<com.nd.module_im.search_v2.item.SearchResultItem2> data) {
        return filterResults(data);
    }

    /**
     * Example: input [A, B, C] with only B cached gives [A, C]; with an empty cache the result is
     * a copy of all three.
     */
    public List<com.nd.module_im.search_v2.item.SearchResultItem2> filterResults(List<com.nd.module_im.search_v2.item.SearchResultItem2> data) {
        List<com.nd.module_im.search_v2.item.SearchResultItem2> result = new ArrayList<>();
        for (com.nd.module_im.search_v2.item.SearchResultItem2 resultItem :
                data) {
            if (!com.nd.module_im.search_v2.widget.RecentCache.INSTANCE.contains(resultItem)) {
                result.add(resultItem);
            }
        }
        return result;
    }
}
