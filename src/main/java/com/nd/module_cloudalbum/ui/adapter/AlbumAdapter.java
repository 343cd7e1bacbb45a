/*
 * RecyclerView adapter that shows albums as grid cells in one of two modes chosen by viewType. In
 * ShowAlbums mode, the optional footer view takes position 0 and album cells can reveal rename and
 * delete controls. In SelectAlbums mode, position 0 is styled as an add-album cell and a check
 * mark follows selectedPosition. Titles and covers come from the albums list, and handlers are
 * attached during each bind only for the listeners that are set. A footer shifts album indices by
 * one in both modes.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.view.SquareImageView;
import com.nd.contentService.ContentService;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    /**
     * Wraps the supplied footer view unchanged; nothing is bound to it.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds a grid cell's views; they are looked up once when the holder is created and reused on
     * every bind.
     */
    class AlbumGridViewHolder extends RecyclerView.ViewHolder {
        SquareImageView cover;
        TextView title;
        ImageView selectedMark;
        LinearLayout operateLayout;
        TextView renameView;
        TextView deleteView;

        public AlbumGridViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View itemView) {
            title = (TextView) itemView.findViewById(R.id.tv);
            cover = (SquareImageView) itemView.findViewById(R.id.iv_photo);
            selectedMark = (ImageView) itemView.findViewById(R.id.iv_selected);
            operateLayout = (LinearLayout) itemView.findViewById(R.id.rl_operate_album);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete_album);
            renameView = (TextView) itemView.findViewById(R.id.tv_rename_album);
        }
    }

    /**
     * Each listener gates only handler attachment during bind: onItemLongClickListener for the
     * delete view, onItemClickListener for the rename view, and onAlbumActionListener for the
     * whole cell's click and long click.
     */
    OnItemClickListener2 onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    OnAlbumActionListener onAlbumActionListener;

    public interface OnItemClickListener2{
        public void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener{
        public void onItemLongClick(View view, int position);
    }

    public interface OnAlbumActionListener{
        void onRenameClick(View v, int pos);

        void onDeleteClick(View v, int pos);
    }

    /**
     * Selects the branch taken in getItemViewType and onBindViewHolder.
     */
    public static enum ViewTypeAlbums{
        ShowAlbums,
        SelectAlbums;

        ViewTypeAlbums() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private Context context;
    private ViewTypeAlbums viewType;
    private List<Album> albums;
    private Album currentAlbum;
    /**
     * This is an adapter position, not an album index; it is compared directly with the bound
     * position.
     */
    public int selectedPosition;
    private View footerView;
    /**
     * The adapter position whose rename/delete bar is open in ShowAlbums mode; NO_POSITION means
     * none is open.
     */
    private int highlightedPosition = RecyclerView.NO_POSITION;

    @Override
    public int getItemCount() {
        // The footer adds one row, so 3 albums with a footer give 4 items.
        return footerView != null ? albums.size() + 1 : albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In ShowAlbums mode, position 0 is the footer only when one is set, and every other cell
        // is type 0. In SelectAlbums mode, position 0 is always 10000001 and the rest are
        // 10000000, whether or not a footer exists.
        if (viewType == ViewTypeAlbums.ShowAlbums) {
            if (footerView != null && position == 0) {
                return 10000002;
            }
            return 0;
        } else if (position == 0) {
            return 10000001;
        }
        return 10000000;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 10000002) {
            //footerview

        } else {
            AlbumGridViewHolder viewHolder = (AlbumGridViewHolder) holder;
            // Converts the position to an album index by skipping the footer's slot; with a
            // footer, position 1 binds album 0.
            final int curPos = footerView != null ? position - 1 : position;
            // currentAlbum is shared adapter state that each bind overwrites; it refers only to
            // the cell currently being bound.
            currentAlbum = albums.get(curPos);
            if (getItemViewType(position) == 10000000) {
                // select albums
                if (selectedPosition == position) {
                    viewHolder.selectedMark.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.selectedMark.setVisibility(View.GONE);
                }
            }else if(getItemViewType(position) == 10000001){
                // setup add album
                viewHolder.cover.setBackgroundResource(R.drawable.cloudalbum_selctor_add_album);
            }else{

                // The bar is hidden first and revealed only for the highlighted position, so
                // recycled cells never keep an open bar.
                viewHolder.operateLayout.setVisibility(View.GONE);
                if (highlightedPosition == position){
                    viewHolder.operateLayout.setVisibility(View.VISIBLE);
                }

                if (onItemLongClickListener != null) {
                    // The delete and rename handlers receive the adapter position, while the
                    // whole-cell handlers below receive the album index curPos.
                    viewHolder.deleteView.setOnClickListener(new AlbumItemClickListener(this, holder, position));
                }

                if (onItemClickListener != null){
                    viewHolder.renameView.setOnClickListener(new AlbumClickListener(this, holder, position));
                }
            }

            if (currentAlbum != null) {
                CommonUtil2.setEmotionText(viewHolder.title, currentAlbum.getTitle());
                if (currentAlbum.getImage() != null && !TextUtils.isEmpty(currentAlbum.getImage().getSrc())) {
                    // The cover is requested at CommonUtil2.FILE_SIZE_960 through ContentService.
                    // When there is no image source, nothing is loaded and the cover keeps
                    // whatever it already shows.
                    String url = ContentService.instance.getDownloadPictureUrl(currentAlbum.getImage().getSrc(), CommonUtil2.FILE_SIZE_960);
                    ImageLoaderUtil.displayImageWithDefault(viewHolder.cover, url);
                }
            }
            if (onAlbumActionListener != null) {
                holder.itemView.setOnClickListener(new AlbumItemClickListener2(this, holder, curPos));
                holder.itemView.setOnLongClickListener(new AlbumItemLongClickListener(this, holder, curPos));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemLayoutView;
        // Type 10000002 reuses the single footer view; every other type inflates a new
        // cloudalbum_item_main cell.
        if (viewType == 10000002)
            viewHolder = new FooterViewHolder(footerView);
        else{
            itemLayoutView = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_main,parent,false);
            viewHolder = new AlbumGridViewHolder(itemLayoutView);
        }
        return viewHolder;
    }
}
