/*
 * Switches the photo list between thumbnail and waterfall layouts on click. It does nothing while
 * the activity has no adapter.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.view.View;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.constants.ViewTypePortfolios;
import com.nd.sdp.imapp.fix.Hack;

class ViewTypeToggleListener implements View.OnClickListener {
    final CloudalbumlPhotoListActivity activity;

    ViewTypeToggleListener(CloudalbumlPhotoListActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter != null) {
            // Both lines read the view type before the switch happens. In Thumbnail mode, the
            // button gets the thumb icon and the layout becomes WaterFall. Any other type gets the
            // waterfall icon and switches to Thumbnail.
            activity.switchView.setImageResource(activity.adapter.getViewType() == ViewTypePortfolios.Thumbnail ? R.drawable.cloudalbum_icon_thumb : R.drawable.cloudalbum_icon_waterfall);
            activity.switchLayoutManager(activity.adapter.getViewType() == ViewTypePortfolios.Thumbnail ? ViewTypePortfolios.WaterFall : ViewTypePortfolios.Thumbnail);
        }
    }
}
