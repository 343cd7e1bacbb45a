/*
 * Turns a paged list of MessageReplyMe items into rows of the shared square message layout. Each
 * row shows the replier, the reply text, the reply's own time, and the thread it answered behind a
 * tip prefix. getView inflates a row or reuses one with its cached holder, including two extra
 * click areas only this adapter looks up, and bindView fills the holder from the list item at that
 * position. The post label opens the thread's comment detail, the user area opens the post, and
 * the content area forwards its tap to the user area. When a comment or thread is missing, the row
 * shows deleted text and those taps show a toast.
 */
package com.nd.schoollife.ui.square.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.common.utils.TimeFormatter;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.common.helpers.AvatarLoader;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageCtrlAdapter;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageInfo;
import com.nd.schoollife.ui.post.activity.CommentDetailActivity;
import com.nd.schoollife.ui.post.activity.PostDetailActivity;
import com.nd.schoollife.ui.square.bean.MessageReplyMe;
import com.nd.smartcan.accountclient.core.User;
import widgets.ProTextView;

import lib.dependency.nd.com.forumui.R;

import utils.ContentUtils;

/**
 * 消息回复我的Adapter类
 *
 */
public class MessageReplyMeAdapter extends CommonPageCtrlAdapter {
    /**
     * Created once from the constructor's context and used for every newly inflated row.
     */
    private LayoutInflater inflater;

    public MessageReplyMeAdapter(Context ctx, CommonPageInfo commonPageInfo) {
        super(ctx, commonPageInfo);
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when earlier items change.
        return i;
    }

    @Override
    public long getMaxId() {
        // Reads the last element, so two items give the irt id at index 1; the empty check returns
        // 0 instead of calling get(-1).
        return getCount() != 0 ? ((MessageReplyMe) getList().get(getCount() - 1)).getIrtId() : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReplyMeViewHolder holder;
        if(view == null) {
            holder = new ReplyMeViewHolder();
            view = inflater.inflate(R.layout.forum_square_message_item, null);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_square_message_header);
            holder.name = (TextView) view.findViewById(R.id.tv_square_message_name);
            holder.from = (TextView) view.findViewById(R.id.tv_square_message_from);
            holder.time = (TextView) view.findViewById(R.id.tv_square_message_time);
            holder.content = (ProTextView) view.findViewById(R.id.tv_square_message_content);
            holder.contentImage = (ImageView) view.findViewById(R.id.iv_square_message_content);
            holder.post = (TextView) view.findViewById(R.id.tv_square_message_post);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_square_message_item);
            // These two areas get their own click listeners in bindView; the row-wide itemLayout
            // gets none in this adapter.
            holder.userLayout = view.findViewById(R.id.user_layout);
            holder.contentLayout = view.findViewById(R.id.content_layout);

        } else {
            // A recycled row already carries its holder as the tag set at the end of an earlier
            // call.
            holder = (ReplyMeViewHolder) view.getTag();
        }
        bindView(i, holder);
        view.setTag(holder);
        return view;
    }

    protected boolean isSameMessage(MessageReplyMe message1, MessageReplyMe message2) {
        // Returns false for any pair, so no two replies are treated as duplicates unless a
        // subclass overrides this.
        return false;
    }

    @Override
    protected boolean isDuplicate(Object obj1, Object obj2) {
        // Both arguments must be MessageReplyMe, or the cast throws ClassCastException.
        return isSameMessage((MessageReplyMe) obj1, (MessageReplyMe) obj2);
    }

    private void bindView(int position, final ReplyMeViewHolder holder) {
        final MessageReplyMe messageReplyMe = (MessageReplyMe) getList().get(position);
        // Reset on every bind because a reused row may have had the image shown; this adapter
        // never shows it.
        holder.contentImage.setVisibility(View.GONE);
        if (messageReplyMe != null) {
            final User user = messageReplyMe.getUser();
            final CmtIrtComment commentInfo = messageReplyMe.getComment();
            final ForumThreadInfo threadInfo = messageReplyMe.getThreadInfo();
            if (user != null) {
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ForumComponent.goAvatarPage(mCtx, user);
                    }
                });
                holder.avatar.setVisibility(View.VISIBLE);
                holder.name.setText(UserHelper.getUserDisplayName(user));
            } else {
                holder.name.setText(messageReplyMe.getUid() + "");
                holder.avatar.setOnClickListener(null);
            }

            // The avatar is loaded by uid even when the user object is missing.
            AvatarLoader.displayAvatar(messageReplyMe.getUid(), holder.avatar);

            SpannableString smiSpnString;
            Resources resources = mCtx.getResources();
            holder.post.setVisibility(View.VISIBLE);
            holder.post.setTextColor(resources.getColor(R.color.forum_cor_square_message_item_time_tv));
            holder.content.setTextColor(resources.getColor(R.color.forum_cor_square_message_item_content_tv));
            // The empty text and a time of 0 mark a missing comment and are tested further down to
            // show deleted text and a blank time.
            String content = "";
            long creatTime = 0;
            if (commentInfo != null) {
                content = commentInfo.getContent();
                // The time comes from the comment, not the message, and the comment's getOpTime()
                // must be non-null.
                creatTime = commentInfo.getOpTime().getTime();
            }

            String topic = "";
            if (threadInfo != null) {
                // With a thread, the topic is the tip string followed by the thread content;
                // without one it stays empty and the post line shows the deleted text.
                topic = resources.getString(R.string.forum_str_square_message_reply_tip) + threadInfo.getContent();
            }

            if (!TextUtils.isEmpty(topic)) {
                SpannableString topicSpannableStr = ForumTextUtils.buildClickableContent(mCtx, topic);
                holder.post.setText(topicSpannableStr);
            } else {
                holder.post.setText(R.string.forum_str_square_content_deleted);
            }

            // A missing comment leaves creatTime at 0, so the time is blank rather than formatted
            // from zero.
            if (creatTime <= 0) {
                holder.time.setText("");
            } else {
                holder.time.setText(TimeFormatter.formatTime(mCtx, creatTime));
            }

            if (TextUtils.isEmpty(content)) {
                holder.content.setText(R.string.forum_str_square_content_deleted);
            } else {
                // The reply text goes through ContentUtils.resolveSmileyAtUrl, and the movement
                // method lets taps reach the spans it produces.
                smiSpnString = ContentUtils.resolveSmileyAtUrl(mCtx, content, null);
                holder.content.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
                holder.content.setText(smiSpnString);
            }

            // The post label opens the comment detail screen with only the thread id as
            // comment_id; no post id extra is added here.
            holder.post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (threadInfo == null) {
                        ToastUtil2.showToast(mCtx, mCtx.getString(R.string.forum_thread_has_deleted));
                    } else  {
                        Intent intent = new Intent(mCtx, CommentDetailActivity.class);
                        intent.putExtra("comment_id", threadInfo.getId());
                        mCtx.startActivity(intent);
                    }
                }
            });

            // The user area opens the post the thread belongs to, and shows the post deleted toast
            // when there is no thread.
            holder.userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (threadInfo == null) {
                        ToastUtil2.showToast(mCtx, mCtx.getString(R.string.forum_forum_post_has_deleted));
                    } else {
                        Intent intent = new Intent(mCtx, PostDetailActivity.class);
                        intent.putExtra("INT_POST_ID", threadInfo.getPostId());
                        mCtx.startActivity(intent);
                    }
                }
            });

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwarding the tap makes the content area open the same post and show the
                    // same toast as the user area.
                    holder.userLayout.performClick();
                }
            });
        }
    }

    /**
     * Holds one row's child views, including the two extra click areas, so findViewById runs only
     * when the row is first inflated.
     */
    private static class ReplyMeViewHolder {
        ImageView avatar;
        TextView name;
        TextView from;
        TextView time;
        ProTextView content;
        TextView post;
        ImageView contentImage;
        LinearLayout itemLayout;
        View userLayout;
        View contentLayout;
    }
}
