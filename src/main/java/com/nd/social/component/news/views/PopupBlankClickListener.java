/*
 * Closes the tab view's more-menu popup when its blank area is tapped; the dismiss listener then
 * restores the tab strip.
 */
package com.nd.social.component.news.views;

import android.view.View;

class PopupBlankClickListener implements View.OnClickListener{
    
    final NewsTabView tabView;
    
    PopupBlankClickListener(NewsTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View view) {
        tabView.morePopup.dismiss();
    }
    
}
