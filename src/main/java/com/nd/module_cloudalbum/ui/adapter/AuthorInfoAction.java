/*
 * An Rx Action1 that receives a fetched User for a comment's author and fills the
 * StaggeredViewHolder. It sets the name view to the nickname and loads the author's avatar at
 * SIZE_320 into faceIcon. A null user or an empty nickname leaves the holder untouched.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.text.TextUtils;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;

import rx.functions.Action1;

class AuthorInfoAction implements Action1 {
    final Comment comment;
    final StaggeredWorksAdapter.StaggeredViewHolder holder;

    AuthorInfoAction(StaggeredWorksAdapter.StaggeredViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showUser(User user) {
        if (user != null && !TextUtils.isEmpty(user.getNickName())) {
            holder.nameView.setText(user.getNickName());
            // The avatar is keyed by the comment's author parsed as a long, not by the user
            // object. getAuthor must therefore hold a numeric string, or Long.valueOf throws
            // NumberFormatException.
            ContentServiceAvatarManager.displayAvatar(Long.valueOf(comment.getAuthor()).longValue(), holder.faceIcon, true,
                    CsManager.CS_FILE_SIZE.SIZE_320);
        }
    }

    @Override
    public void call(Object arg1) {
        // This is an unchecked cast, so the source must emit User objects.
        showUser((User)arg1);
    }
}
