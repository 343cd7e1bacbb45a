/*
 * Shows the current selection as a row of thumbnails and sends taps on them to a Callback. The
 * list is copied at construction and replaced only by setPhotos, so the strip shows nothing new
 * until the owner calls it.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of selected photos under the grid.
 */
public class SelectedPreviewAdapter extends RecyclerView.Adapter<SelectedPreviewAdapter.Holder> {

    /**
     * Gets the thumbnail's ImageView and the adapter position of the tapped item.
     */
    public interface Callback {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Kept apart from the caller's list, so changes to that list appear only after setPhotos.
     */
    private final List<Photo> photos = new ArrayList<Photo>();
    private Callback callback;

    public SelectedPreviewAdapter(Context context, List<Photo> photos) {
        this.context = context;
        // The caller's entries are copied into this adapter's own list.
        this.photos.addAll(photos);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPhotos(List<Photo> list) {
        photos.clear();
        // The list is replaced in full and the whole strip is redrawn, since positions can shift
        // anywhere.
        photos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.picker_item_selected_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(photos.get(position).getPath()),
                holder.imageView);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView imageView;

        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            // The whole item is clickable, not just the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item is being
                // removed, so receivers see that value in that case.
                callback.onItemClick(imageView, getAdapterPosition());
            }
        }
    }
}
