/*
 * Renders one reply under a comment as a single styled line: the author name, an optional owner
 * badge, the reply text and its time. It also provides a delete button and a tap action on the
 * row. fillValue fills the line from a CommentInfoBean, and the given flags and ids decide which
 * tap action applies and whether delete is shown. Deleting goes through a confirmation dialog on
 * the hosting BaseSchoollifeActivity and then to the DeleteReplyOnClickListener. That listener
 * receives the button, whose tag holds the reply's id and list position. Section info, input
 * manager and delete listener are read only when tapped, so the setters may supply them after
 * construction.
 */
package com.nd.schoollife.ui.post.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.schoollife.SchoolLifeContext;
import com.nd.schoollife.bussiness.bean.CommentInfoBean;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.common.utils.TimeFormatter;
import com.nd.schoollife.common.enums.RoleAuthority;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.helpers.ForumSectionHelper;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.process.InputContentViewManager;
import com.nd.schoollife.ui.post.activity.CommentDetailActivity;
import com.nd.schoollife.ui.post.bean.CommentOrReplyIndexBean;
import com.nd.schoollife.ui.post.panel.CommentClickListener;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.core.User;
import widgets.ProTextView;

import lib.dependency.nd.com.forumui.R;

import utils.ContentUtils;

/**
 * 评论回复列表项View
 * 
 */
public class ReplyListItemView extends LinearLayout {
    private Context mCtx;

    private LinearLayout mDeleteReplyLayout = null;
    private ProTextView mContentText = null;
    private Button mDelBtn = null;

    /**
     * True when the reply's author uid equals the owner uid passed to fillValue. It decides
     * whether the owner label and badge image are added.
     */
    private boolean isMaster = false;

    private DeleteReplyOnClickListener mDeleteOnClickListener;
    /**
     * Handed to CommentClickListener for reply input, and asked for the forum category when the
     * detail page opens. It stays null with the AttributeSet constructor until
     * setInputContentViewManager is called.
     */
    private InputContentViewManager mInputContentManager;

    /** 版块信息Bean */
    private ForumSectionInfo sectionInfo;

    /**
     * Leaves the delete listener and input manager null; the setters provide them.
     */
    public ReplyListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        initView(mCtx);
    }

    /**
     * The collaborators are stored after initView. This works because the click handlers read the
     * fields only when tapped.
     */
    public ReplyListItemView(Context context, DeleteReplyOnClickListener l, InputContentViewManager inputContentManager) {
        super(context);
        mCtx = context;
        initView(mCtx);
        this.mDeleteOnClickListener = l;
        this.mInputContentManager = inputContentManager;
    }

    /**
     * 初始化控件
     * 
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.forum_reply_list_item_layout, this);
        mDeleteReplyLayout = (LinearLayout) this.findViewById(R.id.ll_reply_delete);
        // Forwards taps on the wider delete area to the button. mDelBtn is found below, but it is
        // assigned before any tap can arrive.
        mDeleteReplyLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDelBtn.performClick();
            }
        });

        mContentText = (ProTextView) this.findViewById(R.id.tv_reply_content);
        mDelBtn = (Button) this.findViewById(R.id.btn_reply_delete);
        mDelBtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                EventTracker.getInstance().onEvent(ReplyListItemView.this.getContext(), "social_forum_action_reply_delete");
                // 判断版块的评论删除开关是否关闭
                if (ForumSectionHelper.checkForbidOper(mCtx, sectionInfo, "comment_del")) {
                    return;
                }

                // The context may be a theme wrapper, so it is unwrapped to its activity. If none
                // is found, no dialog appears and nothing is deleted.
                BaseSchoollifeActivity baseActivity = (BaseSchoollifeActivity) StyleUtils
                        .contextThemeWrapperToActivity(mCtx);

                if (baseActivity != null) {

                    baseActivity.showConfirmDialog(mCtx.getString(R.string.forum_str_submit_dialog_title), mCtx
                            .getString(R.string.forum_confirm_delete_comment), "", "", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing mDelBtn lets the listener read the CommentOrReplyIndexBean
                            // set as its tag in fillValue. The dialog is dismissed whether or not
                            // a listener exists.
                            if (mDeleteOnClickListener != null) {
                                mDeleteOnClickListener.onDeleteReplyClick(mDelBtn);// 删除回复
                            }
                            if (baseActivity != null) {
                                baseActivity.dismissConfirmDialog();
                            }
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (baseActivity != null) {
                                baseActivity.dismissConfirmDialog();
                            }
                        }
                    });
                }

            }
        });
    }

    public interface DeleteReplyOnClickListener {
        public void onDeleteReplyClick(View view);
    }

    /**
     * A null bean, or one without a comment, returns without touching the view, so a reused row
     * keeps its old content. onwerUid marks the owner badge. Delete visibility is decided from
     * onwerUid, currentUid, the session uid, scopeType, scopeRole and createUid. canClickReply
     * picks the tap action.
     */
    public void fillValue(int position, CommentInfoBean commentInfoBean, long onwerUid, long currentUid, int scopeType,
            int scopeRole, long createUid, boolean canClickReply, String forumId) {
        if (commentInfoBean == null) {
            return;
        }
        final CmtIrtComment comment = commentInfoBean.getComment();
        final User user = commentInfoBean.getUser();

        if (comment != null) {
            setTag(commentInfoBean);
            final CommentOrReplyIndexBean indexBean = new CommentOrReplyIndexBean(comment.getId(), position);

            // The delete flow hands this button to the listener, so its tag says which reply, by
            // id and row position, to remove.
            mDelBtn.setTag(indexBean);

            String userName = "";
            if (user != null) {
                userName = UserHelper.getUserDisplayName(user);
                // The display name is shortened with ForumTextUtils.ellipsize and a limit of 8
                // before it goes into the text and the link span.
                userName = ForumTextUtils.ellipsize(userName, 8);
                mContentText.setTag(commentInfoBean.getUser());
                if (onwerUid == commentInfoBean.getUser().getUid()) {
                    isMaster = true;
                } else {
                    isMaster = false;
                }
                // With canClickReply set, a tap opens reply input unless the section forbids
                // comment_add. Otherwise a tap opens CommentDetailActivity with this comment's
                // ids, scope and section.
                if (canClickReply) {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断版块的发帖回复开关是否关闭
                            if (ForumSectionHelper.checkForbidOper(mCtx, sectionInfo, "comment_add")) {
                                return;
                            }
                            
                            new CommentClickListener(InputContentViewManager.COMMENT_TYPE.REPLY, mInputContentManager,
                                    sectionInfo).onClick(v);
                        }
                    });
                } else {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent commentDetailIntent = new Intent(mCtx, CommentDetailActivity.class);
                            // If filling the extras throws, the exception is printed and the
                            // activity still starts, carrying only the extras added before the
                            // failure.
                            try {
                                String parentId = comment.getParentObjectId();
                                long sendUid = comment.getObjectUid();
                                commentDetailIntent.putExtra("edit_name", UserHelper.getUserDisplayName(user));
                                commentDetailIntent.putExtra("edit_uid", user.getUid());
                                commentDetailIntent.putExtra("parent_id", parentId);
                                commentDetailIntent.putExtra("thead_uid", sendUid);
                                commentDetailIntent.putExtra("is_need_pop", true);
                                commentDetailIntent.putExtra("comment_id", comment.getObjectId());
                                commentDetailIntent.putExtra("POST_SENDER_UID", comment.getParentObjectUid());
                                commentDetailIntent.putExtra("SCOPE_TYPE", scopeType);
                                commentDetailIntent.putExtra("SCOPE_ROLE", scopeRole);
                                commentDetailIntent.putExtra("user_id", createUid);
                                commentDetailIntent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", forumId);
                                commentDetailIntent.putExtra("section_info", sectionInfo);
                                if (mInputContentManager != null) {
                                    commentDetailIntent.putExtra("category_id",
                                            mInputContentManager.getCurrentForumCategory());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mCtx.startActivity(commentDetailIntent);
                        }
                    });
                }
            } else {
                // Without a user record, the comment's uid as text becomes the name and decides
                // owner status. The row also gets no tap action.
                userName = ForumTextUtils.ellipsize(commentInfoBean.getComment().getUid() + "", 8);
                mContentText.setTag(null);
                if (onwerUid == commentInfoBean.getComment().getUid()) {
                    isMaster = true;
                } else {
                    isMaster = false;
                }
                setOnClickListener(null);
            }

            String content = comment.getContent();

            // 开始拼接成 ： XXX： XXXX XX-XX
            StringBuffer sbBuffer = new StringBuffer();
            // Example: the name "Tom" makes a 5-character prefix (three letters, the colon and one
            // separator character). For an owner, indexFIrst is then 5, and indexEnd is 5 plus the
            // owner label's length. Without the badge, the 0 and 1 defaults are never used.
            sbBuffer.append(userName).append(":\u3000");
            int indexFIrst = 0;
            int indexEnd = 1;
            if (isMaster) {
                indexFIrst = sbBuffer.toString().length();
                sbBuffer.append(mCtx.getString(R.string.forum_post_post_owner));
                indexEnd = sbBuffer.toString().length();
                sbBuffer.append(" ");

            }
            String time = TimeFormatter.formatTime(mCtx, comment.getOpTime().getTime());
            // The time goes last, after a space, so the time span below can be placed by counting
            // back from the end.
            sbBuffer.append(content).append(" " + time);

            SpannableString spContent = ForumTextUtils.buildClickableContent(mCtx, sbBuffer.toString());
            if (isMaster) {
                Drawable drawable = getResources().getDrawable(R.drawable.forum_ic_post_host);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable);
                // The image span covers the owner label's characters, so the host icon is drawn in
                // place of that text.
                spContent.setSpan(imageSpan, indexFIrst, indexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(userName)) {

                ContentUtils.URLSpanNoUnderline span = new ContentUtils.URLSpanNoUnderline(userName,
                        ContentUtils.URLSpanNoUnderline.SpanType.AT, commentInfoBean.getComment().getUid(), null);
                // Makes the name, from character 0 to its length, an AT-type link carrying the
                // comment's uid.
                spContent.setSpan(span, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ForegroundColorSpan timeSpan = new ForegroundColorSpan(getResources().getColor(
                    R.color.forum_cor_post_comment_time));
            // Colors only the last time.length() characters, which is the appended time; the space
            // before it stays uncolored.
            spContent.setSpan(timeSpan, spContent.length() - time.length(), spContent.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            mContentText.setText(spContent);
            // A link movement method lets the spans in the text receive taps.
            mContentText.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
            // 是自己 或者 是lz显示删除按钮
            if (RoleAuthority.ReplyRole.isDeleteReplyEnable(commentInfoBean.getComment().getUid(), currentUid,
                    onwerUid, SchoolLifeContext.getCurrentUid(), scopeType, scopeRole, createUid)) {
                // Visibility is set on every fill, so a reused row never keeps the previous
                // reply's delete state.
                mDelBtn.setVisibility(View.VISIBLE);
            } else {
                mDelBtn.setVisibility(View.GONE);
            }
        }
    }

    public void setDeleteOnClickListener(DeleteReplyOnClickListener deleteOnClickListener) {
        this.mDeleteOnClickListener = deleteOnClickListener;
    }

    /**
     * Read at tap time by both forbid checks, so a later call also affects rows already filled.
     */
    public void setForumSectionInfo(ForumSectionInfo forumSectionInfo) {
        sectionInfo = forumSectionInfo;
    }

    public void setInputContentViewManager(InputContentViewManager inputContentViewManager) {
        this.mInputContentManager = inputContentViewManager;
    }
}
