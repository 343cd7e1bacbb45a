/*
 * Contract between the search-more presenter and its view: the presenter runs searches and paged
 * loads, and the view owns the section adapter, footers, empty state and refresh indicator that
 * the presenter drives.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.adapter.LoadStateAdapter;
import com.nd.sdp.android.common.search_widget.adapter.SearchResultAdapter;
import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;

public interface SearchMoreContract extends BasePresenter2 {
    /**
     * Asks for count more results starting at offset; the presenter also reports offset to the
     * view as the start of the inserted range.
     */
    void loadMore(int offset, int count);

    void startSearch();

    interface SearchMoreView extends BasePresenter2.BaseView2 {
        String getStringById(int resId);

        void notifyDataChanged();

        void setRefreshing(boolean refreshing);

        void notifyItemRangeInserted(int positionStart, int itemCount);

        void addSection(String tag, LoadStateAdapter adapter);

        SearchResultAdapter getSectionAdapter();

        void setKeyword(String keyword);

        void showLoadingFooter();

        void showLoadMoreFooter();

        void setLoadMoreEnabled(boolean enabled);

        /**
         * Supplies the keyword-query and load-more event streams that startSearch merges into its
         * search pipeline.
         */
        SearchMoreFragment.SearchMoreCallback getResultAdapter();

        void showEmpty();

        void hideEmpty();

        void clearResults();
    }
}
