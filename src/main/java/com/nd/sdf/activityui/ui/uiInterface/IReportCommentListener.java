package com.nd.sdf.activityui.ui.uiInterface;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

/**
 * Called when the user reports a comment.
 */
public interface IReportCommentListener {
    void onReportComment(CmtIrtComment comment);
}
