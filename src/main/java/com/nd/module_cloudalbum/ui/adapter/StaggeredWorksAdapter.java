/*
 * Supplies view holders for a staggered card layout of photos, each card showing the image, title,
 * description, like, comment and download counts, the first attached comment with its author, and
 * a selection checkbox. The adapter holds the album owner, set through setOwner, and the selection
 * listener captured in createViewHolder; the holder's click listeners reach both through
 * getAdapter. Liking goes through LikeClickListener, which updates the counts and then calls
 * praise. Both praise and the comment author lookup run on an RxJava io thread and deliver their
 * results on the Android main thread.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.view.SquareImageView;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StaggeredWorksAdapter implements IWorksAdapter {
    /**
     * Replaced on each createViewHolder call, so every holder sees the listener passed most
     * recently; LikeClickListener checks it for null before use.
     */
    WorksAdapter.SelectionCheckListener itemListener;
    /**
     * Null until setOwner runs; bind then hides the "by me" marker, while InteractionClickListener
     * needs it set.
     */
    AlbumOwner owner;

    public StaggeredWorksAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    class StaggeredViewHolder extends WorksViewHolder {
        private SquareImageView photoView;
        private TextView titleView;
        private TextView descView;
        private LinearLayout likeLayout;
        private ImageView praiseIcon;
        /**
         * Package-visible so LikeClickListener can rewrite the like count right after a tap.
         */
        TextView praiseCount;
        private TextView commentCount;
        ImageView faceIcon;
        TextView nameView;
        private TextView commentContent;
        private CheckBox checkBox;
        private RelativeLayout commentLayout;
        private View divider;
        private TextView downloadCount;
        private ImageView byMeIcon;
        private ImageView gifIcon;

        public StaggeredViewHolder(View itemView) {
            super(itemView);
            // View lookups happen once per holder, so bind only sets content.
            bindViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Gives the click listeners access to the enclosing adapter
        StaggeredWorksAdapter getAdapter() {
            return StaggeredWorksAdapter.this;
        }

        private void bindViews(View itemView) {
            this.photoView = (SquareImageView) itemView.findViewById(R.id.iv_photo);
            this.titleView = (TextView) itemView.findViewById(R.id.staggered_item_photo_title);
            this.descView = (TextView) itemView.findViewById(R.id.staggered_item_photo_msg);
            this.praiseIcon = (ImageView) itemView.findViewById(R.id.ivPraise);
            this.likeLayout = (LinearLayout) itemView.findViewById(R.id.likeLayout);
            this.praiseCount = (TextView) itemView.findViewById(R.id.staggered_item_praise_count);
            this.commentCount = (TextView) itemView.findViewById(R.id.staggered_item_comment_count);
            this.downloadCount = (TextView) itemView.findViewById(R.id.staggered_item_download_count);
            this.faceIcon = (ImageView) itemView.findViewById(R.id.staggered_item_img_face);
            this.nameView = (TextView) itemView.findViewById(R.id.staggered_item_name);
            this.commentContent = (TextView) itemView.findViewById(R.id.staggered_item_comment_content);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_selected);
            this.commentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_staggered_item_comment);
            this.divider = itemView.findViewById(R.id.view_divider);
            this.byMeIcon = (ImageView) itemView.findViewById(R.id.iv_is_byme);
            this.gifIcon = (ImageView) itemView.findViewById(R.id.iv_is_gif);
        }

        private void loadComment(Comment comment) {
            // Looks up the comment author on the io scheduler and hands the result to
            // AuthorInfoAction, or an error to ErrorAction, on the main thread.
            Observable.create(new UserFetcher(this, comment)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AuthorInfoAction(this, comment), new ErrorAction(this));
        }

        @Override
        public void bind(final PhotoExt photo, final Context context, boolean isCheckBoxVisible, boolean isSelected, final String srType) {
            // The base bind runs first, then this holder's own views are filled.
            super.bind(photo, context, isCheckBoxVisible, isSelected, srType);
            Photo photoTemp = photo.getPhoto();
            // Everything in this block needs the Photo; without it only the comment block and
            // checkbox below are set.
            if (photoTemp != null) {
                // The marker shows only when the owner is a group and the photo's uploader is the
                // signed-in user; a null owner hides it.
                if (StaggeredWorksAdapter.this.owner == null || !"OWNER_TYPE_GROUP".equals(StaggeredWorksAdapter.this.owner.getType())) {
                    this.byMeIcon.setVisibility(View.GONE);
                } else if (AlbumAuthUtils.isCurrentUser(photoTemp.getUserId())) {
                    this.byMeIcon.setVisibility(View.VISIBLE);
                } else {
                    this.byMeIcon.setVisibility(View.GONE);
                }
                if (photoTemp.getImage() != null && "gif".equals(photoTemp.getImage().getMime())) {
                    this.gifIcon.setVisibility(View.VISIBLE);
                } else {
                    this.gifIcon.setVisibility(View.GONE);
                }
                if (!(photoTemp.getImage() == null || TextUtils.isEmpty(photoTemp.getImage().getSrc()))) {
                    String iconUri = CommonUtil2.getDownloadUrl(photoTemp.getImage().getSrc(), CommonUtil2.FILE_SIZE_480);
                    // The raw image source is kept as the view's tag, so rebinding the same photo
                    // skips a reload; the comparison uses the source, not the 480 download URL.
                    if (this.photoView.getTag() == null || !this.photoView.getTag().equals(photoTemp.getImage().getSrc())) {
                        ImageLoaderUtil.displayRoundImage(this.photoView, iconUri);
                        this.photoView.setTag(photoTemp.getImage().getSrc());
                    }
                }
                String title = photoTemp.getTitle();
                if (TextUtils.isEmpty(title)) {
                    this.titleView.setVisibility(View.GONE);
                } else {
                    this.titleView.setVisibility(View.VISIBLE);
                    CommonUtil2.setEmotionText(this.titleView, title);
                }
                String desc = photoTemp.getDescription();
                if (TextUtils.isEmpty(desc)) {
                    this.descView.setVisibility(View.GONE);
                } else {
                    this.descView.setVisibility(View.VISIBLE);
                    CommonUtil2.setEmotionText(this.descView, desc);
                }
                // A missing interaction is replaced with a fresh one so the counts below and
                // LikeClickListener can read it without null checks.
                if (photo.getInteraction() == null) {
                    photo.setInteraction(new PhotoInteraction());
                }
                // Zero counts show as blank labels rather than "0"; for example download 0 shows
                // "" and download 3 shows "3".
                if (photo.getInteraction().getDownload() > 0) {
                    this.downloadCount.setText(String.valueOf(photo.getInteraction().getDownload()));
                } else {
                    this.downloadCount.setText("");
                }
                if (photo.getInteraction().getLike() > 0) {
                    this.praiseCount.setText(String.valueOf(photo.getInteraction().getLike()));
                } else {
                    this.praiseCount.setText("");
                }
                // While checkboxes show, like, comment and download taps are disabled so a tap
                // only affects selection; otherwise each gets a listener bound to this photo.
                if (isCheckBoxVisible) {
                    this.likeLayout.setOnClickListener(null);
                    this.commentCount.setOnClickListener(null);
                    this.downloadCount.setOnClickListener(null);
                } else {
                    this.likeLayout.setOnClickListener(new LikeClickListener(this, photo, photoTemp, srType));
                    this.commentCount.setOnClickListener(new InteractionClickListener(this, context, photoTemp));
                    this.downloadCount.setOnClickListener(new PhotoClickListener2(this, context, photo));
                }
                if (photo.getInteraction().getComment() > 0) {
                    this.commentCount.setText(String.valueOf(photo.getInteraction().getComment()));
                } else {
                    this.commentCount.setText("");
                }
            }
            // Only the first comment in the list is shown: its text is set at once and its author
            // is filled in when the lookup returns.
            if (photo.getComment() == null || photo.getComment().size() <= 0) {
                this.commentLayout.setVisibility(View.GONE);
                this.divider.setVisibility(View.GONE);
            } else {
                this.commentLayout.setVisibility(View.VISIBLE);
                this.divider.setVisibility(View.VISIBLE);
                Comment comment = photo.getComment().get(0);
                loadComment(comment);
                CommonUtil2.setEmotionText(this.commentContent, comment.getDescription());
            }
            // Hiding the checkbox also unchecks it, so a recycled card never carries a checked
            // state into normal mode.
            if (isCheckBoxVisible) {
                this.checkBox.setVisibility(View.VISIBLE);
                if (isSelected) {
                    this.checkBox.setChecked(true);
                } else {
                    this.checkBox.setChecked(false);
                }
            } else {
                this.checkBox.setVisibility(View.GONE);
                this.checkBox.setChecked(false);
            }
        }

        public void praise(String photoId, PraiseAction action, PhotoExt photo, String source) {
            // Sends the like or unlike for photoId on the io scheduler and passes the outcome to
            // PraiseResultSubscriber on the main thread, together with source and photoId; the
            // visible count was already changed by the caller.
            Observable.create(new PraiseOnSubscribe2(this, photoId, action)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PraiseResultSubscriber(this, source, photoId));
        }
    }

    @Override
    public WorksViewHolder createViewHolder(ViewGroup parent, WorksAdapter.SelectionCheckListener itemListener) {
        // Overwritten on every call, so the last listener passed applies to all holders.
        this.itemListener = itemListener;
        // Inflated with the parent's layout params but not attached to it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloudalbum_staggered_item, parent, false);
        return new StaggeredViewHolder(itemView);
    }

    @Override
    public void setOwner(AlbumOwner owner) {
        this.owner = owner;
    }
}
