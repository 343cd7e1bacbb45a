/*
 * Filter in QueryTransformer's pipeline that stops null or empty queries before a search starts;
 * QueryDisplayAction has already reset the views for them. A query of only spaces is not empty and
 * passes.
 */
package com.nd.module_im.search_v2.fragment;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonBlankFilter implements Func1 {
    final QueryTransformer parent;

    NonBlankFilter(QueryTransformer parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean isNonBlank(String query) {
        return Boolean.valueOf(!TextUtils.isEmpty(query));
    }

    public Object call(Object queryObject) {
        return isNonBlank((String) queryObject);
    }
}
