/*
 * Passes any non-null object, so a null local search result is dropped before ListCaster casts it.
 */
package com.nd.module_im.search_v2.sources;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonNullFilter implements Func1<Object, Boolean> {
    final BaseSearchProvider provider;

    NonNullFilter(BaseSearchProvider provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Object o) {
        return o != null;
    }
}
