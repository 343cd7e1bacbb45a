/*
 * Contract for searching groups while picking one; the results go to the view, and quit ends the
 * search.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 选择群时的搜索
 */
public interface ISelGroupSearchPresenter {
    void search(String keyword);

    void quit();

    interface IView {
        void updateViewBySearchResult(List<Group> groups);
    }
}
