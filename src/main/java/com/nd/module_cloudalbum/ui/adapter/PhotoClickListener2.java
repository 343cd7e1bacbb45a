/*
 * Handles a click on a staggered photo item by handing the bound PhotoExt to the hosting
 * CloudalbumlPhotoListActivity's sendPhoto. The PhotoExt is captured at construction, so a rebound
 * row needs a new listener to send its new photo.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

class PhotoClickListener2 implements View.OnClickListener {
    final Context context;
    final PhotoExt photoExt;
    final StaggeredWorksAdapter.StaggeredViewHolder holder;

    PhotoClickListener2(StaggeredWorksAdapter.StaggeredViewHolder holder, Context context, PhotoExt photoExt) {
        this.holder = holder;
        this.context = context;
        this.photoExt = photoExt;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The context is converted to an Activity through StyleUtils. If the result is null or is
        // not a CloudalbumlPhotoListActivity, the click is ignored.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity != null && activity instanceof CloudalbumlPhotoListActivity) {
            ((CloudalbumlPhotoListActivity) activity).sendPhoto(photoExt);
        }
    }
}
