/*
 * Callback that fills a SwipeMenu by calling addMenuItem on it.
 */
package com.nd.module_collections.ui.widget.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
