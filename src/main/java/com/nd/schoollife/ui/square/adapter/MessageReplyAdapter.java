/*
 * Shows a paged list of replies addressed to the user, where each row has the replier's avatar and
 * name, the forum the post came from, the reply text, the post it answers and a time. The class
 * extends CommonPageCtrlAdapter, and rows are read from the base class list through getList().
 * setData fills the local threads list, which getMaxId reads to report the last thread id. getView
 * inflates or recycles a row and keeps a MessageViewHolder in its tag, and bindView resets every
 * field and click listener so a recycled row carries nothing over. Taps open the replier's avatar
 * page, the source community or the post detail page.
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

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.common.utils.TimeFormatter;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.common.helpers.AvatarLoader;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageCtrlAdapter;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageInfo;
import com.nd.schoollife.ui.community.activity.CommunityHomeActivity;
import com.nd.schoollife.ui.post.activity.PostDetailActivity;
import com.nd.schoollife.ui.square.bean.MessageReplyMeThread;
import com.nd.smartcan.accountclient.core.User;
import widgets.ProTextView;

import java.util.ArrayList;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

public class MessageReplyAdapter extends CommonPageCtrlAdapter {
	/**
	 * Filled only by setData and read by getMaxId; row count and binding use getList() instead.
	 */
	private List<MessageReplyMeThread> threads = new ArrayList<MessageReplyMeThread>();
	private LayoutInflater inflater;
	
	public MessageReplyAdapter(Context context, CommonPageInfo pageInfo) {
		super(context, pageInfo);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the contents without notifying the view; a null argument leaves the list empty.
	 */
	public void setData(List<MessageReplyMeThread> notices) {
		threads.clear();
		if(notices != null) {
			threads.addAll(notices);
		}
	}
	
	@Override
	protected boolean isDuplicate(Object firstItem, Object secondItem) {
        return isSameThread((MessageReplyMeThread)firstItem, (MessageReplyMeThread)secondItem);
    }	
	
    /**
     * Returns false here, so unless a subclass overrides it, isDuplicate treats no two threads as
     * the same.
     */
    protected boolean isSameThread(MessageReplyMeThread pinfo, MessageReplyMeThread newThread) {
        return false;
    }	

	@Override
	public int getCount() {
		return getList().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Takes the thread id of the last entry in threads: ids 5, 9, 42 give 42, and an empty list
	 * gives 0.
	 */
	@Override
	public long getMaxId() {
	    int len = threads.size();
	    long ret = 0;
	    if (len > 0) {
	        ret = threads.get(len-1).getThreadInfo().getThreadId();
	    }
	    return ret;
	}
	
	private void bindView(int position, final MessageViewHolder holder) {
		final MessageReplyMeThread thread = (MessageReplyMeThread)getList().get(position);
		
		// Hidden on each bind, so this list never shows a content image.
		holder.contentImageView.setVisibility(View.GONE);
	
		if (thread != null) {
		    final ForumPostInfo postInfo = thread.getPostInfo();
			final User user = thread.getUser();
			// With a user, the name comes from UserHelper and the avatar opens that user's page.
			// Without one, the raw uid is shown as the name, the avatar click is cleared and the
			// avatar is made invisible while keeping its space.
			if (user != null) {
				holder.avatarView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ForumComponent.goAvatarPage(mCtx, user);
					}
				});
				holder.nameView.setText(UserHelper.getUserDisplayName(user));
				holder.avatarView.setVisibility(View.VISIBLE);
			} else {
				holder.nameView.setText(thread.getThreadInfo().getUid() + "");
				holder.avatarView.setOnClickListener(null);	
				holder.avatarView.setVisibility(View.INVISIBLE);
			}
			// Runs in both branches, keyed on the thread's uid, so the avatar view is loaded even
			// when it is invisible.
			AvatarLoader.displayAvatar(thread.getThreadInfo().getUid(), holder.avatarView);
				
	        if (ForumComponent.PROPERTY_FORUM_INFO_HIDE || postInfo == null || postInfo.getForumSummary() == null) { //隐藏来自xxx的信息
	            holder.fromView.setText("");
	            holder.fromView.setOnClickListener(null);   
	        } else {
	            // Fills the localized "from" template with the forum name, and tapping it opens
	            // that community by its summary id.
	            holder.fromView.setText(String.format(mCtx.getString(R.string.forum_str_square_from), postInfo.getForumSummary().getName()));
	            holder.fromView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(mCtx, CommunityHomeActivity.class);
                        intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", postInfo.getForumSummary().getId());
                        mCtx.startActivity(intent);                 
                    }
                });   
	        }
			
			Resources res = mCtx.getResources();
		
			// Visibility and colors are set on every bind so each recycled row starts from the
			// same look.
			holder.replyView.setVisibility(View.VISIBLE);
			holder.replyView.setTextColor(res.getColor(R.color.forum_cor_square_message_item_time_tv));
			holder.contentView.setTextColor(res.getColor(R.color.forum_cor_square_message_item_content_tv));
							
			String fromContent = "";
			String replyContent = "";
			long timeValue = 0;
			
			// Without post info all three values keep their defaults: the reply line shows the
			// deleted text, the time is blank and the content is empty.
			if (postInfo != null) {
				fromContent = thread.getThreadInfo().getContent();
				timeValue = thread.getThreadInfo().getCreatedAt().getTime();
			    replyContent = res.getString(R.string.forum_str_square_message_comment_tip) + postInfo.getSummary();					
			} 
		
			// The reply line is the comment tip prefix followed by the post summary, passed
			// through buildClickableContent before display.
			if(!TextUtils.isEmpty(replyContent)) {
			    SpannableString ss = ForumTextUtils.buildClickableContent(mCtx, replyContent);
		
			    holder.replyView.setText(ss);
			} else {
				holder.replyView.setText(R.string.forum_str_square_content_deleted);
			}
			
			// A time of zero or less, as when post info is missing, leaves the time blank instead
			// of formatting it.
			if(timeValue <= 0){
				holder.timeView.setText("");
			}else{
				String timeStr = TimeFormatter.formatTime(mCtx, timeValue);
				holder.timeView.setText(timeStr);
			}
			
			SpannableString ss = ForumTextUtils.buildClickableContent(mCtx, fromContent);
			holder.contentView.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
			holder.contentView.setText(ss);
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// When the thread info is missing, a deleted-thread toast is shown instead of
					// opening anything. Otherwise the post detail page opens with the thread's
					// post id under INT_POST_ID.
					if (thread == null || thread.getThreadInfo() == null) {
					    ToastUtil2.showToast(mCtx, mCtx.getString(R.string.forum_thread_has_deleted));   
					    return;
					}
					
	                    Intent intent = new Intent(mCtx, PostDetailActivity.class);
	                    intent.putExtra("INT_POST_ID", thread.getThreadInfo().getPostId());
	                    mCtx.startActivity(intent);                 				}
			});		
		}
	}

	/**
	 * Holds a message row's child views between binds.
	 */
	private static class MessageViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView fromView;
		TextView timeView;
		ProTextView contentView;
		TextView replyView; //回复那个文章
		ImageView contentImageView;
		LinearLayout itemLayout;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder viewHolder = null;

		// Only a new row inflates the layout and looks up its views; a recycled row gets its
		// holder back from the tag set after binding.
		if (convertView == null) {
			viewHolder = new MessageViewHolder();

			convertView = inflater.inflate(R.layout.forum_square_message_item, null);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_square_message_header);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_square_message_name);
			viewHolder.fromView = (TextView) convertView .findViewById(R.id.tv_square_message_from);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_square_message_time);
			viewHolder.contentView = (ProTextView) convertView.findViewById(R.id.tv_square_message_content);
			viewHolder.contentImageView = (ImageView) convertView.findViewById(R.id.iv_square_message_content);
			viewHolder.replyView = (TextView) convertView.findViewById(R.id.tv_square_message_post);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_square_message_item);
		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}

		bindView(position, viewHolder);
		convertView.setTag(viewHolder);

		return convertView;
	}
}
