/*
 * Filter in buildSearchObservable that drops null sections and sections whose item list is empty,
 * so ResultMerger and the adapter only receive sources that found something.
 */
package com.nd.module_im.search_v2.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonEmptyResultFilter implements Func1 {
    final SearchFragment2 fragment;

    NonEmptyResultFilter(SearchFragment2 fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean hasItems(SearchFragment2.SearchSection section) {
        return Boolean.valueOf(section != null && !section.items.isEmpty());
    }

    public Object call(Object sectionObject) {
        return hasItems((SearchFragment2.SearchSection) sectionObject);
    }
}
