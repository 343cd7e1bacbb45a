/*
 * Applies a category chosen in the business list's class popup. It shows the catalog title, stores
 * the catalog ID on the activity, turns on the swipe refresh spinner and reloads the list.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.ui.widget.BusinessListAlbumClassPop;
import com.nd.sdp.imapp.fix.Hack;

class BusinessListClassClickListener implements BusinessListAlbumClassPop.OnClassItemClickListener {
    final CloudalbumBusinessListActivity activity;
    BusinessListClassClickListener(CloudalbumBusinessListActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClassItemClick(Catalog catalog) {
        activity.classTextView.setText(catalog.getTitle());
        activity.catalogId = catalog.getCatalog_id();
        // The spinner is switched on here because onRefresh is called directly rather than started
        // by a swipe gesture.
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.onRefresh();
    }
}
