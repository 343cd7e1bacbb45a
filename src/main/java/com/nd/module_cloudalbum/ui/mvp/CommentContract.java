/*
 * Defines the link between a photo's comment view and its presenter: the view supplies the owner
 * and receives loading state, errors, comments and praise results; clear is the presenter's only
 * declared call.
 */
package com.nd.module_cloudalbum.ui.mvp;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;

import java.util.ArrayList;

/**
 * 评论与点赞 of a photo.
 */
public interface CommentContract extends BasePresenter {

    void clear();

    interface CommentView extends BaseView {
        AlbumOwner getOwner();

        void showLoading();

        void hideLoading();

        void showError(String message);

        void onCommentsLoaded(ArrayList<Comment> comments);

        void onCommentAdded(Comment comment);

        void onCommentDeleted();

        void showPraiseNames(ArrayList<String> names);

        void onPraiseResult(boolean praised);
    }
}
