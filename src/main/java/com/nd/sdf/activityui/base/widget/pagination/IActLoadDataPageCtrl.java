package com.nd.sdf.activityui.base.widget.pagination;

/**
 * Paging state of a list adapter: action 99 is a refresh, 98 a load of the next page.
 */
public interface IActLoadDataPageCtrl {
    int getDataSize();

    boolean isShowLoadMoreView();

    void setAction(int action);
}
