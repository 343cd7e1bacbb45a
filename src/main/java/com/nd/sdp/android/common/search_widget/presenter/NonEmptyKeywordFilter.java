/*
 * Passes a keyword only when TextUtils.isEmpty is false, so null and the empty string are dropped
 * while a string holding just a space passes.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonEmptyKeywordFilter implements Func1<String, Boolean> {
    final SearchMorePresenter presenter;

    NonEmptyKeywordFilter(SearchMorePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(String keyword) {
        return !TextUtils.isEmpty(keyword);
    }
}
