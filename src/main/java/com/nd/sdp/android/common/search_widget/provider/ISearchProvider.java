/*
 * Contract for one search source shown as a page section. It supplies header and footer text ids,
 * an Rx Observable of result items for a given ISearchCondition, and the RecyclerView view types,
 * holders and binding for those items. It also supplies a view for when nothing is found, plus
 * recycle and destroy hooks.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

/**
 * A search source shown as one section of the search page; registered by code through
 * SearchManager.registerSearchProvider.
 */
public interface ISearchProvider<T> {
    String getSearchSourceCode();

    int getSectionHeaderStringResId();

    int getSectionFooterStringResId();

    SearchMode getSearchMode();

    Observable<List<T>> getSearchObservable(ISearchCondition condition);

    View getSearchNoneView(ViewGroup parent, String keyword);

    int getItemViewType(T item);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T item);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    void onDestroy();
}
