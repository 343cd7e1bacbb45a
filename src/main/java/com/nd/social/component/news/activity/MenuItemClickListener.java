/*
 * Handles a click in a NewsActivity list by calling showOrDisPopWindow and then moving pagerView
 * to the clicked position.
 */
package com.nd.social.component.news.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.imapp.fix.Hack;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final NewsActivity activity;
    MenuItemClickListener(NewsActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.showOrDisPopWindow();
        // The row position is used directly as the page index, so row 2 selects page 2. List order
        // must match page order.
        this.activity.pagerView.setCurrentItem(position);
    }
}
