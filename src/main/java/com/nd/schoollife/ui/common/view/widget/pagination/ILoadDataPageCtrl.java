package com.nd.schoollife.ui.common.view.widget.pagination;

/**
 * Paging of a list adapter: the action in progress (99 refresh, 98 load more) and whether
 * the load-more row shows.
 */
public interface ILoadDataPageCtrl {

    void setAction(int action);

    boolean isShowLoadMoreView();
}
