package com.nd.sdf.activityui.ui.uiInterface;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

/**
 * Called when the user deletes a comment.
 */
public interface IDeleteCommentListener {
    void onDeleteComment(CmtIrtComment comment);
}
