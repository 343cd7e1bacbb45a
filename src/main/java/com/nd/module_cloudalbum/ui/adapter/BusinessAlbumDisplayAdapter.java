/*
 * Shows catalogs in a RecyclerView, one row per catalog with its title and a rounded cover image.
 * The cover comes from the best source available: a non-empty local thumbnail, otherwise a
 * non-empty local original, each wrapped as a file URI, otherwise the remote source at the 480
 * size. Row clicks reach OnItemClickListener2 through a handler that is attached during binding
 * only when a listener is set.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class BusinessAlbumDisplayAdapter extends RecyclerView.Adapter {
    private List<Catalog> catalogs;
    private AlbumOwner owner;

    private Context context;


    OnItemClickListener2 listener;

    public BusinessAlbumDisplayAdapter(Context context, List<Catalog> catalogs, AlbumOwner owner) {
        this.context = context;
        this.catalogs = catalogs;
        this.owner = owner;
    }

    /**
     * Casts the stored list, so it must be an ArrayList or null; any other List type throws
     * ClassCastException.
     */
    public ArrayList<Catalog> getCatalogs() {
        return (ArrayList) catalogs;
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and redraws every row; a null list then shows no rows.
     */
    public void setCatalogs(List<Catalog> catalogs) {
        this.catalogs = catalogs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return catalogs == null ? 0 : catalogs.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CatalogViewHolder catalogViewHolder = (CatalogViewHolder) holder;
        Catalog catalog = catalogs.get(position);

        if (catalog != null) {
            catalogViewHolder.titleView.setText(catalog.getTitle());
            // Stays null when the catalog has no image, and that null is still passed to the
            // loader below.
            String imageUrl = null;
            if (catalog.getImage() != null) {
                if (ImageFileUtils.isFileNonEmpty(catalog.getImage().getSyncThumbLocalPath())) {// 如果有缓存
                    imageUrl = ImageDownloader.Scheme.FILE.wrap(catalog.getImage().getSyncThumbLocalPath());

                } else if (ImageFileUtils.isFileNonEmpty(catalog.getImage().getSyncLocalPath())) {// 如果有原图
                    imageUrl = ImageDownloader.Scheme.FILE
                            .wrap(catalog.getImage().getSyncLocalPath());
                } else {
                    imageUrl = CommonUtil2.getDownloadUrl(catalog.getImage().getSrc(), CommonUtil2.FILE_SIZE_480);
                }
            }

            ImageLoaderUtil.displayRoundImage(catalogViewHolder.imageView, imageUrl);

        }
        // Attached only if a listener was set before this row was bound. The handler receives the
        // adapter position.
        if (listener != null) {
            holder.itemView.setOnClickListener(new BusinessAlbumItemClickListener(this, holder, position));
        }
    }

    @Override


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row uses the business item layout.
        return new CatalogViewHolder(LayoutInflater.from(context).inflate(
                R.layout.cloudalbum_item_business, parent, false));
    }


    class CatalogViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView imageView;
        LinearLayout operateLayout;
        TextView deleteView;
        TextView renameView;
        TextView pilotLogoView;
        public CatalogViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv);
            imageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            operateLayout = (LinearLayout) itemView.findViewById(R.id.rl_operate_album);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete_album);
            renameView = (TextView) itemView.findViewById(R.id.tv_rename_album);
            pilotLogoView = (TextView) itemView.findViewById(R.id.tv_pilot_recommendation_logo);
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);

    }

}
