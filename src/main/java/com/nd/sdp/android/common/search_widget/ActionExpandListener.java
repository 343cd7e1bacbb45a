/*
 * Logs expand and collapse of the search menu item for SearchActivity. Expanding is only logged
 * and allowed; collapsing logs and then hands control to the activity's back handling.
 */
package com.nd.sdp.android.common.search_widget;

import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

class ActionExpandListener implements MenuItemCompat.OnActionExpandListener {

    final SearchActivity activity;

    ActionExpandListener(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        Log.d("SearchActivity", "search view expand");
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        Log.d("SearchActivity", "search view collapse");
        activity.onBackPressed();
        // Returning false suppresses the collapse itself, because the back press above already
        // handles leaving search.
        return false;
    }
}
