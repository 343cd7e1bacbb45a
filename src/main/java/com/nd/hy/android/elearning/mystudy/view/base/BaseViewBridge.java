package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * What a list page shows while its presenter loads data of type T.
 */
public interface BaseViewBridge<T> {

    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

    void setRefreshEnable(boolean enable);

    void showRefresh();

    void dismissRefresh();

    void showLoading();

    void showContent(T data);

    void showEmpty();

    void showLoadFail();

    void showToast(String msg);
}
