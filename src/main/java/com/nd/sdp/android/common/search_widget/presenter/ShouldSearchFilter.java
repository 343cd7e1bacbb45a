/*
 * Filter for the initial keyword in startSearch: it passes when the current mode is not NET, and
 * in NET mode only if allowLocal is set. The keyword text itself is never checked.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class ShouldSearchFilter implements Func1<String, Boolean> {
    final SearchMorePresenter presenter;

    ShouldSearchFilter(SearchMorePresenter p) {
        this.presenter = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(String keyword) {
        return SearchMode.NET != this.presenter.currentMode || this.presenter.allowLocal;
    }
}
