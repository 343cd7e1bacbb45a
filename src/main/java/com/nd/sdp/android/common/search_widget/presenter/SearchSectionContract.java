/*
 * Contract for a section search screen: the presenter can show a loading state, and the view
 * exposes the sections, the section adapter, header strings, load-more control, a title view and
 * toggles for the empty state.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.adapter.LoadStateAdapter;
import com.nd.sdp.android.common.search_widget.adapter.SearchResultAdapter;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;

public interface SearchSectionContract extends BasePresenter2 {
    void showLoading();

    interface SectionView extends BasePresenter2.BaseView2 {
        void addSection(String tag, LoadStateAdapter adapter);

        void notifyDataChanged();

        /**
         * Returns the fragment callback that the section presenter works with, alongside the
         * section adapter from getSectionAdapter.
         */
        SectionSearchFragment.ISectionSearchFragmentCallback getAdapter();

        SearchResultAdapter getSectionAdapter();

        String getStringById(int resId);

        void setLoadMoreEnabled(boolean enabled);

        TextView getTitleView();

        void showEmpty();

        void hideEmpty();
    }
}
