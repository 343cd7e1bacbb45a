/*
 * Shows a group member's albums in a RecyclerView, one card per album with a title, a cover, the
 * owner's avatar and the owner's name. Binding picks the title by album category and loads the
 * cover image. It also starts an Rx fetch of the owner's name through a subscriber stored on the
 * holder, and that subscriber is cancelled whenever the holder is bound again. The final position
 * uses view type 1, which gets a bottom margin when its view is created. Clicks go to the
 * registered ItemClickListener through a listener built on each bind.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.AlbumUtils;
import com.nd.module_cloudalbum.ui.util.DisplayUtils;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtils;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GroupMemberAlbumListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Album> albums;

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }
    public GroupMemberAlbumListAdapter(Context context, List albums) {
        this.context = context;
        this.albums = albums;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Read at bind time, so only rows bound after this is set get a click listener.
     */
    ItemClickListener listener;

    class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView photoView;
        ImageView avatarView;
        TextView ownerNameView;
        LinearLayout operateLayout;
        TextView renameView;
        TextView deleteView;

        /**
         * The name fetch started by the last bind of this row, kept so the next bind can cancel it
         * before the row is reused.
         */
        Subscriber subscriber;

        public AlbumViewHolder(View view) {
            super(view);
            bindViews(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View view) {
            if (view != null) {
                ownerNameView = (TextView)view.findViewById(R.id.tv_owner_name);
                titleView = (TextView)view.findViewById(R.id.tv_album_title);
                avatarView = (ImageView)view.findViewById(R.id.iv_avatar);
                photoView = (ImageView)view.findViewById(R.id.iv_photo);
                operateLayout = (LinearLayout) view.findViewById(R.id.rl_operate_album);
                deleteView = (TextView) view.findViewById(R.id.tv_delete_album);
                renameView = (TextView) view.findViewById(R.id.tv_rename_album);
            }
        }
    }

     /**
      * Cancels the holder's previous fetch first, so a result for the album that last used this
      * recycled row cannot arrive after the new one. The owner view is tagged with the id and
      * shows the raw number as text until the fetch delivers. The fetch runs on the schedulers
      * supplied by RxUtils2.applySchedulers.
      */
     private void bindAlbum(long userUri, AlbumViewHolder vh) {
        if (vh.subscriber != null) {
            vh.subscriber.unsubscribe();
            vh.subscriber = null;
        }

        vh.ownerNameView.setTag(userUri);
        vh.ownerNameView.setText(String.valueOf(userUri));

        vh.subscriber = new GroupMemberAlbumNameSubscriber(this, vh);

        Observable.create(new GroupMemberAlbumUserFetcher(this, userUri))
                .compose(RxUtils2.applySchedulers())
                .subscribe(vh.subscriber);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position before the last is type 0. The last position is type 1, and so is any
        // position when the list is empty. With 3 albums, positions 0 and 1 give 0 and position 2
        // gives 1.
        if (getItemCount() != 0 && position < albums.size() -1) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AlbumViewHolder newViewHolder = (AlbumViewHolder) holder;
        int vt = getItemViewType(i);
        if (vt == 0 || vt == 1) {
                Album album = albums.get(i);
                if (album != null) {
                    // Category 1 and category 3 titles come from string resources. Any other
                    // category shows the album's own title, cut with an ellipsis to fit the
                    // computed width.
                    if (album.getCategory() == 1) {
                        newViewHolder.titleView.setText(R.string.cloudalbum_default_album);
                    } else {
                        if (album.getCategory() == 3) {
                            newViewHolder.titleView.setText(R.string.cloudalbum_portrait_my_portrait);
                        } else {
                            // Maximum title width in pixels: half the screen, minus two name-item
                            // decorations and one grid spacing. For a 1080 px screen with an 8 px
                            // decoration and 10 px spacing, this is 540 - 16 - 10 = 514.
                            int img_maxwidth = DisplayUtils.getScreenWidth(context) / 2 - 2*context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_main_album_name_item_decoration) - context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_staggered_grid_spacing_item_decoration);
                            String tiltle = (String) TextUtils.ellipsize(album.getTitle(), newViewHolder.titleView.getPaint(), img_maxwidth, TextUtils.TruncateAt.END);
                            AlbumUtils.setText(newViewHolder.titleView, tiltle);
                        }
                    }

                    // A category 3 album with no image falls back to a default picture. Other
                    // albums with no image have the recycled view cleared.
                    if (album.getCategory() == 3) {
                        if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                            String imgUrl = AlbumUtils.getImageUrl(album.getImage().getSrc(), AlbumUtils.FILE_SIZE_480);
                            ImageLoaderUtils.displayImage(newViewHolder.photoView, imgUrl);
                        } else {
                            newViewHolder.photoView.setImageResource(R.drawable.cloudalbum_portrait_mine_picture_default);
                        }
                    } else if(album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                        String url = AlbumUtils.getImageUrl(album.getImage().getSrc(), AlbumUtils.FILE_SIZE_480);
                        ImageLoaderUtils.displayImage(newViewHolder.photoView, url);
                    } else {
                        newViewHolder.photoView.setImageDrawable(null);
                    }
                    // The owner id is parsed from the album's string id and feeds both the avatar
                    // load and the name fetch.
                    long userId = Long.parseLong(album.getUserId());
                    ContentServiceAvatarManager.displayAvatar(userId, newViewHolder.avatarView, true, CsManager.CS_FILE_SIZE.SIZE_320);
                    bindAlbum(userId, newViewHolder);
                }
                if (listener != null) {
                    // The click listener captures the position i as it was at bind time.
                    holder.itemView.setOnClickListener(new GroupMemberAlbumClickListener(this, holder, i));
                }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // The view is inflated with no parent. Only the last-row type gets explicit layout params
       // here.
       View v = View.inflate(context, R.layout.cloudalbum_item_group_member_albumlist, null);
        AlbumViewHolder viewHolder = new AlbumViewHolder(v);
        if (viewType == 1) {
            // the last item keeps some space at the bottom
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-1, -2);
            params.setMargins(0, 0, 0, DisplayUtils.dip2px(parent.getContext(), 65.0f));
            v.setLayoutParams(params);
        }
        return viewHolder;
    }

}
