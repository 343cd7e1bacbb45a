package com.nd.schoollife.ui.post.panel;

import com.nd.schoollife.bussiness.bean.ThreadInfoBean;

/**
 * Told when a reply was added to a post, to update the post's panel.
 */
public interface CommentInfoListener {

    void updateCommentInfo(ThreadInfoBean commentInfo);
}
