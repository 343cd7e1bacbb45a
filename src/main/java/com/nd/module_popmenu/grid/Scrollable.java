package com.nd.module_popmenu.grid;

/**
 * A paged grid that snaps to whole pages and reports taps outside its cells.
 */
public interface Scrollable {
    boolean isPageAutoIncrease();

    void setOnTapListener(ScrollableMenuGridView.OnTapListener listener);

    void snapToDestination();

    void snapToScreen(int index, boolean animate);
}
