package com.nd.schoollife.ui.post.view.inter;

import android.view.View;

import com.nd.schoollife.bussiness.bean.ThreadInfoBean;

/**
 * A row of a post list that shows the post's latest replies.
 */
public interface IPostListItemView {

    void updateCommentInfoInPostListItem(View selectedView, ThreadInfoBean commentItem);
}
