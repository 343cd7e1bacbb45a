/*
 * Contract for the search portal screen: the presenter needs an Android context and can refresh,
 * while the view shows the portal, a loading state and the list of history items, and supplies the
 * context used to load history.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import java.util.List;

public interface SearchPortalContract extends BasePresenter2 {
    void attachContext(Context context);

    void refresh();

    interface PortalView extends BasePresenter2.BaseView2 {
        void showPortal(SearchPortal searchPortal);

        void showLoading();

        void clearList();

        void showResults(List<HistoryItem> historyItems);

        Context getContext();
    }
}
