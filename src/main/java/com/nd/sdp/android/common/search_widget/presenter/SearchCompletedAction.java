/*
 * Runs when a section search stream finishes normally. It shows the empty view, offers the
 * network-source section, and then either enables load-more with a no-result title or disables
 * load-more.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class SearchCompletedAction implements Action0 {
    final SectionSearchPresenter parent;
    final String keyword;

    SearchCompletedAction(SectionSearchPresenter parent, String keyword) {
        this.parent = parent;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        Log.d(SectionSearchPresenter.TAG, "do search completed.");
        // showEmpty runs first; addNetSection hides the empty view again if it adds the network
        // section.
        parent.view.showEmpty();

        parent.addNetSection(keyword);

        // Zero sections means no provider returned results and no network section was added. The
        // title then fills the format string with the presenter's current keyword, not the keyword
        // this action was built with.
        if (parent.view.getSectionAdapter().getSections().size() == 0) {
            parent.view.setLoadMoreEnabled(true);
            String emptyString = String.format(parent.view.getTitleView().getContext().getResources().getString(R.string.search_widget_no_result), parent.keyword);
            parent.view.getTitleView().setText(emptyString);
        } else {
            parent.view.setLoadMoreEnabled(false);
        }
    }
}
