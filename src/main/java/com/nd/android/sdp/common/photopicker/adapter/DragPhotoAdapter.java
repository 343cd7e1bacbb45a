/*
 * RecyclerView adapter for the sort grid that shows each DragItem's photo from its file path along
 * with its index number, over a list it shares with the caller.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.DragItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * The grid of the sort screen: each photo with its position number.
 */
public class DragPhotoAdapter extends RecyclerView.Adapter<DragPhotoAdapter.Holder> {
    private final Context context;
    private final List<DragItem> items;

    public DragPhotoAdapter(Context context, List<DragItem> items) {
        this.context = context;
        // The list is kept, not copied: the caller reorders it and must notify the adapter itself.
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.picker_item_drag_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DragItem item = items.get(position);
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(item.photo.getPath()), holder.imageView);
        // Shows the stored index, not the position, so numbers change only when the index fields
        // are updated and the row is rebound.
        holder.indexView.setText(String.valueOf(item.index));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two views once per row, so binding avoids findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView indexView;

        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }
}
