/*
 * Holds the icon lists for the comment and reply input panels in a single enum instance. The lists
 * are filled lazily on the first request, and the type of the most recent request is remembered
 * for getType.
 */
package com.nd.schoollife.ui.common.process;

import android.content.Context;

import com.nd.schoollife.common.bean.structure.CommentIconBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import lib.dependency.nd.com.forumui.R;

public enum InputContentIconsManager{
    INSTANCE;
    private ArrayList<CommentIconBean> mReplyIcon = new ArrayList<>();
    private ArrayList<CommentIconBean> mCommentIcon = new ArrayList<>();
    private InputContentViewManager.COMMENT_TYPE mType = InputContentViewManager.COMMENT_TYPE.COMMENT;

    InputContentIconsManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initIconList(Context context) {
        mCommentIcon.add(new CommentIconBean(R.string.forum_local_image_lib, R.drawable.forum_ic_comment_pic));
        mCommentIcon.add(new CommentIconBean(R.string.forum_comment_at, R.drawable.forum_ic_comment_at));
        mReplyIcon.add(new CommentIconBean(R.string.forum_comment_at, R.drawable.forum_ic_comment_at));
    }

    public ArrayList<CommentIconBean> getIcon(Context context, InputContentViewManager.COMMENT_TYPE type) {
        // An empty reply list means the lists have not been filled yet. They are filled once: the
        // comment list gets two icons (image and at) and the reply list gets one (at). The context
        // argument is not read during filling.
        if (mReplyIcon.isEmpty()) {
            initIconList(context);
        }
        mType = type;
        // Any type other than COMMENT or REPLY returns null, yet it is still stored as the current
        // type.
        return type == InputContentViewManager.COMMENT_TYPE.COMMENT ? mCommentIcon
                : type == InputContentViewManager.COMMENT_TYPE.REPLY ? mReplyIcon : null;
    }

    public InputContentViewManager.COMMENT_TYPE getType() {
        return mType;
    }
}
