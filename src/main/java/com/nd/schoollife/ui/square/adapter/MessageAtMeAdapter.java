/*
 * Turns a paged list of MessageAtMe items into rows of the shared square message layout. Each row
 * shows the sender, the forum the post came from, the time, and the text of the post, thread or
 * comment that mentioned the user. getView inflates a row or reuses one, caching its child views
 * in a holder kept as the row's tag, then bindView fills that holder from the item at the same
 * position in the base class's list. Taps on the avatar, the forum label and the whole row open
 * the user's page, the forum home or a detail screen chosen by the item's object type.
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

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.common.utils.TimeFormatter;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.common.helpers.AvatarLoader;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageCtrlAdapter;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageInfo;
import com.nd.schoollife.ui.community.activity.CommunityHomeActivity;
import com.nd.schoollife.ui.post.activity.CommentDetailActivity;
import com.nd.schoollife.ui.post.activity.PostDetailActivity;
import com.nd.schoollife.ui.square.bean.MessageAtMe;
import com.nd.smartcan.accountclient.core.User;
import widgets.ProTextView;

import lib.dependency.nd.com.forumui.R;

/**
 * 消息@我Adapter类
 *
 */
public class MessageAtMeAdapter extends CommonPageCtrlAdapter {
    /**
     * Created once from the constructor's context and used for every newly inflated row.
     */
    private LayoutInflater inflater;

    public MessageAtMeAdapter(Context ctx, CommonPageInfo commonPageInfo) {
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
        // The position doubles as the id, so an item's id changes if items before it are added or
        // removed.
        return i;
    }

    @Override
    public long getMaxId() {
        // Uses the last list element, so a list of three messages gives the irt id at index 2; the
        // empty check returns 0 instead of calling get(-1).
        return getCount() != 0 ? ((MessageAtMe) getList().get(getCount() - 1)).getIrtId() : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AtMeViewHolder holder;
        // A fresh row is inflated without a parent, and each child view is looked up once and kept
        // in the holder.
        if(view == null) {
            holder = new AtMeViewHolder();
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
            // A recycled row already carries its holder as the tag set at the end of an earlier
            // call.
            holder = (AtMeViewHolder) view.getTag();
        }
        bindView(i, holder);
        // The tag is set after every bind, which for a recycled row stores the same holder again.
        view.setTag(holder);
        return view;
    }

    /**
     * Returns false for any pair, so isDuplicate never reports two messages as duplicates unless a
     * subclass overrides this.
     */
    protected boolean isSameMessage(MessageAtMe message1, MessageAtMe message2) {
        return false;
    }

    @Override
    protected boolean isDuplicate(Object obj1, Object obj2) {
        // Both arguments are cast to MessageAtMe, so any other element type in the list throws
        // ClassCastException here.
        return isSameMessage((MessageAtMe) obj1, (MessageAtMe) obj2);
    }

    private void bindView(final int position, final AtMeViewHolder holder) {
        final MessageAtMe messageAtMe = (MessageAtMe) getList().get(position);
        // Reset on every bind because the row may be reused from a list that showed the image;
        // this adapter never makes it visible.
        holder.contentImage.setVisibility(View.GONE);
        if (messageAtMe != null) {
            final User user = messageAtMe.getUser();
            final ForumPostInfo postInfo = messageAtMe.getPostInfo();
            final ForumThreadInfo threadInfo = messageAtMe.getThreadInfo();
            final CmtIrtComment commentInfo = messageAtMe.getComment();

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
                holder.name.setText(messageAtMe.getUid() + "");
                holder.avatar.setOnClickListener(null);
            }
            // The avatar is loaded by uid whether or not the user object is present.
            AvatarLoader.displayAvatar(messageAtMe.getUid(), holder.avatar);

            // The forum label appears only when the global hide flag is off and the post has a
            // forum summary; otherwise text and listener are cleared so a reused row shows no
            // stale forum.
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

            // With no post, thread or comment, the row shows the deleted text, a blank time and no
            // row click, and returns before any of the later setup.
            if (postInfo == null && threadInfo == null && commentInfo == null) {
                holder.post.setVisibility(View.GONE);
                holder.itemLayout.setOnClickListener(null);
                holder.time.setText("");
                holder.content.setText(R.string.forum_str_square_content_deleted);
                return;
            }

            Resources resources = mCtx.getResources();
            SpannableString content;
            holder.post.setVisibility(View.GONE);
            // Content colour is set on every bind, so a reused row always starts from the normal
            // content colour.
            holder.content.setTextColor(resources.getColor(R.color.forum_cor_square_message_item_content_tv));
            // The object type picks which text to show; otherwise the comment is used, and the
            // deleted text is shown when the comment is null as well.
            if (messageAtMe.getObjectType().equals("OBJECT") && postInfo != null) {
                content = ForumTextUtils.buildClickableContent(mCtx, postInfo.getSummary());
            } else if (messageAtMe.getObjectType().equals("THREAD") && threadInfo != null) {
                content = ForumTextUtils.buildClickableContent(mCtx, threadInfo.getContent());
            } else if (commentInfo != null) {
                content = ForumTextUtils.buildClickableContent(mCtx, commentInfo.getContent());
            } else {
                content = new SpannableString(mCtx.getString(R.string.forum_str_square_content_deleted));
            }

            // getOpTime() must be non-null for every message that reaches this point.
            holder.time.setText(TimeFormatter.formatTime(mCtx, messageAtMe.getOpTime().getTime()));
            // The movement method lets taps on the clickable spans built above reach those spans.
            holder.content.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
            holder.content.setText(content);
            holder.post.setVisibility(View.GONE);

            // The row click repeats the object type test, but here an OBJECT or THREAD message
            // with a missing payload shows a toast instead of falling back to the comment; for
            // example, type OBJECT with a null post and a present comment shows the post deleted
            // toast.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // getObjectType() is dereferenced directly, so a null type throws here and in
                    // the text choice above.
                    if (messageAtMe.getObjectType().equals("OBJECT")) {
                        if (postInfo == null) {
                            ToastUtil2.showToast(mCtx, mCtx.getString(R.string.forum_forum_post_has_deleted));
                            return;
                        }
                        intent = new Intent(mCtx, PostDetailActivity.class);
                        intent.putExtra("INT_POST_ID", postInfo.getId());
                    } else if (messageAtMe.getObjectType().equals("THREAD")) {
                        if (threadInfo == null) {
                            ToastUtil2.showToast(mCtx, mCtx.getString(R.string.forum_thread_has_deleted));
                            return;
                        }
                        intent = new Intent(mCtx, CommentDetailActivity.class);
                        // A thread opens the comment detail screen with the thread id as
                        // comment_id and the thread's post id as the post.
                        intent.putExtra("comment_id", threadInfo.getId());
                        intent.putExtra("INT_POST_ID", threadInfo.getPostId());
                    } else {
                        if (commentInfo == null) {
                            ToastUtil2.showToast(mCtx, mCtx.getString(R.string.forum_comment_has_deleted));
                            return;
                        }
                        intent = new Intent(mCtx, CommentDetailActivity.class);
                        // Any other type treats the comment's object id as the comment and its
                        // parent object id as the post.
                        intent.putExtra("comment_id", commentInfo.getObjectId());
                        intent.putExtra("INT_POST_ID", commentInfo.getParentObjectId());
                    }
                    mCtx.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holds one row's child views so findViewById runs only when the row is first inflated.
     */
    private static class AtMeViewHolder {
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
