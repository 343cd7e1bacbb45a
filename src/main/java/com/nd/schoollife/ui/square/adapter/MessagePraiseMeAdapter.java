/*
 * Turns a paged list of MessagePraiseMe items into rows of the shared square message layout. Each
 * row shows the user who liked a post, the post's forum, the time, a fixed liked caption and the
 * liked post's summary. getView inflates a row or reuses one with its cached holder, and bindView
 * fills the holder from the item at that position in the base class's list. getMaxId gives the
 * last item's irt id, or 0 for an empty list. Taps on the avatar, forum label and row open the
 * user's page, the forum home or the post.
 */
package com.nd.schoollife.ui.square.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.common.utils.TimeFormatter;
import com.nd.schoollife.ui.common.helpers.AvatarLoader;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageCtrlAdapter;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageInfo;
import com.nd.schoollife.ui.community.activity.CommunityHomeActivity;
import com.nd.schoollife.ui.post.activity.PostDetailActivity;
import com.nd.schoollife.ui.square.bean.MessagePraiseMe;
import com.nd.smartcan.accountclient.core.User;
import widgets.ProTextView;

import lib.dependency.nd.com.forumui.R;

/**
 * 消息赞我的Adapter类
 *
 */
public class MessagePraiseMeAdapter extends CommonPageCtrlAdapter {
    /**
     * Created once from the constructor's context and used for every newly inflated row.
     */
    private LayoutInflater inflater;

    public MessagePraiseMeAdapter(Context ctx, CommonPageInfo commonPageInfo) {
        super(ctx, commonPageInfo);
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public Object getItem(int i) {
        // bindView reads items from getList() directly, so row binding does not depend on this
        // method.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when earlier items change.
        return i;
    }

    @Override
    public long getMaxId() {
        // Reads the last element, so five items give the irt id at index 4; the empty check
        // returns 0 instead of calling get(-1).
        return getCount() != 0 ? ((MessagePraiseMe) getList().get(getCount() - 1)).getIrtId() : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PraiseMeViewHolder holder;
        // A fresh row is inflated without a parent, and each child view is looked up once into the
        // holder.
        if(view == null) {
            holder = new PraiseMeViewHolder();
            view = inflater.inflate(R.layout.forum_square_message_item, null);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_square_message_header);
            holder.name = (TextView) view.findViewById(R.id.tv_square_message_name);
            holder.from = (TextView) view.findViewById(R.id.tv_square_message_from);
            holder.time = (TextView) view.findViewById(R.id.tv_square_message_time);
            holder.content = (ProTextView) view.findViewById(R.id.tv_square_message_content);
            holder.contentImage = (ImageView) view.findViewById(R.id.iv_square_message_content);
            holder.post = (TextView) view.findViewById(R.id.tv_square_message_post);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_square_message_item);

        } else {
            holder = (PraiseMeViewHolder) view.getTag();
        }
        bindView(i, holder);
        // The tag is set after every bind, which for a recycled row stores the same holder again.
        view.setTag(holder);
        return view;
    }

    /**
     * Returns false for any pair, so no two liked messages are treated as duplicates unless a
     * subclass overrides this.
     */
    protected boolean isSameMessage(MessagePraiseMe message1, MessagePraiseMe message2) {
        return false;
    }

    @Override
    protected boolean isDuplicate(Object obj1, Object obj2) {
        // Both arguments must be MessagePraiseMe, or the cast throws ClassCastException.
        return isSameMessage((MessagePraiseMe) obj1, (MessagePraiseMe) obj2);
    }

    private void bindView(int position, PraiseMeViewHolder holder) {
        final MessagePraiseMe messagePraiseMe = (MessagePraiseMe) getList().get(position);
        if (messagePraiseMe != null) {
            final User user = messagePraiseMe.getUser();
            final ForumPostInfo postInfo = messagePraiseMe.getPostInfo();
            if (user != null) {
                holder.name.setText(UserHelper.getUserDisplayName(user));
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ForumComponent.goAvatarPage(mCtx, user);
                    }
                });
                holder.avatar.setVisibility(View.VISIBLE);
            } else {
                holder.name.setText(messagePraiseMe.getUid() + "");
                holder.avatar.setOnClickListener(null);
            }

            // The avatar is loaded by uid even when the user object is missing.
            AvatarLoader.displayAvatar(messagePraiseMe.getUid(), holder.avatar);

            // The forum label is shown only when the global hide flag is off and the post has a
            // forum summary; otherwise its text and listener are cleared.
            if (!ForumComponent.PROPERTY_FORUM_INFO_HIDE && postInfo != null && postInfo.getForumSummary() != null) {
                holder.from.setText(String.format(mCtx.getString(R.string.forum_str_square_from), postInfo.getForumSummary().getName()));
                holder.from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mCtx, CommunityHomeActivity.class);
                        intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", postInfo.getForumSummary().getId());
                        mCtx.startActivity(intent);
                    }
                });
            } else {
                holder.from.setText("");
                holder.from.setOnClickListener(null);
            }

            // Everything below depends on the liked post: with it the row shows a time, caption,
            // summary and a row click; without it only the deleted text and a blank time.
            if (postInfo != null) {
                // getOpTime() must be non-null whenever the post is present.
                holder.time.setText(TimeFormatter.formatTime(mCtx, messagePraiseMe.getOpTime().getTime()));
                Resources resources = mCtx.getResources();
                String likePost = resources.getString(R.string.forum_str_square_message_item_like_tv);
                holder.post.setVisibility(View.VISIBLE);
                // Only the image's visibility is changed here; its drawable is not set in this
                // class.
                holder.contentImage.setVisibility(View.VISIBLE);
                // The content line carries the fixed liked caption, while the liked post's own
                // text goes into the post line below.
                holder.content.setText(likePost);
                holder.content.setTextColor(resources.getColor(R.color.forum_cor_square_message_item_content_tv));
                holder.post.setTextColor(resources.getColor(R.color.forum_cor_square_message_item_time_tv));
                SpannableString smiSpnString = ForumTextUtils.buildClickableContent(mCtx, postInfo.getSummary());
                holder.post.setText(smiSpnString);

                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mCtx, PostDetailActivity.class);
                        // The row opens the post detail screen with the liked post's id.
                        intent.putExtra("INT_POST_ID", postInfo.getId());
                        mCtx.startActivity(intent);
                    }
                });
            } else {
                holder.time.setText("");
                holder.post.setText(R.string.forum_str_square_content_deleted);
                // Removing the row listener keeps a reused row from opening a post this item does
                // not have.
                holder.itemLayout.setOnClickListener(null);
            }
        }
    }

    private static class PraiseMeViewHolder {
        ImageView avatar;
        TextView name;
        TextView from;
        TextView time;
        ProTextView content;
        TextView post;
        ImageView contentImage;
        LinearLayout itemLayout;
    }
}
