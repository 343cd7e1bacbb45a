/*
 * Adapter for a group's album grid, with one row per album, or a single empty row once data has
 * loaded with no albums; a tap on that row asks the refresh listener to load again. Each bind sets
 * the title, count and cover, shows the rename and delete actions only on the selected album while
 * editing is on, and gives the selected or highlighted album the selected look. Taps, long presses
 * and the action buttons report the bound position to listeners the host sets. Edit mode,
 * selection and highlight are plain fields that take effect on the next bind.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The albums of a group as a grid of cards. A long press selects an album (when editing is on),
 * which shows its rename and delete actions; the highlighted album is the one a guide points at.
 * Once loaded, an empty list shows a row to load again. Positions given to the listeners are
 * indexes into the album list.
 */
public class GroupAlbumDisplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types; the empty type applies to the whole list or not at all.
     */
    private static final int TYPE_ALBUM = 0;
    private static final int TYPE_EMPTY = 1;

    private final Context context;
    private final List<Album> albumList;
    private View headerView;
    private Object extraItem;
    /**
     * -1 means nothing is selected, since it matches no album index.
     */
    private int selectedPosition = -1;
    /**
     * -1 means no album is highlighted.
     */
    private int highlightPosition = -1;
    /**
     * Until this is true, an empty list shows nothing instead of the empty row.
     */
    private boolean dataLoaded;
    private boolean editable;
    /**
     * Starts true, but setEditable overwrites it with the edit state.
     */
    boolean longClickEnabled = true;

    OnAlbumClickListener coverClickListener;
    OnAlbumClickListener itemClickListener;
    OnAlbumClickListener tagClickListener;
    OnMoreClickListener moreClickListener;
    private OnAlbumMenuListener menuListener;
    private OnAlbumSelectListener selectListener;
    private OnAlbumRefreshListener refreshListener;

    public GroupAlbumDisplayAdapter(Context context, List<Album> albumList) {
        this.context = context;
        this.albumList = albumList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Album> getAlbumList() {
        return albumList;
    }

    public View getHeaderView() {
        return headerView;
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    /**
     * An item shown before the albums; none in the group list.
     */
    public Object getExtraItem() {
        return extraItem;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stored here; the views change after the next bind or notify call.
        this.selectedPosition = selectedPosition;
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    public void setDataLoaded(Boolean dataLoaded) {
        // Null counts as not loaded.
        this.dataLoaded = dataLoaded != null && dataLoaded;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // The long-press flag follows edit mode.
        this.longClickEnabled = editable;
    }

    /**
     * One listener receives cover, title and whole-card taps alike.
     */
    public void setOnItemClickListener(OnAlbumClickListener listener) {
        this.coverClickListener = listener;
        this.itemClickListener = listener;
        this.tagClickListener = listener;
    }

    public void setOnItemMenuListener(OnAlbumMenuListener listener) {
        this.menuListener = listener;
    }

    public void setOnItemSelectListener(OnAlbumSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnRefreshListener(OnAlbumRefreshListener listener) {
        this.refreshListener = listener;
        // Built here so a more-click is forwarded to the refresh listener, which is checked for
        // null only when the click happens.
        this.moreClickListener = new OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                if (refreshListener != null) {
                    refreshListener.onRefreshRequested();
                }
            }
        };
    }

    /**
     * True only after loading and with a null or empty list: 0 albums with dataLoaded false give 0
     * items, and with dataLoaded true give 1 empty row.
     */
    private boolean showEmpty() {
        return dataLoaded && (albumList == null || albumList.isEmpty());
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return 1;
        }
        // Otherwise one row per album, and none for a null list.
        return albumList == null ? 0 : albumList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored: every row shares one type, either the empty one or the album
        // one.
        return showEmpty() ? TYPE_EMPTY : TYPE_ALBUM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(inflater.inflate(R.layout.cloudalbum_item_album_empty, parent, false));
        }
        return new AlbumViewHolder(inflater.inflate(R.layout.cloudalbum_item_group_album, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmptyViewHolder) {
            // The empty row has no data to bind, only the reload tap.
            holder.itemView.setOnClickListener(new GroupAlbumMoreClickListener(this));
            return;
        }
        AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
        Album album = albumList.get(position);
        // Category 1 always shows the default album title from resources, whatever title it has
        // stored.
        if (album.getCategory() == 1) {
            albumHolder.titleView.setText(R.string.cloudalbum_default_album);
        } else if (!TextUtils.isEmpty(album.getTitle())) {
            // Titles go through the emotion text helper; an empty title clears the view so a
            // recycled card does not keep an old one.
            CommonUtil2.setEmotionText(albumHolder.titleView, album.getTitle());
        } else {
            albumHolder.titleView.setText("");
        }
        // A count of 0 or less shows as blank.
        albumHolder.countView.setText(album.getPhotosNum() > 0 ? String.valueOf(album.getPhotosNum()) : "");
        // Reset to the default cover, then replaced only when a source exists, which is fetched at
        // the 480 size.
        albumHolder.coverView.setImageResource(R.drawable.cloudalbum_pilot_icon_cover_default);
        if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
            String url = CommonUtil2.getDownloadUrl(album.getImage().getSrc(), CommonUtil2.FILE_SIZE_480);
            ImageLoaderUtil.displayImageWithDefault(albumHolder.coverView, url);
        }
        // Selection counts only in edit mode: a stored selection of 2 shows album 2's actions
        // while editing, and nothing once editing is off.
        boolean selected = editable && position == selectedPosition;
        albumHolder.actionsView.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The selected look also marks the highlighted album, even outside edit mode.
        albumHolder.itemView.setSelected(selected || position == highlightPosition);

        // Every handler captures the position at bind time, and it is refreshed only when the row
        // is bound again.
        albumHolder.coverView.setOnClickListener(new GroupAlbumCoverClickListener(this, holder, position));
        albumHolder.titleView.setOnClickListener(new GroupAlbumTagClickListener(this, holder, position));
        albumHolder.itemView.setOnClickListener(new GroupAlbumItemClickListener(this, holder, position));
        albumHolder.coverView.setOnLongClickListener(new GroupAlbumItemLongClickListener(this, holder, position));
        // Rename goes to the select listener and delete to the menu listener, each with the tapped
        // view and the position.
        albumHolder.renameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemSelect(v, position);
                }
            }
        });
        albumHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onItemMenu(v, position);
                }
            }
        });
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        final ImageView coverView;
        final TextView titleView;
        final TextView countView;
        final View actionsView;
        final View renameView;
        final View deleteView;

        AlbumViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_album_cover);
            titleView = (TextView) itemView.findViewById(R.id.tv_album_title);
            countView = (TextView) itemView.findViewById(R.id.tv_album_count);
            actionsView = itemView.findViewById(R.id.ll_album_actions);
            renameView = itemView.findViewById(R.id.iv_album_rename);
            deleteView = itemView.findViewById(R.id.iv_album_delete);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnAlbumClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface OnAlbumMenuListener {
        void onItemMenu(View view, int position);
    }

    public interface OnAlbumSelectListener {
        void onItemSelect(View view, int position);
    }

    /**
     * Asked to load the albums again from the empty row.
     */
    public interface OnAlbumRefreshListener {
        void onRefreshRequested();
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }
}
