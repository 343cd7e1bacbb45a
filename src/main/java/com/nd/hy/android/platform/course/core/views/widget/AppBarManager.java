package com.nd.hy.android.platform.course.core.views.widget;

/** The page whose app bar the catalog list expands or collapses while scrolling. */
public interface AppBarManager {

    void expandAppBar();

    void collapseAppBar();

    int getVisibleHeightForRecyclerViewInPx();
}
