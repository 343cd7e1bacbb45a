/*
 * Handles a pick in the more-menu grid by selecting the matching tab and closing the popup.
 */
package com.nd.social.component.news.views;

import com.nd.social.component.news.adapter.TextMenuAdapter;
import com.nd.social.component.news.util.NewsHelper;

class MoreMenuItemListener implements TextMenuAdapter.OnItemSelectListener {
    
    final NewsTabView tabView;
    
    MoreMenuItemListener(NewsTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onItemSelected(int index) {
        // The grid lists titles in their given order, but the tabs are reversed in an Arabic
        // locale, so the index is mirrored. For example, with 5 tabs, item 0 maps to tab 4.
        if (NewsHelper.isArabicLocale()) {
            index = tabView.mirrorIndex(index);
        }
        // A negative index is ignored, and the popup stays open.
        if (index >= 0) {
            tabView.selectTab(index);
            tabView.toggleMorePopup();
        }
    }
}
