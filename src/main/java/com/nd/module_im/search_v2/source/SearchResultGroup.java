package com.nd.module_im.search_v2.source;

import java.util.List;

/**
 * One group of search results.
 */
public interface SearchResultGroup<T> {
    List<T> search(String key, int offset, int count) throws Throwable;

    boolean isOrgSearch();
}
