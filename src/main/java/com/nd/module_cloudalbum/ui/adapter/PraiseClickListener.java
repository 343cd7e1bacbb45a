/*
 * A like toggle for a waterfall photo item. With the network available, it flips the liked flag on
 * the PhotoExt's interaction, changes the like count by one and updates the holder's praiseCount
 * text at once, before the server call. It then tells the adapter's praiseListener the new state
 * and hands the action to the holder's praise method for submission. With no network it only shows
 * a toast and changes nothing.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;

class PraiseClickListener implements View.OnClickListener {
    final Context context;
    final Photo photo;
    final PhotoExt photoExt;
    final String photoId;
    final BusinessWorksAdapter_waterfall.WaterfallAdapterRef holder;

    PraiseClickListener(BusinessWorksAdapter_waterfall.WaterfallAdapterRef holder, Context context, PhotoExt photoExt, Photo photo, String photoId) {
        this.holder = holder;
        this.context = context;
        this.photoExt = photoExt;
        this.photo = photo;
        this.photoId = photoId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Starts as true and is cleared only for an unlike, so it ends up matching the action code
        // being sent.
        boolean isPraised = true;
        if (!CommonUtil2.isNetworkAvailable(this.context)) {
            ToastUtils2.showToast(this.context, R.string.cloudalbum_net_warn_no_network);
        } else {
            PraiseAction action = new PraiseAction();
            // Liked == 1 means the photo is already liked, so this click unlikes it; any other
            // value counts as not liked.
            if (this.photoExt.getInteraction().getLiked() == 1) {
                this.photoExt.getInteraction().setLiked(0);
                this.photoExt.getInteraction().setLike(this.photoExt.getInteraction().getLike() - 1L);
                // A count that drops to zero shows an empty label: going from 1 to 0 displays
                // blank rather than "0".
                if (this.photoExt.getInteraction().getLike() > 0L) {
                    this.holder.praiseCount.setText(String.valueOf(this.photoExt.getInteraction().getLike()));
                } else {
                    this.holder.praiseCount.setText("");
                }

                // Action code 0 means unlike and 1 means like; isPraised is derived from this code
                // below.
                action.setAction(0);
            } else {
                this.photoExt.getInteraction().setLiked(1);
                // Liking a photo with 4 likes gives 5, which is shown as "5".
                this.photoExt.getInteraction().setLike(this.photoExt.getInteraction().getLike() + 1L);
                this.holder.praiseCount.setText(String.valueOf(this.photoExt.getInteraction().getLike()));
                action.setAction(1);
            }

            // praiseListener is optional; the local changes above and the submission below happen
            // whether or not it is set.
            if (this.holder.adapter.praiseListener != null) {
                if (1 != action.getAction()) {
                    isPraised = false;
                }

                this.holder.adapter.praiseListener.onPraiseChanged(isPraised);
            }

            // Both the id from the Photo and the separately captured photoId go to the holder,
            // together with the action and PhotoExt.
            this.holder.praise(this.photo.getPhotoId(), action, this.photoExt, this.photoId);
        }
    }
}
