/*
 * Toggles a photo's like state optimistically: the shared PhotoExt interaction and the visible
 * count change first, the selection listener learns whether this was a like, and only then is the
 * request sent through the holder's praise method.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.view.View;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.sdp.imapp.fix.Hack;

class LikeClickListener implements View.OnClickListener {
    final StaggeredWorksAdapter.StaggeredViewHolder holder;
    final PhotoExt ext;
    final Photo photo;
    final String source;

    LikeClickListener(StaggeredWorksAdapter.StaggeredViewHolder holder, PhotoExt ext, Photo photo, String source) {
        this.holder = holder;
        this.ext = ext;
        this.photo = photo;
        this.source = source;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        PraiseAction action = new PraiseAction();
        // A liked value of 1 means the photo is already liked, so this tap removes the like; any
        // other value is treated as not liked.
        if (this.ext.getInteraction().getLiked() == 1) {
            this.ext.getInteraction().setLiked(0);
            this.ext.getInteraction().setLike(this.ext.getInteraction().getLike() - 1);
            if (this.ext.getInteraction().getLike() > 0) {
                this.holder.praiseCount.setText(String.valueOf(this.ext.getInteraction().getLike()));
            } else {
                // A count that drops to zero or below shows as a blank label rather than "0"; for
                // example like 1 with liked 1 becomes like 0 and an empty label.
                this.holder.praiseCount.setText("");
            }
            action.setAction(0);
        } else {
            this.ext.getInteraction().setLiked(1);
            this.ext.getInteraction().setLike(this.ext.getInteraction().getLike() + 1);
            this.holder.praiseCount.setText(String.valueOf(this.ext.getInteraction().getLike()));
            // Action 1 means like and 0 means unlike; for example like 5 with liked 0 becomes like
            // 6, label "6", action 1.
            action.setAction(1);
        }
        // itemListener is only set when createViewHolder receives one, so it may be null here.
        if (this.holder.getAdapter().itemListener != null) {
            this.holder.getAdapter().itemListener.onSelectionCheck(1 == action.getAction());
        }
        this.holder.praise(this.photo.getPhotoId(), action, this.ext, this.source);
    }
}
