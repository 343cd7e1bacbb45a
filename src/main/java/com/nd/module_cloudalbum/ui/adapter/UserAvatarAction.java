/*
 * Rx callback that receives a loaded User for a comment, writes that user's nickname into the
 * holder's name view and shows the comment author's avatar at the 320 size.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.text.TextUtils;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;

import rx.functions.Action1;

class UserAvatarAction implements Action1{
    final Comment comment;
    final BusinessWorksAdapter_waterfall.WorksViewHolder holder;

    UserAvatarAction(BusinessWorksAdapter_waterfall.WorksViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadAuthorAvatar(User user) {
        // A null user or an empty nickname leaves both the name and the avatar views untouched.
        if(user != null && !TextUtils.isEmpty(user.getNickName())) {
            this.holder.nameView.setText(user.getNickName());
            // The avatar id is parsed from the comment's author string with Long.valueOf, so a
            // non-numeric author throws NumberFormatException.
            ContentServiceAvatarManager.displayAvatar(
                    Long.valueOf(this.comment.getAuthor()).longValue(),
                    this.holder.avatarView,
                    true, CsManager.CS_FILE_SIZE.SIZE_320);
        }

    }

    @Override
    public void call(Object o) {
        this.loadAuthorAvatar((User)o);
    }
}
