/*
 * Wraps one paged response: the items payload of type T plus the total count and page count sent
 * with it.
 */
package com.nd.sdp.android.recom.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BaseEntry<T>{

    @JsonProperty("count")
    private int 				 totalCount;
    @JsonProperty("total_pages")
    private int                 totalPages;
    @JsonProperty("items")
    private T                   data;

    public BaseEntry(){

    }

    public T getData() {
        return data;
    }

    /**
     * Throws AssertionError, an Error rather than an Exception, when items was absent or null; an
     * empty list still passes.
     */
    public T getDataThrowExceptionIfError() {
        if (data == null) {
            throw new AssertionError();
        }
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
