/*
 * Lists albums for choosing one, as a RecyclerView adapter where position 0 is a caller-supplied
 * header, position 1 an add-album row and positions from 2 onward the albums, each shifted by two.
 * The choice is kept in selectedPosition as an index into the album list, not as an adapter
 * position. setAlbumSelectCallback wraps a callback in an OnAlbumActionListener that stores the
 * clicked index, redraws every row to move the check mark, and then passes the album on. Album
 * rows get their click handlers while they are bound, so a listener must be set before binding for
 * those rows to respond.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.view.SquareImageView;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;

import java.util.List;

public class AlbumSelectAdapter extends RecyclerView.Adapter {
    private View headerView;
    private List<Album> albums;
    /**
     * Album of the row currently being bound, assigned in onBindViewHolder.
     */
    private Album currentAlbum;
    OnAlbumActionListener listener;
    /**
     * Index into albums rather than an adapter position; 0 marks the first album as chosen until
     * it is changed.
     */
    public int selectedPosition = 0;

    private Context context;


    /**
     * headerView is required, and a null one throws IllegalArgumentException before any field is
     * set. albums may be null, in which case only the header row is counted.
     */
    public AlbumSelectAdapter(Context context, List<Album> albums, View headerView) {
        if (headerView == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.headerView = headerView;
        this.context = context;
        this.albums = albums;
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(OnAlbumActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the album chosen (its index among the albums) and taps on the add-album footer.
     */
    public void setAlbumSelectCallback(final AlbumSelectCallback callback) {
        // A click first records the index and redraws all rows. The album is reported only when
        // the index lies inside the list, so a null callback or an out-of-range index still
        // updates the selection.
        setListener(new OnAlbumActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                setSelectedPosition(position);
                notifyDataSetChanged();
                if (callback != null && albums != null && position >= 0 && position < albums.size()) {
                    callback.onAlbumSelected(position, albums.get(position));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onAddAlbumClick() {
                if (callback != null) {
                    callback.onAddAlbum();
                }
            }
        });
    }

    /**
     * Only position 0 has view type 1, so only the first row is the header.
     */
    public boolean isHeaderPosition(int position) {
        return getItemViewType(position) == 1;
    }

    /**
     * Counts the header, the add-album row and one row per album, so 3 albums give 5 items. A null
     * or empty list counts only the header, because the constructor never lets headerView be null.
     */
    @Override
    public int getItemCount() {
        // 没有相册时只显示头部
        return (albums != null && albums.size() != 0) || headerView == null ? albums.size() + 2 : 1;
    }


    @Override
    public int getItemViewType(int position) {
        Log.e("getItemViewType", "position=" + position);
        // Type 1 is the header, 2 the add-album row and 3 an album row; positions 0, 1 and 4 map
        // to 1, 2 and 3.
        return position == 0 ? 1 : position == 1 ? 2 : 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!isHeaderPosition(position)) {
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            if (getItemViewType(position) == 2) {
                // The add-album row shares the album item layout, so its icon is set as a
                // background and its label comes from a string resource.
                albumViewHolder.photoView.setBackgroundResource(R.drawable.cloudalbum_selctor_add_album);
                albumViewHolder.titleView.setText(R.string.cloudalbum_add_album);
                // The footer click listener is attached whether or not an action listener is set.
                holder.itemView.setOnClickListener(new AlbumSelectFooterClickListener(this));
            } else if (getItemViewType(position) == 3) {
                // Album rows start at adapter position 2, so position 2 is album index 0.
                int realPosition = position - 2;
                if (realPosition < albums.size() && realPosition >= 0) {
                    currentAlbum = albums.get(realPosition);
                }
                // Compared against the album index, so selectedPosition 0 highlights adapter
                // position 2.
                if (selectedPosition == realPosition) {
                    albumViewHolder.selectedView.setVisibility(View.VISIBLE);
                } else {
                    albumViewHolder.selectedView.setVisibility(View.GONE);
                }
                if (currentAlbum != null) {
                    // Category 1 albums show the fixed default-album name instead of their own
                    // title.
                    if (currentAlbum.getCategory() == 1) {
                        albumViewHolder.titleView.setText(R.string.cloudalbum_default_album);
                    } else {
                        CommonUtil2.setEmotionText(albumViewHolder.titleView, currentAlbum.getTitle());
                    }

                    // With no image source the photo view is cleared, so a recycled row does not
                    // show another album's picture.
                    if (currentAlbum.getImage() != null && !TextUtils.isEmpty(currentAlbum.getImage().getSrc())) {
                        // Requests the 480 size variant of the album's image source.
                        String url = CommonUtil2.getDownloadUrl(currentAlbum.getImage().getSrc(), CommonUtil2.FILE_SIZE_480);
                        ImageLoaderUtil.displayImageWithDefault(albumViewHolder.photoView, url);
                    } else {
                        albumViewHolder.photoView.setImageDrawable(null);
                    }
                }
                // Handlers carry the album index, not the adapter position. They are attached only
                // when a listener is already set at bind time.
                if (listener != null) {
                    holder.itemView.setOnClickListener(new AlbumSelectItemClickListener(this, holder, realPosition));
                    holder.itemView.setOnLongClickListener(new AlbumSelectItemLongClickListener(this, holder, realPosition));
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("onCreateViewHolder", "viewType=" + viewType);
        // Type 1 reuses the one header view instance, while types 2 and 3 both inflate the album
        // item layout.
        if (viewType == 1) {
            return new HeaderViewHolder(headerView);
        } else {
            return new AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_upload, parent, false));
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        SquareImageView photoView;
        ImageView selectedView;


        public AlbumViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv);
            photoView = (SquareImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }


    public interface AlbumSelectCallback {

        void onAlbumSelected(int position, Album album);

        void onAddAlbum();
    }

    public interface OnAlbumActionListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onAddAlbumClick();

    }

}
