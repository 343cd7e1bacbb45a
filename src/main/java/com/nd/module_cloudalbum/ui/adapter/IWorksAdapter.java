package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;

/**
 * One way of showing an album's photos (thumbnail grid or waterfall); WorksAdapter switches
 * between them.
 */
public interface IWorksAdapter {

    WorksViewHolder createViewHolder(ViewGroup parent, WorksAdapter.SelectionCheckListener itemListener);

    void setOwner(AlbumOwner owner);

    abstract class WorksViewHolder extends RecyclerView.ViewHolder {

        public WorksViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the photo; srType is the id of the photo used as portrait, marked on its item.
         * The holders of each way fill their own views.
         */
        public void bind(PhotoExt photo, Context context, boolean isCheckBoxVisible, boolean isSelected,
                         String srType) {
        }
    }
}
