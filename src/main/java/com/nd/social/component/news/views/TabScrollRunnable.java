/*
 * Scrolls the tab strip just far enough to bring one tab fully into view, by comparing the screen
 * positions of the tab and the scroll view. NewsTabView.selectTab posts it after a delay.
 */
package com.nd.social.component.news.views;

import android.view.View;

class TabScrollRunnable implements Runnable {
    
    final NewsTabView tabView;
    final View tabItem;
    
    TabScrollRunnable(NewsTabView tabView,View tabItem) {
        this.tabView = tabView;
        this.tabItem = tabItem;
    }
    
    @Override
    public void run() {
        int scrollX = 0;
        int[] location = new int[2];
        tabItem.getLocationOnScreen(location);
        int[] pointer = new int[2];
        tabView.scrollView.getLocationOnScreen(pointer);
        int pointerX = pointer[0];
        int itemWidth = tabItem.getWidth();
        int itemX = location[0];
    
        // If the tab's right edge is past the visible width, scroll right by the overflow. For
        // example, an edge at 500 with the strip at 0, width 400 and scrollX 100 gives 200.
        if (itemX + itemWidth - pointerX > tabView.scrollView
                .getWidth()) {
            scrollX = itemX + itemWidth - pointerX
                    - tabView.scrollView.getWidth()
                    + tabView.scrollView.getScrollX();
        } else if (itemX < pointerX) {
            // If the tab starts left of the strip, scroll left by the gap. For example, itemX -50
            // with the strip at 0 and scrollX 300 gives 250.
            int currentScrollX = tabView.scrollView.getScrollX();
            scrollX = itemX + currentScrollX - pointerX;
        } else {
            // The tab is already fully visible, so the current offset is kept.
            scrollX = tabView.scrollView.getScrollX();
        }
        tabView.scrollView.smoothScrollTo(scrollX, 0);
    }
}
