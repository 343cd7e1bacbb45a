/*
 * Opens the photo interaction screen for a tapped photo, passing the owner URI and type taken from
 * the holder's adapter, but only when the network is available; otherwise it shows the no-network
 * toast and opens nothing.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoInteractionActivity;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

class PhotoInteractionClickListener implements View.OnClickListener {
    final Context context;
    final Photo photo;
    final BusinessWorksAdapter_waterfall.WorksViewHolder holder;

    PhotoInteractionClickListener(BusinessWorksAdapter_waterfall.WorksViewHolder holder, Context context, Photo photo) {
        this.holder = holder;
        this.context = context;
        this.photo = photo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (!CommonUtil2.isNetworkAvailable(this.context)) {
            ToastUtils2.showResource(this.context, R.string.cloudalbum_net_warn_no_network);
        } else {
            // The activity is unwrapped from a possibly themed context, and the owner is read at
            // click time, so it reflects the adapter's current owner; 2002 is passed through to
            // start as given.
            CloudalbumPhotoInteractionActivity.start(StyleUtils.contextThemeWrapperToActivity(this.context), (this.holder.adapter.owner).getUri(), (this.holder.adapter.owner).getType(), this.photo, 2002);
        }

    }
}
