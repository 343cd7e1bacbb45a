/*
 * Opens the photo interaction screen for one photo when its comment count is tapped, taking the
 * album owner's URI and type from the StaggeredWorksAdapter that owns the holder.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoInteractionActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

class InteractionClickListener implements View.OnClickListener {
    final StaggeredWorksAdapter.StaggeredViewHolder holder;
    final Context context;
    final Photo photo;

    InteractionClickListener(StaggeredWorksAdapter.StaggeredViewHolder holder, Context context, Photo photo) {
        this.holder = holder;
        this.context = context;
        this.photo = photo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The enclosing adapter's owner must have been supplied through setOwner before a tap,
        // since both of its fields are read here; the context goes through StyleUtils before it is
        // handed to start.
        CloudalbumPhotoInteractionActivity.start(StyleUtils.contextThemeWrapperToActivity(this.context), this.holder.getAdapter().owner.getUri(), this.holder.getAdapter().owner.getType(), this.photo, 2002);
    }
}
