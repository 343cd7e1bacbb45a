/*
 * Handles each page emitted by a load-more query. A non-empty page is appended to a shared results
 * accumulator and to the provider's section adapter, and the view is told about the inserted
 * range. The accumulator, offset and count are fixed for one load-more request and are shared with
 * the matching error and completion actions built in SearchMorePresenter.loadMore.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.android.common.search_widget.adapter.ProviderSectionAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class LoadMoreAction implements Action1<List> {
    final SearchMorePresenter presenter;
    final List results;
    final int offset;
    final int count;

    LoadMoreAction(SearchMorePresenter p, List results, int offset, int count) {
        this.presenter = p;
        this.results = results;
        this.offset = offset;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void appendResults(List list) {
        // A null or empty page changes nothing and sends no insert notification.
        if (list != null && !list.isEmpty()) {
            Log.d("SearchMoreFragmentPrese", "load more onNext " + this.presenter.provider.getSearchSourceCode() + " got data " + list.size());
            this.results.addAll(list);
            // The section is looked up by the provider's source code on every page, so items go to
            // whichever adapter is registered under that code at that moment.
            ProviderSectionAdapter wrapper = this.presenter.getResultGroup(this.presenter.provider.getSearchSourceCode());
            wrapper.getItems().addAll(list);
            // Reports the requested offset and the size of the list received.
            this.presenter.view.notifyItemRangeInserted(this.offset, list.size());
        }
    }

    @Override
    public void call(List list) {
        appendResults(list);
    }
}
