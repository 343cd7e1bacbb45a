/*
 * Contract for searching groups by keyword and for listing recommended groups, both in pages given
 * by start and size. Each kind of request reports to its own set of View calls for results, errors
 * and completion. release ends the presenter's work.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 搜索群 and recommended groups.
 */
public interface ISearchGroupPresenter {
    /**
     * Log tag.
     */
    String SEARCH_GROUP_TAG = "SearchGroup";

    void searchGroupByKey(String key, int start, int size, boolean append);

    void getRecommendGroups(int start, int size, boolean append);

    void release();

    interface ISearchGroupView {
        void onSearchResult(List<Group> groups, boolean isLoadMore);

        void onSearchError(Throwable e);

        void onSearchComplete();

        void onGetRecommendResult(List<Group> groups, boolean isLoadMore);

        void onGetRecommendError(Throwable e);

        void onGetRecommendComplete();
    }
}
