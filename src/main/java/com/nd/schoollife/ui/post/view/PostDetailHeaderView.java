/*
 * Builds the header shown above a post's comments. initView inflates a fixed layout once and wires
 * the click handlers; fillValue then copies one PostInfoBean into the avatar, nickname, time, body
 * text, images, badges and source line. Each click handler finds its target in the tapped view's
 * tag, and only fillValue sets those tags, so taps before fillValue do nothing. Taps on the
 * comment row are forwarded to the comment button, whose listener comes from
 * setCommentClickListener and whose tag holds the bean. showTopView and showRecommandView let the
 * host change the badges after filling.
 */
package com.nd.schoollife.ui.post.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.section.ForumSectionSummary;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.common.utils.TimeFormatter;
import com.nd.schoollife.ui.common.helpers.AvatarLoader;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.view.CircleImageView;
import com.nd.schoollife.ui.common.view.WrapContentGridView;
import com.nd.schoollife.ui.community.activity.CommunityHomeActivity;
import com.nd.smartcan.accountclient.core.User;
import widgets.ProTextView;

import java.util.Date;

import lib.dependency.nd.com.forumui.R;

/**
 * Package com.nd.schoollife.ui.post.view
 * Description: 帖子详情头部布局 1.头像、昵称 2.发起评论 3.文字、图片
 */
public class PostDetailHeaderView extends LinearLayout {

    /**
     * Same context passed to the constructor; used for the Intent and the activity start, for time
     * and text formatting, and for the image grid.
     */
    private Context mCtx;


    /**
     * Whole comment row; tapping anywhere on it acts as a tap on mCommentBtn.
     */
    private LinearLayout mCommentActionLayout;

    /**
     * 评论按钮
     */
    private Button mCommentBtn;

    private ProTextView mContentPtv;
    private TextView mTopView;
    private TextView mRecommandView;

    private TextView mPostSourceText;

    private WrapContentGridView mImgGridView;

    private TextView mNickName;

    private TextView mTimeText;

    private CircleImageView mLogoCiv;

    /**
     * Failures while building the view are printed and swallowed here, which can leave fields
     * null; the two-argument constructor lets them propagate instead.
     */
    public PostDetailHeaderView(Context context) {
        super(context);
        mCtx = context;
        try {
            initView(mCtx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public PostDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        initView(mCtx);
    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: initView
     * @Description: 初始化View
     */
    private void initView(Context context) {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        // 加载布局
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as parent attaches the children to it, so the findViewById
        // calls below can find them.
        mInflater.inflate(R.layout.forum_post_detail_header_layout, this);
        // 初始化布局
        mContentPtv = (ProTextView) findViewById(R.id.ptv_content);
        mCommentBtn = (Button) findViewById(R.id.btn_comment);
        mTopView = (TextView) findViewById(R.id.btn_top_sign);
        // 详情页，不显示顶
        mTopView.setVisibility(View.GONE);

        mRecommandView = (TextView) findViewById(R.id.btn_recommend_sign);

        mCommentActionLayout = (LinearLayout) findViewById(R.id.ll_comment);
        mCommentActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding keeps a single listener for row and button, and that listener
                // receives the button, whose tag is the bean.
                mCommentBtn.performClick();
            }
        });
        // 图片控件
        ViewStub viewStub = (ViewStub) findViewById(R.id.vs_attachment);
        // A ViewStub can be inflated only once, so initView must run only once per instance; the
        // grid lives inside the inflated stub layout.
        viewStub.setLayoutResource(R.layout.forum_post_image_stub);
        View contentView = viewStub.inflate();
        mImgGridView = (WrapContentGridView) contentView.findViewById(R.id.wcg_post_imgs);

        mPostSourceText = (TextView) findViewById(R.id.tv_post_source);
        mPostSourceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set by fillValue only when the source line is filled, so before that,
                // or with no section, the tap does nothing.
                if (v != null && v.getTag() != null && v.getTag() instanceof ForumSectionSummary) {
                    ForumSectionSummary forumSectionSummary = (ForumSectionSummary) v.getTag();
                    String mStrTeamId = forumSectionSummary.getId();
                    Intent intent = new Intent(mCtx, CommunityHomeActivity.class);
                    // The section id string is passed as an extra on the Intent that opens
                    // CommunityHomeActivity.
                    intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", mStrTeamId);
                    mCtx.startActivity(intent);
                }
            }
        });

        mTimeText = (TextView) findViewById(R.id.tv_time);
        mNickName = (TextView) findViewById(R.id.tv_nickname);


        mNickName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 点击头像跳转到用户页面
        mLogoCiv = (CircleImageView) findViewById(R.id.civ_avatar);
        mLogoCiv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // fillValue puts the User here only when the post has one; otherwise the tag stays
                // null and no navigation happens.
                Object obj = v.getTag();
                if (obj != null && obj instanceof User) {
                    User user = (User) obj;
                    ForumComponent.goAvatarPage(mCtx, user);
                }
            }
        });
    }


    /**
     * @param
     * @return void
     * @throws
     * @Title: fillValue
     * @Description: 填充帖子数据
     */
    public void fillValue(PostInfoBean postInfoBean) {
        // Null or invalid beans return early and leave whatever the view showed before.
        if (postInfoBean == null || !postInfoBean.isValidObject())
            return;

        ForumPostInfo forumPostInfo = postInfoBean.getMainPost();

        User user = postInfoBean.getUser();
        // With a null date the time text is not cleared, so a reused header keeps its previous
        // time.
        Date createDate = forumPostInfo.getCreatedAt();
        if (createDate != null) {
            String time = TimeFormatter.formatTime(mCtx, createDate.getTime());
            mTimeText.setText(time);
        }

        int flag = forumPostInfo.getFlag();
        // Bit 0 drives the top badge and bit 1 the recommend badge; flag 3 shows both, while flag
        // 2 makes top INVISIBLE (keeps its space) and shows recommend.
        if ((flag & 0x01) == 1) {
            // 表示置顶
            mTopView.setVisibility(View.VISIBLE);
        } else {
            mTopView.setVisibility(View.INVISIBLE);
        }

        if ((flag & 0x02) == 2) {
            // 表示推荐
            mRecommandView.setVisibility(View.VISIBLE);
        } else {
            mRecommandView.setVisibility(View.GONE);
        }

        // 填充数据
        if (user != null) {
            // The display name is shortened with ForumTextUtils.ellipsize using a limit of 8.
            mNickName.setText(ForumTextUtils.ellipsize(UserHelper.getUserDisplayName(user), 8));
            mNickName.setTag(user);
            mLogoCiv.setTag(user);
            AvatarLoader.displayAvatar(user.getUid(), mLogoCiv);
            // Body text and images are filled only inside the user check, so a post without a user
            // shows no content.
            String article = forumPostInfo.getArticle();
            // The content is built as clickable text; the movement method set next lets taps on
            // its spans work.
            mContentPtv.setText(ForumTextUtils.buildClickableContent(mCtx, article));
            mContentPtv.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
            mImgGridView.bindImageData(mCtx, postInfoBean.getImageList(), postInfoBean, false, postInfoBean.isLocalPost(), true);
        }

        ForumSectionSummary forumSectionSummary = forumPostInfo.getForumSummary();
        // The source line is hidden when the component-wide switch is set or the post has no
        // section; otherwise its text is the format string filled with the section name.
        if (ForumComponent.PROPERTY_FORUM_INFO_HIDE || forumSectionSummary == null) {
            mPostSourceText.setVisibility(GONE);
        } else {
            mPostSourceText.setText(String.format(mCtx.getString(R.string.forum_str_post_sourcefrom), forumSectionSummary.getName()));
            mPostSourceText.setTag(forumSectionSummary);
        }

        // Lets the comment listener recover the bean with v.getTag().
        mCommentBtn.setTag(postInfoBean);
    }

    public void setCommentClickListener(OnClickListener listener) {
        mCommentBtn.setOnClickListener(listener);
    }


    /**
     * Overrides what fillValue chose from the flag bits; hiding uses GONE, matching fillValue.
     */
    public void showRecommandView(boolean isShow) {
        if (isShow) {
            mRecommandView.setVisibility(View.VISIBLE);
        } else {
            mRecommandView.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding uses INVISIBLE, the same as fillValue, so the badge keeps its space.
     */
    public void showTopView(boolean isShow) {
        if (isShow) {
            mTopView.setVisibility(View.VISIBLE);
        } else {
            mTopView.setVisibility(View.INVISIBLE);
        }
    }
}
