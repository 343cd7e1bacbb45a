/*
 * Same test as NonEmptyKeywordFilter: a string passes unless TextUtils.isEmpty reports it null or
 * empty.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class ValidKeywordFilter implements Func1<String, Boolean> {

    final SearchMorePresenter presenter;

    ValidKeywordFilter(SearchMorePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(String s) {
        return !TextUtils.isEmpty(s);
    }
}
