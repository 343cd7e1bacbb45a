/*
 * Click handler bound to one tab in NewsTabView; it selects the tab at the index fixed when the
 * tabs were built.
 */
package com.nd.social.component.news.views;

import android.view.View;

class TabClickListener implements View.OnClickListener{

    final NewsTabView tabView;
    final int index;
    
    TabClickListener(NewsTabView tabView,int index) {
        this.tabView = tabView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        tabView.selectTab(index);
    }
}
