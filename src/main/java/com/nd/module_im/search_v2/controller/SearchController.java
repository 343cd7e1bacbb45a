package com.nd.module_im.search_v2.controller;

import android.content.Context;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.smartcan.accountclient.core.Organization;

/**
 * Drives one search screen: queries, paging, and the organization that user search is limited to.
 */
public interface SearchController {

    /**
     * Starts a search for the query after a short pause in typing; an empty query clears the
     * results.
     */
    void search(String query);

    /**
     * Loads the next page of the pageable result group.
     */
    void loadNextPage();

    /**
     * Runs the last query again.
     */
    void refreshSearch();

    void loadCurrentOrg();

    void destroy();

    interface SearchResultCallback {
        Context getContext();

        void onSearchStart();

        void onResultAdded(SearchResultItem2 item);

        void onSearchComplete(boolean hasMoreItems);

        void onLoadMoreComplete(boolean hasMore);

        void onSearchError(Throwable e);

        void onSearchCleared();

        void onOrgChanged(Organization org);
    }
}
