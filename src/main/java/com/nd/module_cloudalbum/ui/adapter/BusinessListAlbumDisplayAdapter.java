/*
 * Lists albums in a RecyclerView, one row per album followed by a footer row driven by loadState;
 * an empty list gets no footer. Each album row shows a title, a photo count, an upgrade reminder
 * icon and a cover image. The cover comes from a local thumbnail, then a local original, then the
 * remote source at the 480 size. setAlbums replaces the list and redraws everything, while
 * setLoadState redraws only the last row, which is the footer whenever albums exist. Clicks go to
 * OnAlbumClickListener through a handler attached during binding only when a listener is already
 * set.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class BusinessListAlbumDisplayAdapter extends RecyclerView.Adapter {
    private List<Album> albums;
    private AlbumOwner owner;

    private Context context;

    OnAlbumClickListener listener;

    /**
     * Footer state read by onBindViewHolder. It starts at 0, and the values 0, 1 and 2 are
     * handled.
     */
    private int loadState = 0;

    /**
     * albums must not be null, because getItemCount reads its size without a check.
     */
    public BusinessListAlbumDisplayAdapter(Context context, List<Album> albums, AlbumOwner owner) {
        this.context = context;
        this.albums = albums;
        this.owner = owner;
    }


    public int getLoadState() {
        return loadState;
    }

    /**
     * Only the last position is redrawn; with 5 albums that is position 5, the footer.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows and no footer; 5 albums give 6 rows, the last being the
        // footer.
        return albums.size() == 0 ? albums.size() : albums.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 1). With 6 items, position 5 is the footer and
        // positions 0 to 4 are albums.
        return (position + 1) == getItemCount() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;

            Album album = albums.get(position);

            if (album != null) {
                String albumId = album.getAlbumId();
                albumViewHolder.titleView.setText(album.getTitle());
                if (album.getImage() != null) {
                    // Local files are shown as file URIs with the RGB565 failure options. Only the
                    // remote fallback is drawn rounded.
                    if (ImageFileUtils.isFileNonEmpty(album.getImage().getSyncThumbLocalPath())) {
                        String localFileUriWithFileProtocol = ImageDownloader.Scheme.FILE
                                .wrap(album.getImage().getSyncThumbLocalPath());
                        ImageLoaderUtil.displayImageWithOptions(albumViewHolder.photoView, localFileUriWithFileProtocol,
                                ImageLoaderUtil.albumFailOptionsRgb565, null);
                    } else if (ImageFileUtils.isFileNonEmpty(album.getImage().getSyncLocalPath())) {// 如果有原图
                        String localFileUriWithFileProtocol = ImageDownloader.Scheme.FILE
                                .wrap(album.getImage().getSyncLocalPath());
                        ImageLoaderUtil.displayImageWithOptions(albumViewHolder.photoView, localFileUriWithFileProtocol,
                                ImageLoaderUtil.albumFailOptionsRgb565, null);
                    } else {
                        String url = CommonUtil2.getDownloadUrl(album.getImage().getSrc(), CommonUtil2.FILE_SIZE_480);
                        ImageLoaderUtil.displayRoundImage(albumViewHolder.photoView, url);
                    }
                }

                albumViewHolder.numView.setText(String.format(
                        context.getResources().getString(R.string.cloudalbum_photo_count), 0l));
                albumViewHolder.numView.setTag(0l);

                long tempNum = album.getPhotosNum();
                albumViewHolder.numView.setText(String.format(
                        context.getResources().getString(R.string.cloudalbum_photo_count), tempNum));
                // The tag keeps the count as a Long beside the formatted text.
                albumViewHolder.numView.setTag(tempNum);
                // The reminder icon is visible only for albums flagged with an upgrade.
                albumViewHolder.remindIcon.setVisibility(album.isHasUpgrade() ? View.VISIBLE : View.GONE);
                if (listener != null) {
                    // The handler receives both the album holder and the adapter position. It is
                    // attached only when a listener was set before binding.
                    holder.itemView.setOnClickListener(new BusinessListAlbumItemClickListener(this, albumViewHolder, holder, position));
                }
            }
        } else {
            FooterViewHolder footViewHolder = (FooterViewHolder) holder;
            // Each handled state hides both the text and the progress bar; states 0 and 2 also set
            // the load-more or load-done text. Any other value leaves the recycled footer views as
            // they were.
            switch (getLoadState()) {
                case 0:
                    footViewHolder.loadMoreText.setText(R.string.cloudalbum_timeline_loadmore);
                    footViewHolder.loadMoreText.setVisibility(View.GONE);
                    footViewHolder.progressBar.setVisibility(View.GONE);
                    break;
                case 1:
                    footViewHolder.loadMoreText.setVisibility(View.GONE);
                    footViewHolder.progressBar.setVisibility(View.GONE);
                    break;
                case 2:
                    footViewHolder.loadMoreText.setText(R.string.cloudalbum_timeline_loaddone);
                    footViewHolder.loadMoreText.setVisibility(View.GONE);
                    footViewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the timeline footer layout, and every other type inflates the business
        // list item.
        return 1 == viewType ? new FooterViewHolder(LayoutInflater.from(context).inflate(
                R.layout.cloudalbum_item_timelinefooter, parent, false)) : new AlbumViewHolder(
                LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_business_list, parent, false));
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView loadMoreText;
        private ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            loadMoreText = (TextView) view.findViewById(R.id.tv_item_timelinefooter);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_item_timelinefooter);
        }
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView numView;
        ImageView photoView;
        ImageView remindIcon;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            remindIcon = (ImageView) itemView.findViewById(R.id.im_remind);
        }
    }

    public interface OnAlbumClickListener {
        /**
         * 相册item被点击
         * 
         * @param view
         *            点击的view
         * @param postion
         *            对应的item位置
         */
        void onItemClick(View view, int postion, long albumId);
    }

}
