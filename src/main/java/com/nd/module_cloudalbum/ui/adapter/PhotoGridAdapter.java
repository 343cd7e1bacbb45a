/*
 * Backs one date group's photo grid in the timeline, drawing each photo with GIF, "by me" and
 * checkbox markers. Selection state lives in TimeLineAdapter's static selectedPhotos,
 * checkedPositions and editMode, so every grid shares it. PhotoCheckListener and
 * PhotoClickListener call select and deselect, which update that shared state and report back
 * through SelectionListener. A group counts as checked once all its photos are selected, and its
 * position is then kept as a string in checkedPositions.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.emotion.library.view.SquareImageView;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Index of this grid's group in the timeline, used both as the checked-group key and in
     * listener callbacks.
     */
    int groupPosition;
    SelectionListener listener;
    ArrayList<PhotoExt> photos;
    private String ownerType;

    public PhotoGridAdapter(Context context, ArrayList<PhotoExt> photos, int groupPosition, SelectionListener listener, String ownerType) {
        this.context = context;
        this.photos = photos;
        this.groupPosition = groupPosition;
        this.listener = listener;
        this.ownerType = ownerType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final void select(int position) {
        // Adds the photo only if absent; afterwards, if every photo of this group is selected, the
        // group is marked checked and its row refreshed through onItemChanged. For example, with 3
        // photos and 2 already selected, selecting the third adds a key such as "4" for group 4.
        if (!TimeLineAdapter.selectedPhotos.contains(this.photos.get(position))) {
            TimeLineAdapter.selectedPhotos.add(this.photos.get(position));
            if (TimeLineAdapter.selectedPhotos.containsAll(this.photos)) {
                TimeLineAdapter.checkedPositions.add(this.groupPosition + "");
                this.listener.onItemChanged(this.groupPosition);
            }
            this.listener.onSelectionUpdated();
        }
    }

    final void deselect(int position) {
        // Removing any photo from a fully checked group clears the group's key, so the group no
        // longer shows as fully selected.
        if (TimeLineAdapter.selectedPhotos.contains(this.photos.get(position))) {
            TimeLineAdapter.selectedPhotos.remove(this.photos.get(position));
            if (TimeLineAdapter.checkedPositions.contains(this.groupPosition + "")) {
                TimeLineAdapter.checkedPositions.remove(this.groupPosition + "");
                this.listener.onItemChanged(this.groupPosition);
            }
            // onSelectionUpdated runs after every real change, whether or not the group's checked
            // state changed.
            this.listener.onSelectionUpdated();
        }
    }

    public PhotoExt getPhotoExt(int position) {
        return this.photos.get(position);
    }

    @Override
    public int getCount() {
        return this.photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoExt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        PhotoGridViewHolder holder;
        if (v == null) {
            // Inflated without a parent, so the layout root's layout params are not applied; the
            // holder is cached in the view's tag for reuse.
            v = LayoutInflater.from(this.context).inflate(R.layout.cloudalbum_item_timelinegrid, null);
            holder = new PhotoGridViewHolder();
            holder.photoView = (SquareImageView) v.findViewById(R.id.iv_timeline_griditem_photo);
            holder.checkBox = (CheckBox) v.findViewById(R.id.cb_timeline_griditem_selector);
            holder.byMeIcon = (ImageView) v.findViewById(R.id.iv_is_byme);
            holder.gifIcon = (ImageView) v.findViewById(R.id.iv_is_gif);
            v.setTag(holder);
        } else {
            holder = (PhotoGridViewHolder) v.getTag();
        }
        PhotoExt photoExt = this.photos.get(position);
        Photo photo = photoExt.getPhoto();
        // The grid requests the 240 size of each image from CommonUtil2.getDownloadUrl.
        String imageUrl = CommonUtil2.getDownloadUrl(photo.getImage().getSrc(), CommonUtil2.FILE_SIZE_240);
        ImageLoaderUtil.displayRoundImage(holder.photoView, imageUrl);
        if ("gif".equals(photo.getImage().getMime())) {
            holder.gifIcon.setVisibility(View.VISIBLE);
        } else {
            holder.gifIcon.setVisibility(View.GONE);
        }
        // The "by me" marker appears only in group albums and only on photos uploaded by the
        // signed-in user.
        if ("OWNER_TYPE_GROUP".equals(this.ownerType)) {
            if (AlbumAuthUtils.isCurrentUser(photo.getUserId())) {
                holder.byMeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.byMeIcon.setVisibility(View.GONE);
            }
        } else {
            holder.byMeIcon.setVisibility(View.GONE);
        }
        if (TimeLineAdapter.editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked so that restoring the state of a
            // recycled cell does not select or deselect the photo at its previous position; a
            // fresh listener bound to this position is attached afterwards.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (TimeLineAdapter.selectedPhotos.contains(this.photos.get(position))) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnCheckedChangeListener(new PhotoCheckListener(this, position));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // A new click listener on every bind keeps the captured position matched to the cell's
        // current photo.
        holder.photoView.setOnClickListener(new PhotoClickListener(this, holder, position));
        return v;
    }

    /**
     * Callbacks from a grid to its owner: a group row needs redrawing, a photo was opened, or the
     * selection changed.
     */
    public interface SelectionListener {
        void onItemChanged(int groupPosition);

        void onPhotosSelected(ArrayList<PhotoExt> photos, int position, int groupPosition);

        void onSelectionUpdated();
    }

    /**
     * View references for one grid cell, stored as the convertView's tag.
     */
    class PhotoGridViewHolder {
        public ImageView byMeIcon;
        private SquareImageView photoView;
        private ImageView gifIcon;
        CheckBox checkBox;

        private PhotoGridViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
