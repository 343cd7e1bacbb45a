/*
 * Final map step of buildSearchObservable that removes duplicates from each section. It remembers
 * the items of the last UsuallySearchSource section and strips those items from a later
 * PersonSearchSource section, then drops repeats inside the section while keeping the first
 * occurrence in order.
 */
package com.nd.module_im.search_v2.fragment;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.source2.PersonSearchSource;
import com.nd.module_im.search_v2.source2.UsuallySearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import rx.functions.Func1;

class ResultMerger implements Func1 {
    final SearchFragment2 fragment;
    /**
     * Items of the last UsuallySearchSource section; null until one arrives. A new merger is built
     * for every query, so the items never carry over to the next query.
     */
    private List<SearchResultItem2> previousItems;

    ResultMerger(SearchFragment2 fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchFragment2.SearchSection merge(SearchFragment2.SearchSection section) {
        if (section.category instanceof UsuallySearchSource) {
            this.previousItems = section.items;
        } else if ((section.category instanceof PersonSearchSource) && this.previousItems != null) {
            section.items.removeAll(this.previousItems);
        }
        // LinkedHashSet keeps the first of equal items in their order, e.g. [a, b, a] becomes [a,
        // b]; the section gets a new list.
        section.items = new ArrayList(new LinkedHashSet(section.items));
        return section;
    }

    public Object call(Object sectionObject) {
        return merge((SearchFragment2.SearchSection) sectionObject);
    }
}
