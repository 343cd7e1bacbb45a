/*
 * Renders one comment of a post detail page, together with up to two preview replies, and runs the
 * actions a user can take on that comment. initView inflates the layout once and wires listeners
 * that act on fields, not on parameters. fillValue copies a ThreadInfoBean and its permission
 * context into those fields and sets every child view, so it must run before the reply,
 * more-replies or delete taps have data to use. Deleting goes through a confirm dialog and then
 * out to the DeleteCommentOnClickListener set by the owner. A comment that failed to send offers
 * delete and resend actions instead.
 */
package com.nd.schoollife.ui.post.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.SchoolLifeContext;
import com.nd.schoollife.bussiness.bean.CommentInfoBean;
import com.nd.schoollife.bussiness.bean.ForumImageInfo;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.common.utils.TimeFormatter;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.common.enums.RoleAuthority;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.helpers.AvatarLoader;
import com.nd.schoollife.ui.common.helpers.ForumSectionHelper;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.process.InputContentViewManager;
import com.nd.schoollife.ui.common.view.CircleImageView;
import com.nd.schoollife.ui.common.view.WrapContentGridView;
import com.nd.schoollife.ui.community.service.PostAndThreadSendService;
import com.nd.schoollife.ui.post.activity.CommentDetailActivity;
import com.nd.schoollife.ui.post.bean.CommentOrReplyIndexBean;
import com.nd.schoollife.ui.square.listener.OnItemViewClickListener;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import widgets.ProTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 * Meant to be reused: each fillValue call resets the visibility and listeners it depends on, so a
 * recycled instance does not keep state from an earlier comment.
 */
public class PostDetailCommentListItemView extends LinearLayout {
    /**
     * Log tag used when building an intent for CommentDetailActivity throws.
     */
    protected static final String TAG = PostDetailCommentListItemView.class.getSimpleName();
    private CircleImageView mAvatarCiv; //头像
    private TextView mNickNameText; //昵称
    private TextView mPostMasterText; //楼主（发帖人）
    private TextView mTimeText; //发帖时间
    private TextView mFloorText; //楼层显示文字
    private ProTextView mContentPtv; //评论内容
    private Button mDeleteCommentBtn; //回帖的删除按钮
    private WrapContentGridView mImgGridView; //图片GridView布局


    private TextView mReplyCountText; //回帖总数
    private RelativeLayout mReplyLayout; //回帖内容布局
    private ReplyListItemView mReplyView01 = null; //回帖 第一条
    private ReplyListItemView mReplyView02 = null; //回帖 第二条
    private TextView mMoreReplyText; //全部回帖

    private LinearLayout mReplyActionLayout; //回复点赞布局
    private Button mReplyBtn; //回帖按钮
    private LinearLayout mDeleteCommentLayout;

    /**
     * Filled by fillValue, then read later by click handlers as intent extras; until then they
     * hold 0, null or the defaults shown.
     */
    private long mPostSenderUid = 0; //帖子发布者uid
    private long mCreateForumUid = 0; //任务圈创建者uid
    private int mScopeType; //对帖子权限的描述信息
    private int mScopeRole;
    private Context mCtx;
    private OnItemViewClickListener mListener;
    private String mThreadId;
    private String mForumId;
    /**
     * Only the three-argument constructor sets this; it is passed to both reply views during
     * initView.
     */
    private ReplyListItemView.DeleteReplyOnClickListener mDelListener;

    private InputContentViewManager mInputContentManager;

    /**
     * Null until a valid thread is passed to fillValue; the click handlers read it at tap time,
     * not when they are created.
     */
    private ThreadInfoBean mThread; //缓存当前的评论对象

    /**
     * Inflation-time constructor: no delete-reply listener is given and no input manager, so the
     * reply views get a null delete listener unless another path supplies one.
     */
    public PostDetailCommentListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        initView(mCtx);
    }

    public PostDetailCommentListItemView(Context context, ReplyListItemView.DeleteReplyOnClickListener delListener, InputContentViewManager manager) {
        super(context);
        mCtx = context;
        // Must be assigned before initView, because initView hands mDelListener to the reply views
        // right away; assigning it afterwards would leave them with null.
        mDelListener = delListener;
        initView(mCtx);
        // Safe to set after initView, since the manager is only read inside fillValue and inside
        // click handlers.
        this.mInputContentManager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Inflates forum_post_detail_comment_item_layout into this view, finds children and attaches
     * listeners that depend on fields filled later.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.forum_post_detail_comment_item_layout, this);
        // An empty listener still makes the root clickable, so taps on blank parts of the item are
        // taken here and do nothing.
        this.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

            }
        });
        mAvatarCiv = (CircleImageView) findViewById(R.id.civ_avatar);
        mTimeText = (TextView) findViewById(R.id.tv_time);
        mNickNameText = (TextView) findViewById(R.id.tv_nickname);
        mContentPtv = (ProTextView) findViewById(R.id.ptv_content);
        mFloorText = (TextView) findViewById(R.id.tv_floor);
        mPostMasterText = (TextView) findViewById(R.id.tv_comment_postmaster);
        mDeleteCommentBtn = (Button) findViewById(R.id.btn_comment_delete);

        mReplyCountText = (TextView) findViewById(R.id.tv_reply_count);
        //图片显示布局
        ViewStub vsPic = (ViewStub) findViewById(R.id.vs_attachment);
        // A ViewStub can be inflated only once, and inflate() removes the stub from the tree; the
        // grid is therefore looked up in the returned root, and initView must not run twice on one
        // instance.
        vsPic.setLayoutResource(R.layout.forum_post_image_stub);
        View rootView = vsPic.inflate();
        mImgGridView = (WrapContentGridView) rootView.findViewById(R.id.wcg_post_imgs);
        mAvatarCiv.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The tag is the User set by fillValue, or null when the thread has no user, so in
                // that case tapping the avatar does nothing.
                Object tag = v.getTag();
                if (null == tag || (!(tag instanceof User))) {
                    return;
                }
                User user = (User) tag;
                ForumComponent.goAvatarPage(mCtx, user);
            }
        });

        mNickNameText.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
            }
        });

        mReplyLayout = (RelativeLayout) findViewById(R.id.rl_comment_second);
        mReplyView01 = (ReplyListItemView) findViewById(R.id.csliv_reply_01);
        mReplyView02 = (ReplyListItemView) findViewById(R.id.csliv_reply_02);
        // Null checks guard against a layout that lacks one of the reply views.
        if (mReplyView01 != null)
            mReplyView01.setDeleteOnClickListener(mDelListener);
        if (mReplyView02 != null)
            mReplyView02.setDeleteOnClickListener(mDelListener);
        mMoreReplyText = (TextView) findViewById(R.id.tv_reply_more);
        mMoreReplyText.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Builds the comment-detail intent from cached fields. If mThread is still null,
                // getSection throws inside the try; the error is logged and the activity still
                // starts with whatever extras were added before it.
                Intent intent = new Intent(mCtx, CommentDetailActivity.class);
                try {
                    intent.putExtra("comment_id", mThreadId);
                    intent.putExtra("POST_SENDER_UID", mPostSenderUid);
                    intent.putExtra("SCOPE_TYPE", mScopeType);
                    intent.putExtra("SCOPE_ROLE", mScopeRole);
                    intent.putExtra("user_id", mCreateForumUid);
                    intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", mForumId);
                    intent.putExtra("section_info", mThread.getSection());
                    // category_id is added only when an InputContentViewManager was supplied.
                    if (mInputContentManager != null)
                        intent.putExtra("category_id", mInputContentManager.getCurrentForumCategory());
                } catch (Exception e) {
                    Logger2.error(TAG, e.getMessage());
                }
                mCtx.startActivity(intent);
            }
        });
        mReplyActionLayout = (LinearLayout) findViewById(R.id.ll_comment_reply);
        mDeleteCommentLayout = (LinearLayout) findViewById(R.id.ll_comment_delete);
        mDeleteCommentLayout.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Sends taps on the wider delete area through the button's own handler, so both
                // paths do the same tracking, checks and dialog.
                mDeleteCommentBtn.performClick();
            }
        });
        mReplyBtn = (Button) findViewById(R.id.btn_reply);
        mDeleteCommentBtn.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                //统计
                EventTracker.getInstance().onEvent(getContext(), "social_forum_action_thread_delete");
                // With no thread bound, the forbid check is skipped and deletion moves on to the
                // confirm dialog.
                boolean isForbidReason = false;
                //check if forbid
                if (mThread != null) {
                    isForbidReason = ForumSectionHelper.checkForbidOper(mCtx, mThread.getSection(), "thread_del");
                }

                // When ForumSectionHelper reports that the section forbids "thread_del", this
                // stops with no dialog.
                if (isForbidReason)
                    return;

                // If the context cannot be resolved to an activity, no dialog is shown and the tap
                // ends here.
                final BaseSchoollifeActivity baseActivity = (BaseSchoollifeActivity) StyleUtils.contextThemeWrapperToActivity(mCtx);
                if (baseActivity != null) {
                    String title = mCtx.getString(R.string.forum_str_submit_dialog_title);
                    String messgae = mCtx.getString(R.string.forum_confirm_delete_thread);
                    // The first listener confirms and the second cancels; both dismiss the dialog.
                    baseActivity.showConfirmDialog(title, messgae,
                            "", "",
                            new OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            if (mDeleteCommentOnClickListener != null) {
                                // Passes the button and not the clicked dialog view, because its
                                // tag holds the CommentOrReplyIndexBean (thread id and list index)
                                // set in fillValue.
                                mDeleteCommentOnClickListener.onDeleteCommentClick(mDeleteCommentBtn);
                            }
                            if (baseActivity != null)
                                baseActivity.dismissConfirmDialog();
                        }
                    }, new OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            if (baseActivity != null)
                                baseActivity.dismissConfirmDialog();
                        }
                    });
                }

            }
        });
    }

    /**
     * Binds one comment: index is used only in the delete-button tag. postSenderUid, scopeType,
     * scopeRole and createForumUid drive the post-owner label and the delete permission check, and
     * are passed on to replies and detail screens. A null or invalid thread returns before any
     * view changes.
     */
    public void fillValue(int index, final ThreadInfoBean thread, final long postSenderUid, final int scopeType,
                          final int scopeRole, final long createForumUid, String forumId) {
        try {
            if (thread == null || !thread.isObjectValid()) {
                return;
            }
            mThread = thread;
            ForumThreadInfo threadInfo = thread.getThreadInfo();
            final int sendStatus = thread.getSendStatus();

            // sendStatus 0 means sent, 1 sending, anything else failed; the floor and time texts
            // change role with each state.
            if (sendStatus == 0) {
                //已发送
                mFloorText.setText(String.format(mCtx.getString(R.string.forum_str_post_level_count), threadInfo.getFloor()));
                Date date = threadInfo.getCreatedAt();
                if (date != null) {
                    long time = date.getTime();
                    String timeStr = TimeFormatter.formatTime(mCtx, time);
                    mTimeText.setText(timeStr);
                }
                // Clears listeners that a previous failed-state bind may have left, so tapping
                // time or floor on a sent comment does nothing.
                mTimeText.setOnClickListener(null);
                mFloorText.setOnClickListener(null);
                mTimeText.setVisibility(View.VISIBLE);
            } else if (sendStatus == 1) {
                //正在发送
                mFloorText.setText(R.string.forum_is_posing_tweet);
                // INVISIBLE rather than GONE keeps the time slot's space while sending.
                mTimeText.setVisibility(View.INVISIBLE);
                mTimeText.setOnClickListener(null);
                mFloorText.setOnClickListener(null);
            } else {
                //发送出错
                mFloorText.setText(R.string.forum_click_to_repost);
                mTimeText.setVisibility(View.VISIBLE);
                mTimeText.setText(R.string.forum_delete);
                // In the failed state the time text becomes a delete action. It broadcasts
                // BROADCAST_DELETE_THREAD with the thread id and service_send_type 1 for whatever
                // receiver handles unsent threads.
                mTimeText.setOnClickListener(new OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        //通知删除
                        Intent intent = new Intent("BROADCAST_DELETE_THREAD");
                        intent.putExtra("service_send_type", 1);
                        intent.putExtra("INT_THREAD_ID", mThread.getThreadId());
                        mCtx.sendBroadcast(intent);
                    }
                });
                // The floor text becomes a resend action. It rebuilds the send from the cached
                // thread: id, section id, content, local paths of attached images (null when the
                // thread has no image list) and post id. These go to PostAndThreadSendService with
                // the application context.
                mFloorText.setOnClickListener(new OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        ForumThreadInfo threadInfo = mThread.getThreadInfo();
                        String authorId = threadInfo.getId();
                        String sid = mThread.getSection().getId();
                        String content = threadInfo.getContent();
                        List<ForumImageInfo> imgs = mThread.getImageInfoList();
                        ArrayList<String> imgLocalUrls = null;
                        if (imgs != null) {
                            imgLocalUrls = new ArrayList<String>();
                            for (ForumImageInfo img : imgs) {
                                imgLocalUrls.add(img.getLocalImgUrl());
                            }
                        }
                        String parentId = threadInfo.getPostId();
                        PostAndThreadSendService.startThreadSend(mCtx.getApplicationContext(),
                                authorId, sid, content, imgLocalUrls, parentId);
                    }
                });
            }
            // Cached for the click handlers, which run after this method returns.
            mPostSenderUid = postSenderUid;
            mCreateForumUid = createForumUid;
            mScopeType = scopeType;
            mScopeRole = scopeRole;
            mThreadId = thread.getThreadId();
            mForumId = forumId;

            User user = thread.getUser();
            if (user != null) {
                // Display name cut to 8 characters by ForumTextUtils.ellipsize; the User is also
                // stored as a tag for the avatar click.
                mNickNameText.setText(ForumTextUtils.ellipsize(UserHelper.getUserDisplayName(user), 8));
                mAvatarCiv.setTag(user);
                mNickNameText.setTag(user);
                //是否是楼主
                if (mPostSenderUid == thread.getUser().getUid()) {
                    mPostMasterText.setVisibility(View.VISIBLE);
                } else {
                    mPostMasterText.setVisibility(View.GONE);
                }

            } else {
                // With no User object, the raw uid from thread info is shown as the name and the
                // tags are cleared, so avatar taps are ignored.
                mNickNameText.setText(ForumTextUtils.ellipsize("" + thread.getThreadInfo().getUid(), 8));
                mAvatarCiv.setTag(null);
                mNickNameText.setTag(null);
            }

            long fromUid = thread.getThreadInfo().getUid();

            // The avatar is loaded by the uid in thread info, so it shows even when getUser()
            // returned null.
            AvatarLoader.displayAvatar(fromUid, mAvatarCiv);
            // Everything is made visible first; later steps hide delete, reply, the reply area or
            // the more-replies text as the data requires.
            mDeleteCommentBtn.setVisibility(View.VISIBLE);
            mReplyBtn.setVisibility(View.VISIBLE);
            mReplyCountText.setVisibility(View.VISIBLE);
            mReplyLayout.setVisibility(View.VISIBLE);
            mImgGridView.setVisibility(View.VISIBLE);

            // Content is turned into clickable text, and LocalLinkMovementMethod is set so links
            // inside it respond to taps.
            mContentPtv.setText(ForumTextUtils.buildClickableContent(mCtx, threadInfo.getContent()));
            mContentPtv.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());

            mImgGridView.bindImageData(mCtx, thread.getImageInfoList(), null, false, thread.isLocal(), false);
            //点击回复按钮
            mReplyBtn.setTag(thread);
            mReplyBtn.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    //统计
                    EventTracker.getInstance().onEvent(getContext(), "social_forum_post_detail_view_thread_info");
                    Intent intent = new Intent(mCtx, CommentDetailActivity.class);
                    try {
                        // Adds to the more-replies extras the parent post id, the commenter uid
                        // under "thead_uid" and is_need_pop=true. All of these come from mThread
                        // at tap time.
                        String postId = mThread.getThreadInfo().getPostId();
                        long postUid = mThread.getThreadInfo().getUid();
                        intent.putExtra("parent_id", postId);
                        intent.putExtra("thead_uid", postUid);
                        intent.putExtra("is_need_pop", true);
                        intent.putExtra("comment_id", mThreadId);
                        intent.putExtra("POST_SENDER_UID", mPostSenderUid);
                        intent.putExtra("SCOPE_TYPE", mScopeType);
                        intent.putExtra("SCOPE_ROLE", mScopeRole);
                        intent.putExtra("user_id", mCreateForumUid);
                        intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", mForumId);
                        intent.putExtra("section_info", mThread.getSection());
                        if (mInputContentManager != null)
                            intent.putExtra("category_id", mInputContentManager.getCurrentForumCategory());
                    } catch (Exception e) {
                        Logger2.error(TAG, e.getMessage());
                    }
                    mCtx.startActivity(intent);
                }
            });
            final List<CommentInfoBean> commmentEntityList = thread.getCommentList();
            //回复总数
            int commentCount = thread.getCommentCount();
            // A count of 0 or less shows an empty label rather than "0".
            if (commentCount > 0) {
                mReplyCountText.setText(String.valueOf(commentCount));
            } else {
                mReplyCountText.setText("");
            }

            // Tag read by the delete listener to find which comment and list position to remove.
            CommentOrReplyIndexBean indexBean = new CommentOrReplyIndexBean(thread.getThreadId(), index);
            mDeleteCommentBtn.setTag(indexBean);
            // Hidden first, then shown again only if RoleAuthority allows this user to delete a
            // comment by this author in this scope.
            mDeleteCommentBtn.setVisibility(View.GONE);
            // 刷新删除按钮
            //是否可以对指定 Uid 的 Comment 删除
            boolean isDeleteEnable = RoleAuthority.CommentRole.isDeleteCommentEnableInPostDetail(thread.getThreadInfo().getUid()
                    , postSenderUid, SchoolLifeContext.getCurrentUid(), scopeType, scopeRole, createForumUid);
            if (isDeleteEnable) {
                mDeleteCommentBtn.setVisibility(View.VISIBLE);
            } else {
                mDeleteCommentBtn.setVisibility(View.GONE);
            }

            //设置最多回复2个,超过的折叠
            mReplyView01.setInputContentViewManager(mInputContentManager);
            mReplyView02.setInputContentViewManager(mInputContentManager);
            long threadUid = thread.getThreadInfo().getUid();
            // The branches are chosen by commentCount, but rows are filled only while the list has
            // that many entries. For example, count 5 with a list of 3 fills two rows and shows 5
            // - 2 = 3 in the more-replies text.
            if (commmentEntityList != null && commmentEntityList.size() > 0) {
                mReplyLayout.setVisibility(View.VISIBLE);
                int size = commmentEntityList.size();
                //每次刷新时,需要重置View的显示状态
                mReplyView01.setVisibility(View.GONE);
                mReplyView02.setVisibility(View.GONE);
                mMoreReplyText.setVisibility(View.GONE);
                // When commentCount is 0 or negative but the list is not empty, control reaches
                // the <= 2 branch below and fills up to two rows.
                if (commentCount == 1) {
                    if (commmentEntityList.size() > 0) {
                        mReplyView01.fillValue(0, commmentEntityList.get(0),
                                postSenderUid, threadUid, scopeType, scopeRole, createForumUid, false, forumId);
                        mReplyView01.setVisibility(View.VISIBLE);
                    }

                } else if (commentCount <= 2) {
                    //回复不多，非楼主或楼主删除的回复，都可显示全部

                    if (size > 0) {
                        mReplyView01.fillValue(0, commmentEntityList.get(0),
                                postSenderUid, threadUid, scopeType, scopeRole, createForumUid, false, forumId);
                        mReplyView01.setVisibility(View.VISIBLE);
                    }

                    if (size > 1) {
                        mReplyView02.fillValue(1, commmentEntityList.get(1),
                                postSenderUid, threadUid, scopeType, scopeRole, createForumUid, false, forumId);
                        mReplyView02.setVisibility(View.VISIBLE);
                    }
                } else if (commentCount > 2) {
                    //每回复数超出
                    if (size > 0) {
                        mReplyView01.fillValue(0, commmentEntityList.get(0),
                                postSenderUid, threadUid, scopeType, scopeRole, createForumUid, false, forumId);
                        mReplyView01.setVisibility(View.VISIBLE);
                    }

                    if (size > 1) {
                        mReplyView02.fillValue(1, commmentEntityList.get(1),
                                postSenderUid, threadUid, scopeType, scopeRole, createForumUid, false, forumId);
                        mReplyView02.setVisibility(View.VISIBLE);
                    }
                    // English puts the count before the reply word. Otherwise forum_post_more, the
                    // count and forum_reply are joined with no spaces.
                    if (ForumTextUtils.isEnglishLocale(mCtx)) {
                        mMoreReplyText.setText((commentCount - 2) + " " + mCtx.getString(R.string.forum_reply));
                    } else {
                        mMoreReplyText.setText(mCtx.getString(R.string.forum_post_more) + (commentCount - 2) + mCtx.getString(R.string.forum_reply));
                    }
                    mMoreReplyText.setVisibility(View.VISIBLE);
                    // Tagged with the thread id; the more-replies handler itself reads mThreadId.
                    mMoreReplyText.setTag(thread.getThreadId());
                }
            } else {
                // No reply list, or an empty one, hides the whole reply area, including its
                // count-based more link.
                mReplyLayout.setVisibility(View.GONE);
            }

            // Runs after the permission check so that a comment not yet sent, whether sending or
            // failed, never offers delete or reply, whatever the role.
            if (sendStatus != 0) {
                mDeleteCommentBtn.setVisibility(View.GONE);
                mReplyBtn.setVisibility(View.GONE);
            }

            // Replies get the section so they can run their own section checks.
            mReplyView01.setForumSectionInfo(mThread.getSection());
            mReplyView02.setForumSectionInfo(mThread.getSection());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPositionListener(OnItemViewClickListener listener) {
        mListener = listener;
    }

    /**
     * Called only after the user confirms in the dialog; the argument is the delete button
     * carrying the CommentOrReplyIndexBean tag.
     */
    public interface DeleteCommentOnClickListener {
        public void onDeleteCommentClick(View v);
    }


    private DeleteCommentOnClickListener mDeleteCommentOnClickListener;

    /**
     * Must be set before a confirmation happens; if it is null, confirming only closes the dialog.
     */
    public void setDeleteCommentOnClickListener(DeleteCommentOnClickListener l) {
        mDeleteCommentOnClickListener = l;
    }

    /**
     * Replaces the manager used for category_id extras and handed to the reply views; the new one
     * takes effect at the next fillValue or tap.
     */
    public void setInputContentViewManager(InputContentViewManager mInputContentManager) {
        this.mInputContentManager = mInputContentManager;
    }

}
