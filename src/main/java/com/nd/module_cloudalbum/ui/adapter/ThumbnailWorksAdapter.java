/*
 * Supplies view holders for a grid of square photo thumbnails with GIF, "by me" and selection
 * checkbox markers. The album owner, set through setOwner, decides whether the "by me" marker can
 * appear, and each image load hands its bitmap to ThumbnailLoadListener, which crops it to a
 * square.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ThumbnailWorksAdapter implements IWorksAdapter {
    /**
     * Null until setOwner runs, and while null the "by me" marker stays hidden.
     */
    private AlbumOwner owner;

    public ThumbnailWorksAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    class ThumbnailViewHolder extends WorksViewHolder {
        private final ImageView byMeIcon;
        private final CheckBox checkBox;
        private final ImageView gifIcon;
        private final ImageView icon;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.byMeIcon = (ImageView) itemView.findViewById(R.id.iv_is_byme);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_selected);
            this.gifIcon = (ImageView) itemView.findViewById(R.id.iv_is_gif);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void bind(PhotoExt photo, Context context, boolean isCheckBoxVisible, boolean isSelected, String srType) {
            // The base bind runs before this holder's own views are set.
            super.bind(photo, context, isCheckBoxVisible, isSelected, srType);
            Photo data = photo.getPhoto();
            // Markers and image are set only when the photo has a non-empty image source;
            // otherwise those views are left unchanged and only the checkbox is updated.
            if (!(data == null || data.getImage() == null || TextUtils.isEmpty(data.getImage().getSrc()))) {
                if ("gif".equals(data.getImage().getMime())) {
                    this.gifIcon.setVisibility(View.VISIBLE);
                } else {
                    this.gifIcon.setVisibility(View.GONE);
                }
                // The marker shows only for group owners and only on photos uploaded by the
                // signed-in user.
                if (ThumbnailWorksAdapter.this.owner == null || !"OWNER_TYPE_GROUP".equals(ThumbnailWorksAdapter.this.owner.getType())) {
                    this.byMeIcon.setVisibility(View.GONE);
                } else if (AlbumAuthUtils.isCurrentUser(data.getUserId())) {
                    this.byMeIcon.setVisibility(View.VISIBLE);
                } else {
                    this.byMeIcon.setVisibility(View.GONE);
                }
                String iconUri = CommonUtil2.getDownloadUrl(data.getImage().getSrc(), CommonUtil2.FILE_SIZE_480);
                // The view tag holds the raw source of the image last requested, so rebinding the
                // same photo starts no new load; a different source starts a load whose bitmap
                // ThumbnailLoadListener crops to a square.
                if (this.icon.getTag() == null || !this.icon.getTag().equals(data.getImage().getSrc())) {
                    ImageLoaderUtil.displayImageWithCallback(this.icon, iconUri, new ThumbnailLoadListener(this));
                    this.icon.setTag(data.getImage().getSrc());
                }
            }
            // Hiding the checkbox also clears it, so a recycled cell does not stay checked.
            if (isCheckBoxVisible) {
                this.checkBox.setVisibility(View.VISIBLE);
                if (isSelected) {
                    this.checkBox.setChecked(true);
                } else {
                    this.checkBox.setChecked(false);
                }
            } else {
                this.checkBox.setVisibility(View.GONE);
                this.checkBox.setChecked(false);
            }
        }
    }

    @Override
    public IWorksAdapter.WorksViewHolder createViewHolder(ViewGroup parent, WorksAdapter.SelectionCheckListener itemListener) {
        // Inflated with the parent's layout params but not attached to it.
        return new ThumbnailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cloudalbum_item_thumbnail, parent, false));
    }

    @Override
    public void setOwner(AlbumOwner owner) {
        this.owner = owner;
    }
}
