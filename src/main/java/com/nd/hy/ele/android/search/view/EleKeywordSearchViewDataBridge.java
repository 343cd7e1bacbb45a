/*
 * Groups what the presenter may call on the keyword search page: display state switches, refresh
 * control, list position queries, keyword history display, and hooks that hand the page the
 * presenter's listeners.
 */
package com.nd.hy.ele.android.search.view;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.hy.ele.android.search.module.SearchKeywordHistory;
import com.nd.hy.ele.android.search.util.ListViewLoadMoreUtil;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;

import java.util.List;

/**
 * The keyword search page as its presenter drives it.
 */
public interface EleKeywordSearchViewDataBridge {

    FragmentActivity getActivity();

    /**
     * Each show method puts the page into one display state; showContent also takes the list to
     * show and a count.
     */
    void showLoading();

    void showContent(List list, int count);

    void showLoadFail();

    void showEmpty();

    void showBlank();

    void showRefresh();

    void dismissRefresh();

    /**
     * These setters hand the page the presenter's listeners, so user events go back to the
     * presenter instead of being handled in the view.
     */
    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

    void setOnItemClickListener(AdapterView.OnItemClickListener listener);

    void setOnScrollerListener(AbsListView.OnScrollListener listener);

    void setRefreshEnable(boolean enable);

    /**
     * Together with getAdapterCount, this lets the presenter read how far the list has been
     * scrolled without touching the views.
     */
    int getListLastVisiblePosition();

    int getAdapterCount();

    ListViewLoadMoreUtil getListViewLoadMoreUtil();

    void showKeyword(String keyword);

    /**
     * Shows stored SearchKeywordHistory rows; hideKeywordHistoryList takes the list away again.
     */
    void showKeywordHistoryList(List<SearchKeywordHistory> searchKeywordHistories);

    void hideKeywordHistoryList();

    void setCleanKeywordHistoryListener(View.OnClickListener clickListener);

    void setKeywordItemClickListener(SimpleListView.OnItemClickListener onItemClickListener);

    void searchMore(String searchType);

    void setSearchActionListener(TextView.OnEditorActionListener actionListener);

    void hideSoftInput();

    void showToast(String msg);

    void setTextWatcher(TextWatcher textWatcher);
}
