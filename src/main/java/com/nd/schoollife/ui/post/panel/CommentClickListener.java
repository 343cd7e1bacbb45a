/*
 * Opens the comment input bar for whatever object a clicked view carries as its tag. onClick takes
 * a PostInfoBean, ThreadInfoBean or CommentInfoBean from the tag and picks out the target ID,
 * parent ID and user IDs. It passes them, with the fixed comment type and section, to the
 * InputContentViewManager, then focuses its edit text and raises the keyboard.
 */
package com.nd.schoollife.ui.post.panel;

import android.view.View;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.schoollife.bussiness.bean.CommentInfoBean;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.ui.common.process.InputContentViewManager;
import com.nd.schoollife.ui.square.listener.OnItemViewClickListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 评论点击事件处理类
 */
public class CommentClickListener implements View.OnClickListener{

    /**评论输入栏管理类*/
    private InputContentViewManager inputManager;
    /**评论输入栏中的评论类型*/
    private InputContentViewManager.COMMENT_TYPE commentType;
    /**对应板块的分区对象*/
    ForumSectionInfo sectionInfo;
    /**点击事件处理类*/
    private OnItemViewClickListener highlighter;
    /**List中Item项所对应的View对象，用于高亮显示处理*/
    private View targetView;
    /**List中Item的位置索引*/
    private int position;

    public CommentClickListener(InputContentViewManager.COMMENT_TYPE commentType,InputContentViewManager manager, ForumSectionInfo info){
        this.commentType = commentType;
        this.inputManager = manager;
        this.sectionInfo = info;
        // 不会执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a tag there is nothing to reply to, and without a manager there is no input bar,
        // so the click is dropped.
        if(v.getTag() == null || inputManager == null) {
            return;
        }

        // These defaults are sent when the tag is another type or a field is missing: empty IDs
        // and name, and 0 for user IDs.
        String objectId = "";
        String parentId = "";
        long beiUid = 0;
        String beiUName = "";
        long objectUid = 0;
        if(v.getTag() instanceof PostInfoBean) {
            PostInfoBean bean = (PostInfoBean)v.getTag();

            //获取被点击帖子的信息
            if(bean != null && bean.isValidObject()) {
                // A post reply targets the main post and its author, while parentId and objectUid
                // keep their defaults.
                beiUid = bean.getUser() != null ? bean.getUser().getUid() : 0;
                objectId = bean.getMainPost().getId();
                //设置帖子所属的ForumId
                inputManager.setForumId(bean.getMainPost().getForumSummary().getId());
            }
        }
        else if(v.getTag() instanceof ThreadInfoBean) {
            ThreadInfoBean bean = (ThreadInfoBean)v.getTag();

            if(bean.getUser() != null) {
                objectUid = bean.getThreadInfo().getUid();
                parentId = bean.getThreadInfo().getPostId();

            }
            // The thread ID is set even when the thread has no user, in which case the parent ID
            // and owner stay empty and 0.
            objectId = bean.getThreadId();
        }
        else if(v.getTag() instanceof CommentInfoBean) {
            CommentInfoBean bean = (CommentInfoBean)v.getTag();
            CmtIrtComment comment = bean.getComment();

            //object为comment对象本身的id
            //parent为comment归属主对象的id

            if(bean.getUser() != null) {
                beiUid = bean.getUser().getUid();
                beiUName = UserHelper.getUserDisplayName(bean.getUser());
            }

            if (null != comment) {
                objectId = comment.getObjectId();
                objectUid = comment.getObjectUid();
                parentId = comment.getParentObjectId();
            }

        }

        // This runs for every tag that passes the guard, including a tag of none of the three
        // types, which opens the bar with the default values.
        inputManager.showCommentView(commentType, beiUid, beiUName, objectId, parentId, objectUid, sectionInfo);
        //对高亮显示的处理，如果高亮事件处理类存在，即进行高亮显示
        if(null != highlighter && null != targetView) {
            highlighter.onItemViewClick(position, targetView);
        }

        //显示评论输入栏
        inputManager.getEditText().requestFocus();
        inputManager.showKeyboard();
    }

}
