/*
 * RecyclerView adapter for the main album grid: an optional header at position 0, then one cell
 * per album, then an add-album cell when the owner is the current user. getItemViewType returns 1
 * for the header, 2 for an album cell, 4 for an album left alone in the last row of two columns,
 * and 3 for any position past the albums. onCreateViewHolder and onBindViewHolder branch on these
 * codes. Binding picks the title, cover style and recommendation badge by album category, and
 * attaches handlers only for listeners that are set.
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

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.dao.AlbumStore;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.DisplayUtils;
import com.nd.module_cloudalbum.ui.util.GuidePrefs;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AlbumDisplayAdapter extends RecyclerView.Adapter {

    public interface OnAlbumActionListener {
        void onRenameClick(View v, int pos);

        void onDeleteClick(View v, int pos);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public interface OnItemActionListener {
        void onItemAction(View view,int position);
    }

    /**
     * onItemClickListener gates the delete view's handler, onItemActionListener the rename view's,
     * and onAlbumActionListener the whole cell's click and long click.
     */
    OnItemClickListener2 onItemClickListener;
    OnAlbumActionListener onAlbumActionListener;
    OnItemActionListener onItemActionListener;
    OnAddClickListener onAddClickListener;
    /**
     * Holds the title view of the first category-1 album bound while the guide flag is on; it is
     * captured once and never reset here.
     */
    private TextView firstAlbumTitleView;
    /**
     * An album index, not an adapter position, naming the cell whose rename/delete bar is open; -1
     * means none is open.
     */
    private int selectedPosition = -1;
    /**
     * When this is false, an empty album list yields zero items, which hides even the header and
     * the add cell.
     */
    private boolean showEmptyState = false;
    boolean refreshing = false;
    private Context context;
    private List<Album> albums;
    private Album currentAlbum;
    private View headerView;
    private AlbumOwner owner;

    public AlbumDisplayAdapter(Context context, List<Album> albums, AlbumOwner owner) {
        this.context = context;
        this.albums = albums;
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setOnAlbumActionListener(OnAlbumActionListener onAlbumActionListener) {
        this.onAlbumActionListener = onAlbumActionListener;
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener){
        this.onItemActionListener = onItemActionListener;
    }

    public void setShowEmptyState(Boolean showEmptyState) {
        this.showEmptyState = showEmptyState;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * True when the album count is odd and the position holds the last album, which then has no
     * partner in its two-column row. The header shifts positions by one: with 5 albums, position 4
     * qualifies without a header and position 5 with one.
     */
    public boolean isSingleLastItem(int position) {
        if (headerView == null) {
            return albums.size() % 2 == 1 && position == albums.size() - 1;
        } else {
            return albums.size() % 2 == 1 && position == albums.size();
        }
    }

    /**
     * Reads the default-album guide flag from GuidePrefs and returns true when the flag has never
     * been stored.
     */
    public boolean checkStoragePermission(Context context) {
        return GuidePrefs.getBoolean2(context, GuidePrefs.PREFS_NAME, GuidePrefs.KEY_DEFAULT_ALBUM_GUIDE, true);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    public boolean hasHeader() {
        return headerView != null;
    }


    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    class AlbumDisplayViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView pilotLogoView;
        LinearLayout operateLayout;
        TextView renameView;
        TextView deleteView;

        public AlbumDisplayViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View itemView) {
            title = (TextView) itemView.findViewById(R.id.tv);
            cover = (ImageView) itemView.findViewById(R.id.iv_photo);
            operateLayout = (LinearLayout) itemView.findViewById(R.id.rl_operate_album);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete_album);
            renameView = (TextView) itemView.findViewById(R.id.tv_rename_album);
            pilotLogoView = (TextView) itemView.findViewById(R.id.tv_pilot_recommendation_logo);
        }
    }

    /**
     * The cast requires the list given to the constructor to be an ArrayList.
     */
    public ArrayList<Album> getAlbums() {
        return (ArrayList) albums;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing at all unless empty-state mode is on.
        if (albums.size() == 0 && !showEmptyState) {
            return 0;
        }
        // The owner's own grid gets one extra add-album slot. For example, 3 albums with a header
        // give 5 items (header, 3 albums, add), while the same list for another owner gives 4.
        if (AlbumAuthUtils.isCurrentUser(owner.getUri())) {
            return headerView != null ? albums.size() + 2 : albums.size() + 1; // add one for add_album
        } else {
            return headerView != null ? albums.size() + 1 : albums.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 3 is the fallback, so every position past the albums, which is the add cell, receives
        // it.
        int viewType = 3;
        if (headerView == null) {
            if (position < albums.size()) {
                viewType = isSingleLastItem(position) ? 4 : 2;
            }
        } else {
            if (position==0){
                viewType = 1;
            }else if (position<=albums.size()){
                // With a header, album positions run from 1 to size, so the check uses <= rather
                // than <.
                viewType =  isSingleLastItem(position) ? 4 : 2;
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header needs no binding.
        if (getItemViewType(position) == 1) {
            // header view
        } else {
            // The cast also holds for type 3, because the add cell is built as an
            // AlbumDisplayViewHolder too.
            AlbumDisplayViewHolder viewHolder = (AlbumDisplayViewHolder) holder;
            // The add cell only gets a click handler; no album data is bound to it.
            if (getItemViewType(position) == 3) {
                //add albums
                holder.itemView.setOnClickListener(new AlbumDisplayFooterClickListener(this));
            } else if (getItemViewType(position) == 2 || getItemViewType(position) == 4) {
                // Converts the position to an album index; with a header, position 1 binds album
                // 0.
                int curPos = headerView != null ? position - 1 : position;
                currentAlbum = albums.get(curPos);
                // selectedPosition is compared with the album index, and both branches set
                // visibility because holders are recycled.
                if (selectedPosition == curPos) {
                    viewHolder.operateLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.operateLayout.setVisibility(View.GONE);
                }
                if (onItemClickListener != null) {
                    // The delete and rename handlers, like the cell handlers below, receive the
                    // album index curPos.
                    viewHolder.deleteView.setOnClickListener(new AlbumDisplayItemClickListener(this, holder, curPos));
                }
                if (onItemActionListener != null) {
                    viewHolder.renameView.setOnClickListener(new AlbumDisplayGroupClickListener(this, holder, curPos));
                }
                if (currentAlbum != null) {
                    // Categories 1 and 3 show fixed string resources; other albums show their own
                    // title, shortened to fit half the screen width.
                    if (currentAlbum.getCategory() == 1) {
                        viewHolder.title.setText(R.string.cloudalbum_default_album);
                    } else if (currentAlbum.getCategory() == 3) {
                        viewHolder.title.setText(R.string.cloudalbum_portrait_my_portrait);
                    } else {
                        // The title width is half the screen minus twice the name decoration and
                        // minus one grid spacing. For example, a 1080 px screen with 16 px
                        // decoration and 8 px spacing leaves 540 - 32 - 8 = 500 px.
                        int titleWidth = DisplayUtils.getScreenWidth(context) / 2 - context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_main_album_name_item_decoration) * 2 - context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_staggered_grid_spacing_item_decoration);
                        // Ellipsizing happens before the emotion text is set, so the trailing
                        // ellipsis is measured on the raw title with the view's own paint.
                        String name = (String) TextUtils.ellipsize(currentAlbum.getTitle(), viewHolder.title.getPaint(), titleWidth, TextUtils.TruncateAt.END);
                        CommonUtil2.setEmotionText(viewHolder.title, name);
                    }
                    // Category 3 always hides the badge and shows either a round cover or a fixed
                    // placeholder drawable.
                    if (currentAlbum.getCategory()==3){
                        //portrait album show round image
                        viewHolder.pilotLogoView.setVisibility(View.GONE);
                        viewHolder.title.setTextColor(context.getResources().getColor(R.color.color1));
                        if (currentAlbum.getImage() != null && !TextUtils.isEmpty(currentAlbum.getImage().getSrc())) {
                            String photoUrl = CommonUtil2.getDownloadUrl(currentAlbum.getImage().getSrc(), CommonUtil2.FILE_SIZE_480);
                            ImageLoaderUtil.displayRoundImage(viewHolder.cover, photoUrl);
                        }else{
                            viewHolder.cover.setImageResource(R.drawable.cloudalbum_portrait_mine_picture_default);
                        }
                    }else if (currentAlbum.getCategory()== 4 && !currentAlbum.getPilotAlbumId().equals(0)){
                        // the status of pilot album
                        PilotAlbumExt pilotAlbumExt = AlbumStore.getPilotAlbumExt(context, currentAlbum.getPilotAlbumId(), owner, AlbumAuthUtils.getCurrentUserId());
                        // The badge shows only when the stored extension exists, its status is
                        // above -1 and below 2, and the album belongs to the current user. In
                        // every other case it is hidden so recycled cells do not keep it.
                        if (pilotAlbumExt != null && pilotAlbumExt.getStatus() > -1 && pilotAlbumExt.getStatus() < 2 && AlbumAuthUtils.isCurrentUser(currentAlbum.getUserId())) {
                            viewHolder.pilotLogoView.setVisibility(View.VISIBLE);
                        }else{
                            viewHolder.pilotLogoView.setVisibility(View.GONE);
                        }
                        // Category 4 albums with a non-zero pilot id use a different title colour
                        // and displayImage3 rather than a round image; a missing cover clears the
                        // image.
                        viewHolder.title.setTextColor(context.getResources().getColor(R.color.color17));
                        if (currentAlbum.getImage() != null && !TextUtils.isEmpty(currentAlbum.getImage().getSrc())) {
                            String photoUrl = CommonUtil2.getDownloadUrl(currentAlbum.getImage().getSrc(), CommonUtil2.FILE_SIZE_480);
                            ImageLoaderUtil.displayImage3(viewHolder.cover, photoUrl);
                        }else{
                            viewHolder.cover.setImageDrawable(null);
                        }
                    }else{
                        // All remaining albums, including category 4 with pilot id 0, use the
                        // default colour and a round cover, and the image is cleared when there is
                        // no source.
                        viewHolder.pilotLogoView.setVisibility(View.GONE);
                        viewHolder.title.setTextColor(context.getResources().getColor(R.color.color1));
                        if (currentAlbum.getImage() != null && !TextUtils.isEmpty(currentAlbum.getImage().getSrc())) {
                            String photoUrl = CommonUtil2.getDownloadUrl(currentAlbum.getImage().getSrc(), CommonUtil2.FILE_SIZE_480);
                            ImageLoaderUtil.displayRoundImage(viewHolder.cover, photoUrl);
                        }else{
                            viewHolder.cover.setImageDrawable(null);
                        }
                    }
                }
                if (onAlbumActionListener != null) {
                    // Whole-cell click and long click are attached only when onAlbumActionListener
                    // is set, and both receive the album index.
                    holder.itemView.setOnClickListener(new AlbumDisplayHeaderClickListener(this, holder, curPos));
                    holder.itemView.setOnLongClickListener(new AlbumDisplayItemLongClickListener(this, holder, curPos));
                }

                if (currentAlbum != null) {
                    // Only the first matching title view is kept, because later binds skip this
                    // step once the field is set.
                    if (currentAlbum.getCategory() == 1 && checkStoragePermission(context) && firstAlbumTitleView == null) {
                        firstAlbumTitleView = viewHolder.title;
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemLayoutView;
        // Type 1 wraps the supplied header view. Type 3 inflates the add-album layout, and every
        // other type inflates the standard album cell.
        if (viewType == 1) {
            viewHolder = new FooterViewHolder(headerView);
        } else {
            if (viewType == 3) {
                itemLayoutView = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_main_add_album, parent, false);
            } else {
                itemLayoutView = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_main, parent, false);
            }
            viewHolder = new AlbumDisplayViewHolder(itemLayoutView);
            // The add cell and a lone last album get new layout params with a 65 dp bottom margin,
            // which replaces the inflated params and leaves space below the grid's final row.
            if (viewType == 3 || viewType == 4) {
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, DisplayUtils.dpToPx(parent.getContext(), 65f));
                itemLayoutView.setLayoutParams(params);
            }
        }
        return viewHolder;
    }
}
