/*
 * Shows the header of a comment-detail screen: the comment's author, text, images, floor, time,
 * and reply and delete actions. initView inflates the layout, caches the child views and installs
 * click handlers that read view tags when tapped. fillValue then binds one ThreadInfoBean by
 * setting those tags, texts and visibilities. A delete tap runs a section check, then a confirm
 * dialog on the hosting BaseSchoollifeActivity, then the registered DeleteCommentOnClickListener.
 * A reply tap hands off to CommentClickListener with the current InputContentViewManager, so that
 * manager should be set before a reply is tapped.
 */
package com.nd.schoollife.ui.post.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.SchoolLifeContext;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.common.utils.TimeFormatter;
import com.nd.schoollife.common.enums.RoleAuthority;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.helpers.AvatarLoader;
import com.nd.schoollife.ui.common.helpers.ForumSectionHelper;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.process.InputContentViewManager;
import com.nd.schoollife.ui.common.view.CircleImageView;
import com.nd.schoollife.ui.common.view.WrapContentGridView;
import com.nd.schoollife.ui.post.panel.CommentClickListener;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import widgets.ProTextView;

import lib.dependency.nd.com.forumui.R;

/**
 * <p>
 * 评论详情的header view构件
 * </p>
 * 
 */
public class CommentDetailHeaderView extends LinearLayout {

    /**
     * Row around the reply button; taps on it are forwarded to mReplyIBtn so the whole row behaves
     * like the button.
     */
    private LinearLayout mReplyActionLayout;
    private TextView mFloorText;
    private TextView mNickNameText;
    private CircleImageView mLogoCiv;
    private ProTextView contentView;
    private TextView mTimeText;
    private WrapContentGridView mImageGridView;
    private Button mReplyIBtn;
    private Button mDeleteCommentBtn;
    private LinearLayout mDeleteCommentLayout;
    private Context mCtx;

    /**
     * Called only after the user confirms the delete dialog; while null, confirming just closes
     * the dialog.
     */
    private DeleteCommentOnClickListener mDeleteCommentOnClickListener;

    /**
     * Handed to CommentClickListener on each reply tap; stays null under the XML constructor until
     * setInputContentViewManager is called.
     */
    private InputContentViewManager mInputContentManager;

    /**
     * The view passed in is the delete button, whose tag holds the ThreadInfoBean bound by
     * fillValue.
     */
    public interface DeleteCommentOnClickListener {
        void onDeleteCommentClick(View view);
    }

    public void setDeleteCommentOnClickListener(DeleteCommentOnClickListener listener) {
        this.mDeleteCommentOnClickListener = listener;
    }

    public CommentDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        initView(mCtx);
    }

    /**
     * initView runs before the manager is assigned, which works because the manager is only read
     * inside click handlers.
     */
    public CommentDetailHeaderView(Context context, InputContentViewManager inputContentManager) {
        super(context);
        mCtx = context;
        initView(mCtx);
        this.mInputContentManager = inputContentManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化view对象
     * 
     */
    private void initView(Context context) {
        // 获得屏幕宽度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this LinearLayout, so the
        // findViewById calls below resolve against them.
        layoutInflater.inflate(R.layout.forum_comment_detail_header_layout, this);

        mDeleteCommentLayout = (LinearLayout) findViewById(R.id.ll_comment_delete);
        mDeleteCommentBtn = (Button) findViewById(R.id.btn_comment_delete);

        mDeleteCommentLayout.setOnClickListener(new OnClickListener() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mDeleteCommentBtn.performClick();
            }
        });

        // 删除评论
        mDeleteCommentBtn.setOnClickListener(new OnClickListener() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The dialog opens when the tag is missing or not a ThreadInfoBean, or when
                // checkForbidOper returns false for "thread_del" on the bean's section. Example: a
                // bean is bound and checkForbidOper returns true, so the tap does nothing.
                if (mDeleteCommentBtn.getTag() == null || !(mDeleteCommentBtn.getTag() instanceof ThreadInfoBean)
                        || !ForumSectionHelper.checkForbidOper(mCtx, ((ThreadInfoBean) mDeleteCommentBtn.getTag()).getSection(), "thread_del")) {

                    // 提示框
                    final BaseSchoollifeActivity baseActivity = (BaseSchoollifeActivity) StyleUtils.contextThemeWrapperToActivity(mCtx);
                    // Nothing happens when the context cannot be resolved to an activity, since
                    // the dialog needs one to host it.
                    if (baseActivity != null) {
                        baseActivity.showConfirmDialog(mCtx.getString(R.string.forum_str_submit_dialog_title), mCtx.getString(R.string.forum_confirm_delete_thread),
                                "", "", new OnClickListener() {

                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onClick(View v) {
                                        // Confirm first notifies the listener with the delete
                                        // button, so it can read the bean from the tag, and then
                                        // closes the dialog.
                                        if (mDeleteCommentOnClickListener != null) {
                                            mDeleteCommentOnClickListener.onDeleteCommentClick(mDeleteCommentBtn);
                                        }

                                        if (baseActivity != null) {
                                            baseActivity.dismissConfirmDialog();
                                        }
                                    }
                                }, new OnClickListener() {

                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onClick(View v) {
                                        if (baseActivity != null) {
                                            baseActivity.dismissConfirmDialog();
                                        }
                                    }
                                });
                    }
                }

            }

        });

        mReplyActionLayout = (LinearLayout) findViewById(R.id.ll_reply);
        mReplyActionLayout.setOnClickListener(new OnClickListener() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The reply button gets its own listener only in fillValue, so before binding this
                // forwarded click reaches no reply handler.
                if (mReplyIBtn != null) {
                    mReplyIBtn.performClick();
                }
            }
        });

        // Clears any click listener on the header itself; taps reach only the child views wired
        // here.
        this.setOnClickListener(null);

        mNickNameText = (TextView) findViewById(R.id.tv_nickname);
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

        mLogoCiv = (CircleImageView) findViewById(R.id.civ_avatar);
        mLogoCiv.setOnClickListener(new OnClickListener() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The tag is set in fillValue; it is null when the bean has no user, and then the
                // tap is ignored.
                Object userObj = v.getTag();
                if (userObj != null && userObj instanceof User) {
                    User user = (User) userObj;
                    ForumComponent.goAvatarPage(mCtx, user);

                }
            }
        });

        contentView = (ProTextView) findViewById(R.id.ptv_content);

        // 附件内容
        ViewStub attachment = (ViewStub) findViewById(R.id.vs_attachment);
        // The stub is swapped for the image layout right away, so mImageGridView exists before
        // fillValue uses it.
        attachment.setLayoutResource(R.layout.forum_post_image_stub);
        View postLyt = attachment.inflate();
        mImageGridView = (WrapContentGridView) postLyt.findViewById(R.id.wcg_post_imgs);

        // 回复按钮
        mReplyIBtn = (Button) findViewById(R.id.btn_reply);

        // 楼层
        mFloorText = (TextView) findViewById(R.id.tv_floor);

        mTimeText = (TextView) findViewById(R.id.tv_time);
    }

    /**
     * Takes effect on the next reply tap, because the reply handler reads the field when clicked.
     */
    public void setInputContentViewManager(InputContentViewManager maanger) {
        mInputContentManager = maanger;
    }

    /**
     * Binds only when both threadBean and its ForumThreadInfo are non-null; otherwise every view
     * keeps its previous state. masterUid, creatorRole, creatorActiveRole and sectionId are used
     * only to decide whether deleting is offered.
     */
    public void fillValue(int badgeId,final ThreadInfoBean threadBean, long masterUid, int creatorRole, int creatorActiveRole, long sectionId) {
        if (threadBean != null) {
            ForumThreadInfo threadInfoDto = threadBean.getThreadInfo();
            if (threadInfoDto != null) {
                // The link movement method is needed for the clickable spans built from the
                // content to receive touches.
                contentView.setText(ForumTextUtils.buildClickableContent(mCtx, threadInfoDto.getContent()));
                contentView.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());

                // 图片
                mImageGridView.bindImageData(mCtx, threadBean.getImageInfoList(), null, false, threadBean.isLocal(), false);

                // 设置reply button 的tag
                mReplyIBtn.setTag(threadBean);

                // 作者昵称
                User user = threadBean.getUser();
                // With a user, the display name is shown and the user is stored on the nickname
                // and avatar for the avatar click. Without one, the raw uid is shown, the tags are
                // cleared and reply is hidden with INVISIBLE, so the layout keeps its space.
                if (user != null) {
                    String nickName = UserHelper.getUserDisplayName(user);
                    mNickNameText.setText(ForumTextUtils.ellipsize(nickName, 8));
                    mNickNameText.setTag(user);
                    mLogoCiv.setTag(user);
                    mReplyIBtn.setVisibility(View.VISIBLE);
                } else {
                    // Example: uid 123456789 becomes the string "123456789" before being passed to
                    // ellipsize with limit 8.
                    mNickNameText.setText(ForumTextUtils.ellipsize(String.valueOf(threadInfoDto.getUid()), 8));
                    mNickNameText.setTag(null);
                    mLogoCiv.setTag(null);
                    mReplyIBtn.setVisibility(View.INVISIBLE);
                }

                // 作者头像
                AvatarLoader.displayAvatar(threadInfoDto.getUid(), mLogoCiv);


                // The tag is set even when the button ends up hidden, so the delete handler can
                // always read the bean's section.
                mDeleteCommentBtn.setTag(threadBean);
                if (RoleAuthority.CommentRole.isDeleteCommentEnableInPostDetail(threadInfoDto.getUid(), masterUid, SchoolLifeContext.getCurrentUid(), creatorRole, creatorActiveRole, sectionId)) {
                    mDeleteCommentBtn.setVisibility(View.VISIBLE);
                } else {
                    // Removing the row listener stops taps on the row from forwarding to the
                    // hidden button.
                    mDeleteCommentBtn.setVisibility(View.GONE);
                    mDeleteCommentLayout.setOnClickListener(null);
                }

                // The floor number fills the format string's placeholder; for example, floor 3 is
                // inserted as 3.
                mFloorText.setText(String.format(mCtx.getString(R.string.forum_str_post_level_count), threadInfoDto.getFloor()));

                // getCreatedAt() is converted to epoch milliseconds for TimeFormatter.
                mTimeText.setText(TimeFormatter.formatTime(mCtx, threadInfoDto.getCreatedAt().getTime()));
                // A new listener is installed on each bind and captures this bean. A reply opens
                // only when checkForbidOper returns false for "comment_add", and then the click is
                // delegated to a REPLY-type CommentClickListener built with the current manager
                // and the bean's section.
                mReplyIBtn.setOnClickListener(new OnClickListener() {

                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if (!ForumSectionHelper.checkForbidOper(mCtx, threadBean.getSection(), "comment_add")) {
                            CommentClickListener listener = new CommentClickListener(InputContentViewManager.COMMENT_TYPE.REPLY, mInputContentManager, threadBean.getSection());
                            listener.onClick(v);
                        }
                    }
                });
            }
        }
    }
}
