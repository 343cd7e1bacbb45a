/*
 * Adapter that lays out a business album in a staggered grid: position 0 is a full-width header
 * bound from the album, and every later position is a photo card bound from the adapter's own
 * photo list, shifted by one. Each card takes its image from the synced thumbnail, then the synced
 * file, then the remote source. It loads the author of the first comment off the main thread, and
 * sends likes through Rx work on an I/O thread with the result delivered on the main thread.
 * Header taps and like results go to listeners that the host sets.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A business album's photos as a waterfall of cards under a header row with the album's cover and
 * counts. A card shows the photo (its synced copy when there is one), its title, its likes (a tap
 * likes or unlikes it) and the latest comment with its author.
 */
public class BusinessWorksAdapter_waterfall extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: the header only ever sits at position 0, and every other position is a photo.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PHOTO = 1;

    final Context context;
    /**
     * Owned by the adapter; setPhotos copies into it instead of keeping the caller's list.
     */
    final ArrayList<PhotoExt> photoList = new ArrayList<PhotoExt>();
    /** the same list as photoList */
    final ArrayList<PhotoExt> photos = photoList;
    Album album;
    final AlbumOwner owner;
    final String userId;
    /** the catalog the album is synced under */
    long syncKey;
    HeaderListener headerListener;
    PraiseListener praiseListener;

    public BusinessWorksAdapter_waterfall(Context context, Album album, long syncKey, AlbumOwner owner) {
        this.context = context;
        this.album = album;
        this.syncKey = syncKey;
        this.owner = owner;
        // Read once here, so a later change of account is not picked up by this adapter.
        this.userId = AlbumAuthUtils.getCurrentUserId();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces the catalog id and the album together, then redraws every row because the header
     * depends on the album.
     */
    public void bindAlbum(long catalogId, Album album) {
        this.syncKey = catalogId;
        this.album = album;
        notifyDataSetChanged();
    }

    public void setPhotos(List<PhotoExt> list) {
        // A null list just empties the grid, leaving only the header.
        photoList.clear();
        if (list != null) {
            photoList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ArrayList<PhotoExt> getPhotos() {
        // Returns the live list, so changes made outside show up only after a notify call.
        return photoList;
    }

    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: 5 photos give 6 items, and an empty list still shows the
        // header.
        return photoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.cloudalbum_item_business_header, parent, false);
            // Full span stretches the header across all columns of the staggered grid instead of
            // one cell.
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
            return new HeaderViewHolder(view);
        }
        return new WaterfallAdapterRef(inflater.inflate(R.layout.cloudalbum_item_business_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class, and card position p reads photoList index p - 1, so
        // position 3 binds the third photo.
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
        } else {
            ((WaterfallAdapterRef) holder).bind(photoList.get(position - 1), position);
        }
    }

    private void bindHeader(HeaderViewHolder holder) {
        // With no album, the header views keep whatever an earlier bind left in them.
        if (album == null) {
            return;
        }
        holder.titleView.setText(album.getTitle());
        // The count string resource is a format pattern that is filled with the album's photo
        // count.
        holder.countView.setText(String.format(context.getString(R.string.cloudalbum_photo_count), album.getPhotosNum()));
        if (album.getImage() != null) {
            // A non-empty synced thumbnail is used before the network; otherwise the source is
            // fetched at the 480 size, and if neither exists the cover is left unchanged.
            if (ImageFileUtils.isFileNonEmpty(album.getImage().getSyncThumbLocalPath())) {
                ImageLoaderUtil.displayImageWithDefault(holder.coverView, "file://" + album.getImage().getSyncThumbLocalPath());
            } else if (!TextUtils.isEmpty(album.getImage().getSrc())) {
                ImageLoaderUtil.displayImageWithDefault(holder.coverView,
                        CommonUtil2.getDownloadUrl(album.getImage().getSrc(), CommonUtil2.FILE_SIZE_480));
            }
        }
        // The click listener is attached only if a header listener exists at bind time, so a
        // listener set later needs a rebind.
        if (headerListener != null) {
            holder.itemView.setOnClickListener(new BusinessWorksHeaderClickListener(this));
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final ImageView coverView;
        final TextView titleView;
        final TextView countView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_header_cover);
            titleView = (TextView) itemView.findViewById(R.id.tv_header_title);
            countView = (TextView) itemView.findViewById(R.id.tv_header_count);
        }
    }

    /**
     * A card; nameView and avatarView show the author of the latest comment.
     */
    public class WorksViewHolder extends RecyclerView.ViewHolder {
        final BusinessWorksAdapter_waterfall adapter = BusinessWorksAdapter_waterfall.this;
        TextView nameView;
        ImageView avatarView;

        WorksViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_comment_name);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_comment_avatar);
        }
    }

    /**
     * The holder actually created for photo rows; it adds the photo, title, like and comment views
     * to the inherited comment-author views.
     */
    public class WaterfallAdapterRef extends WorksViewHolder {
        final BusinessWorksAdapter_waterfall outer = BusinessWorksAdapter_waterfall.this;
        final ImageView photoView;
        final TextView titleView;
        final TextView praiseCount;
        final View praiseView;
        final View interactionView;
        final TextView commentContent;
        final View commentLayout;

        WaterfallAdapterRef(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            titleView = (TextView) itemView.findViewById(R.id.tv_photo_title);
            praiseCount = (TextView) itemView.findViewById(R.id.tv_praise_count);
            praiseView = itemView.findViewById(R.id.ll_praise);
            interactionView = itemView.findViewById(R.id.iv_comment);
            commentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
            commentLayout = itemView.findViewById(R.id.rl_comment);
        }

        void bind(PhotoExt photoExt, int position) {
            Photo photo = photoExt.getPhoto();
            // The tag is set on every bind, so it always matches the photo the card currently
            // shows.
            photoView.setTag(photoExt);
            // Reset first because holders are recycled; otherwise an old card's picture would show
            // until the new one loads, or stay if there is no source.
            photoView.setImageResource(R.drawable.cloudalbum_pilot_icon_cover_default);
            if (photo != null && photo.getImage() != null) {
                // Source order: synced thumbnail, then synced full file, then the remote source at
                // the 480 size.
                if (ImageFileUtils.isFileNonEmpty(photo.getImage().getSyncThumbLocalPath())) {
                    ImageLoaderUtil.displayImageWithDefault(photoView, "file://" + photo.getImage().getSyncThumbLocalPath());
                } else if (ImageFileUtils.isFileNonEmpty(photo.getImage().getSyncLocalPath())) {
                    ImageLoaderUtil.displayImageWithDefault(photoView, "file://" + photo.getImage().getSyncLocalPath());
                } else if (!TextUtils.isEmpty(photo.getImage().getSrc())) {
                    ImageLoaderUtil.displayImageWithDefault(photoView,
                            CommonUtil2.getDownloadUrl(photo.getImage().getSrc(), CommonUtil2.FILE_SIZE_480));
                }
            }
            titleView.setText(photo != null ? photo.getTitle() : "");
            // Missing interaction data counts as zero likes.
            long likes = photoExt.getInteraction() != null ? photoExt.getInteraction().getLike() : 0;
            // Zero shows as a blank label: 0 gives "" and 12 gives "12".
            praiseCount.setText(likes > 0 ? String.valueOf(likes) : "");
            // Selected only when liked equals 1; any other value, or no interaction data, leaves
            // it unselected.
            praiseCount.setSelected(photoExt.getInteraction() != null && photoExt.getInteraction().getLiked() == 1);

            // The tap, long-press and comment handlers are built from the photo, so a card without
            // one gets none of them set here.
            if (photo != null) {
                photoView.setOnClickListener(new BusinessPhotoClickListener(this, context, photo, photoExt));
                photoView.setOnLongClickListener(new BusinessWorksPhotoLongClickListener(outer, this));
                interactionView.setOnClickListener(new PhotoInteractionClickListener(this, context, photo));
                // The like area is wired only when interaction data exists, because the like
                // handler is built from it.
                if (photoExt.getInteraction() != null) {
                    praiseView.setOnClickListener(new PraiseClickListener(this, context, photoExt, photo, photo.getPhotoId()));
                }
            }
            // The whole card reports its adapter position, which counts the header, so the first
            // card reports 1.
            itemView.setOnClickListener(new BusinessWorksScanClickListener(outer, position));

            List<Comment> comments = photoExt.getComment();
            // With no comments the comment block is hidden completely.
            if (comments == null || comments.isEmpty()) {
                commentLayout.setVisibility(View.GONE);
            } else {
                commentLayout.setVisibility(View.VISIBLE);
                // Only the first entry in the list is shown.
                Comment comment = comments.get(0);
                CommonUtil2.setEmotionText(commentContent, comment.getDescription());
                // Cleared before the author lookup so a recycled card does not show the previous
                // author while the new one loads.
                nameView.setText("");
                // The author is fetched on an I/O thread and delivered on the main thread;
                // failures go to the second action instead of surfacing as an unhandled Rx error.
                Observable.create(new WorkAuthorFetcher(this, comment))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UserAvatarAction(this, comment), new ErrorIgnoreAction(this));
            }
        }

        /**
         * Sends the like (or its cancel) of photoId; the card already shows the new count.
         */
        void praise(String photoId, PraiseAction action, PhotoExt photoExt, String targetId) {
            // Null when the card has no photo.
            String photoOwnerUid = photoExt.getPhoto() != null ? photoExt.getPhoto().getUserId() : null;
            // The request runs on an I/O thread, and its outcome reaches the subscriber on the
            // main thread together with the current user id and the photo owner's id.
            Observable.create(new PraiseOnSubscribe(this, photoId, action))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PraiseSubscriber(this, action, photoExt, userId, photoOwnerUid));
        }
    }

    /**
     * Implemented by the host to react to taps on the header row.
     */
    public interface HeaderListener {
        void onHeaderClick(View view);
    }

    public interface PraiseListener {
        void onPraiseChanged(boolean praised);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view);
    }
}
