/*
 * Click handler for the tab bar's menu area: each click opens the more-menu popup if it is hidden
 * and closes it if it is showing.
 */
package com.nd.social.component.news.views;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    
    
    final NewsTabView tabView;
    
    MenuClickListener(NewsTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View view) {
        tabView.toggleMorePopup();
    }
}
