/*
 * Fills a comment row once its author's User has been loaded. The name view gets the display name
 * from CommonUtil2, and the avatar view is loaded using the comment's author id.
 */
package com.nd.module_cloudalbum.ui.adapter;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;

import rx.functions.Action1;

class CommentUserAction implements Action1<User>
{
	final CommentAdapter adapter;
	final CommentAdapter.CommentViewHolder holder;

	final Comment comment;

	CommentUserAction(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder, Comment comment)
	{
		this.adapter = adapter;
		this.holder = holder;

		this.comment = comment;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(User user)
	{
		holder.nameView.setText(CommonUtil2.getDisplayName(user));

		// The avatar is keyed on the comment's author string parsed as a long, not on the loaded
		// user object, and is requested at the 320 size.
		ContentServiceAvatarManager.displayAvatar(Long.valueOf(comment.getAuthor()), holder.avatarView, true, CsManager.CS_FILE_SIZE.SIZE_320);
	}
}
