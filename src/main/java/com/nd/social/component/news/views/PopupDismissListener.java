/*
 * Restores the tab strip, its cover and the collapsed arrow whenever the more-menu popup is
 * dismissed, however it was closed.
 */
package com.nd.social.component.news.views;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    
    final NewsTabView tabView;

    PopupDismissListener(NewsTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onDismiss() {
        tabView.updateMoreState(true);
    }
    
}
