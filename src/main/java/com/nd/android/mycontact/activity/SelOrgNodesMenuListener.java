/*
 * Brings SelOrgNodesActivity back to its tree when its search action item collapses.
 */
package com.nd.android.mycontact.activity;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Closing the search box drops the search and shows the tree again.
 */
class SelOrgNodesMenuListener implements MenuItemCompat.OnActionExpandListener {
    final SelOrgNodesActivity activity;

    SelOrgNodesMenuListener(SelOrgNodesActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the search item expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Returning true lets the item collapse; the activity goes back to its tree through the
        // same show call the search listener makes for an emptied query.
        activity.show(true, false, false);
        return true;
    }
}
