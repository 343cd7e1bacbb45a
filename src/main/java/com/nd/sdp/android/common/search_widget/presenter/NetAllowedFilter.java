/*
 * Lets the keyword through unless the presenter is in NET mode with network search disallowed.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NetAllowedFilter implements Func1<String, Boolean> {
    final SectionSearchPresenter parent;

    NetAllowedFilter(SectionSearchPresenter parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(String s) {
        return isNetAllowed(s);
    }

    public Boolean isNetAllowed(String keyword) {
        // Example: in LOCAL mode it passes whatever netAllowed is, and in NET mode it passes only
        // when netAllowed is true. The keyword argument is never examined.
        return SearchMode.NET != parent.searchMode || parent.netAllowed;
    }
}
