package com.nd.sdf.activityui.base.widget.pagination;

import java.util.List;

/**
 * Where the next page of a list starts and whether there is one.
 */
public interface IActPageInfo<T> {
    void init();

    boolean hasMore(int sizeofList);

    void nextPage(List<T> list);
}
