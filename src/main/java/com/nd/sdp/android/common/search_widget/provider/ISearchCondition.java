package com.nd.sdp.android.common.search_widget.provider;

import com.nd.sdp.android.common.search_widget.SearchMode;

/**
 * What a provider is asked to search: keyword, paging and mode.
 */
public interface ISearchCondition {
    int getCount();

    String getKeyword();

    int getOffset();

    SearchMode getSearchMode();
}
