/*
 * Drops null and empty strings before the debounce, so blank queries never reach KeywordObserver.
 * TextUtils.isEmpty counts both null and zero-length strings as empty.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonEmptyFilter implements Func1<String, Boolean> {
    final SectionSearchPresenter parent;

    NonEmptyFilter(SectionSearchPresenter parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(String s) {
        return isNotEmpty(s);
    }

    public Boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }
}
