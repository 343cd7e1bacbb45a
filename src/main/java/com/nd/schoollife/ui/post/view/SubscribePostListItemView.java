/*
 * Renders one post as a row in a hot post list. The constructors inflate the layout and attach the
 * fixed click handlers once, and fillValue rebinds every per-post value each time the row is
 * reused. The handlers find their targets in view tags that fillValue sets (the section summary,
 * the User, the PostInfoBean), so a click has no target until a valid post has been bound. The
 * bound post's send status decides which interactions are active, and
 * updateCommentInfoInPostListItem lets a caller prepend a newly posted comment and redraw the
 * comment area.
 */
package com.nd.schoollife.ui.post.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.section.ForumSectionSummary;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.bussiness.bean.ForumImageInfo;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.common.utils.TimeFormatter;
import com.nd.schoollife.common.utils.DensityUtil;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.common.receiver.PostChangeReceiver;
import com.nd.schoollife.ui.common.helpers.AvatarLoader;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.process.InputContentViewManager;
import com.nd.schoollife.ui.common.view.CircleImageView;
import com.nd.schoollife.ui.common.view.WrapContentGridView;
import com.nd.schoollife.ui.community.activity.CommunityHomeActivity;
import com.nd.schoollife.ui.community.service.PostAndThreadSendService;
import com.nd.schoollife.ui.post.activity.PostDetailActivity;
import com.nd.schoollife.ui.post.view.inter.IPostListItemView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import widgets.ProTextView;

import java.util.ArrayList;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 * 热门帖子列表item控件
 */
public class SubscribePostListItemView extends LinearLayout implements IPostListItemView {

    /**
     * Used as the log tag when fillValue receives a null or invalid post.
     */
    public static final String TAG = SubscribePostListItemView.class.getSimpleName();
    /**
     * The post from the last successful fillValue call; the local-post label's click passes it to
     * PostChangeReceiver. It stays null until a valid post is bound.
     */
    private PostInfoBean mPost;//当前item对应的帖子
    private CircleImageView mLogoCiv;//用户头像
    private TextView mPostSourceTv;//帖子来源，如"学习人文论坛"
    private TextView mTopView;
    private TextView mRecommendView;
    private TextView mHeatText;//热度值
    private TextView mFloorText;//楼层
    private TextView mLocalPost;//本地可见标识
    private ImageView mHeatImageView;//热度标识空间
    private ProTextView mContentView;//帖子内容
    private TextView mNickNameText;//发帖人昵称
    private TextView mTimeText;//发帖时间
    private WrapContentGridView mImageGridView;//图片展示gridview
    private PostOperatorPanelView mOperatorPanel;//帖子详情item的操作面板

    private LinearLayout mCommentContainerLayout;//评论条目容器
    private CommentListItemView mCommentLayout01;//评论第1条目view
    private CommentListItemView mCommentLayout02;//评论第2条目view
    private LinearLayout mMoreCommentText;//更多评论view
    /**
     * Used to start activities, read resources and convert dp values; fillValue passes its parent
     * activity to the image grid when it has one.
     */
    private Activity mActivity;
    private InputContentViewManager mInputContentManager;

    /**
     * Read only inside initView, so its value is fixed at construction; changing it later would
     * not show or hide the source label again.
     */
    private boolean isNeedHideForum = false;//是否需要隐藏帖子所在社区
    /**
     * Read on every fillValue call to gate the top and recommend labels.
     */
    private boolean isNeedTopAndRecommend = false;//是否需要显示帖子的置顶和推荐标识

    /**
     * The flags are assigned before initView runs because initView reads isNeedHideForum to set up
     * the source label.
     */
    public SubscribePostListItemView(Activity activity, AttributeSet attrs, boolean isNeedHideForum, boolean isNeedTopAndRecommend) {
        super(activity, attrs);
        this.mActivity = activity;
        this.isNeedHideForum = isNeedHideForum;
        this.isNeedTopAndRecommend = isNeedTopAndRecommend;
        initView(mActivity);
    }


    public SubscribePostListItemView(Activity activity, boolean isNeedHideForum, boolean isNeedTopAndRecommend) {
        super(activity);
        this.mActivity = activity;
        this.isNeedHideForum = isNeedHideForum;
        this.isNeedTopAndRecommend = isNeedTopAndRecommend;
        initView(mActivity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 跳到帖子详情界面
     * @param post
     * @param isNeedShowComment
     */
    private void gotoPostDetailActivity(PostInfoBean post,boolean isNeedShowComment) {
        // A null or invalid post is ignored, and any exception while building or starting the
        // intent is printed and swallowed, so a failed jump leaves the list as it was.
        if (post != null && post.isValidObject()) {
            try {
                Intent postDetailIntent = new Intent(mActivity, PostDetailActivity.class);
                postDetailIntent.putExtra("INT_POST_ID", post.getMainPost().getId());
                // This is true only when the comment button is clicked; clicks on the whole row
                // and on the more-comments link pass false.
                postDetailIntent.putExtra("IS_NEED_SHOW_COMMENT", isNeedShowComment);//是否需要显示评论，需要弹出键盘，只针对评论点击评论逻辑
                postDetailIntent.putExtra("IS_NEED_TOP", true);
                postDetailIntent.putExtra("IS_NEED_RECOMMAND", true);
                // Without a counter object the praise state is sent as false.
                postDetailIntent.putExtra("IS_PRAISE", post.getCounter() != null ? post.getCounter().isPraised() : false);
                mActivity.startActivity(postDetailIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the layout with this view as root, so the findViewById calls below search this row;
     * it runs once per instance.
     */
    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.forum_post_subscribe_list_item, this);
        mPostSourceTv = (TextView) findViewById(R.id.tv_post_source);//帖子来源
        mHeatText = (TextView) findViewById(R.id.tv_heat);//帖子热度值
        mFloorText = (TextView) findViewById(R.id.tv_floor);//帖子排名
        mLocalPost = (TextView) findViewById(R.id.tv_localpost);//帖子可见
        mTopView = (TextView) findViewById(R.id.btn_top_sign);
        mRecommendView = (TextView) findViewById(R.id.btn_recommend_sign);
        mHeatImageView = (ImageView) findViewById(R.id.iv_hot_heat_logo);

        // When the forum is hidden, the click listener is removed as well, so an invisible label
        // cannot open a community.
        if(isNeedHideForum){
            mPostSourceTv.setVisibility(View.GONE);
            mPostSourceTv.setOnClickListener(null);
        }else{
            mPostSourceTv.setVisibility(View.VISIBLE);
            mPostSourceTv.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The tag is a ForumSectionSummary set by fillValue only when the post has a
                    // forum summary; any other tag does nothing.
                    Object obj = v.getTag();
                    if (obj != null && obj instanceof ForumSectionSummary) {
                        ForumSectionSummary sectionInfo = (ForumSectionSummary) obj;
                        Intent communityIntent = new Intent(mActivity, CommunityHomeActivity.class);
                        communityIntent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", sectionInfo.getId());
                        mActivity.startActivity(communityIntent);
                    }
                }
            });
        }

        mLocalPost.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Passes mPost, the post last bound by fillValue, as the changed post.
                PostChangeReceiver.INSTANCE.notifyPostChange(true, mPost);
            }
        });

        mLogoCiv = (CircleImageView) findViewById(R.id.civ_avatar);
        mLogoCiv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // fillValue sets the User tag when the post carries a user and null otherwise, so
                // avatar clicks do nothing for posts without a user.
                Object obj = v.getTag();
                if (obj != null && obj instanceof User) {
                    User user = (User) obj;
                    ForumComponent.goAvatarPage(mActivity, user);
                }
            }
        });

        mContentView = (ProTextView) findViewById(R.id.ptv_content);//帖子内容

        mNickNameText = (TextView) findViewById(R.id.tv_nickname);//发帖人昵称
        mNickNameText.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
            }
        });
        mTimeText = (TextView) findViewById(R.id.tv_time);//发帖时间

        // A ViewStub can be inflated only once, so the image grid is inflated here during
        // construction rather than on each bind.
        ViewStub imgStub = (ViewStub) findViewById(R.id.vs_attachment);
        imgStub.setLayoutResource(R.layout.forum_post_image_stub);//图片视图
        View view = imgStub.inflate();
        mImageGridView = (WrapContentGridView) view.findViewById(R.id.wcg_post_imgs);

        // The container and the two fixed comment slots below let a row show at most two comments.
        mCommentContainerLayout = (LinearLayout) findViewById(R.id.ll_postlistitem_comment_item);//评论条目区域
        mCommentLayout01 = (CommentListItemView) findViewById(R.id.ll_postlistitem_comment_01);//第1条评论区域
        mCommentLayout02 = (CommentListItemView) findViewById(R.id.ll_postlistitem_comment_02);//第2条评论区域
        mMoreCommentText = (LinearLayout) findViewById(R.id.ll_more_reply);//查看更多评论

        mMoreCommentText.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                //点击查看更多评论-跳转到详情界面
                Object obj = v.getTag();
                // updateCommentInfoView tags this link with the post whenever the post has
                // comments.
                if (obj != null && obj instanceof PostInfoBean) {
                    PostInfoBean item = (PostInfoBean) obj;
                    gotoPostDetailActivity(item,false);
                }
            }
        });

        mOperatorPanel = (PostOperatorPanelView) findViewById(R.id.popv_post_item_operstor);//点赞/评论/转发操作区域控件
    }

    /**
     * 更新评论信息
     */
    private void updateCommentInfoView(PostInfoBean item) {
        // Stays 0 when the post has no user; each comment row receives it together with its
        // comment.
        long authorID = 0;
        if (item.getUser() != null) {
            authorID = item.getUser().getUid();
        }

        final List< ThreadInfoBean > threadList = item.getThreadPost();
        if (threadList != null && threadList.size() > 0) {
            mCommentContainerLayout.setVisibility(VISIBLE);
            mMoreCommentText.setTag(item);
            // The link appears only when the post's thread count exceeds the two slots: with 5
            // comments it is visible, with 2 it is hidden.
            mMoreCommentText.setVisibility(item.getMainPost().getThreadNum() > 2 ? VISIBLE : GONE);
            for (int i = 0; i < item.getThreadPost().size(); i++) {
                ThreadInfoBean commentInfo = item.getThreadPost().get(i);
                if (commentInfo != null) {
                    // Filling slot 1 also hides slot 2, so a reused row bound to a post with one
                    // comment does not keep a second comment from an earlier post.
                    if (i == 0) {//评论条目1
                        mCommentLayout01.fillValue(commentInfo, authorID);
                        mCommentLayout01.setVisibility(VISIBLE);
                        mCommentLayout02.setVisibility(GONE);
                    } else if (i == 1) {//评论条目2
                        mCommentLayout02.fillValue(commentInfo, authorID);
                        mCommentLayout02.setVisibility(VISIBLE);
                    } else {
                        // Entries from index 2 on are ignored because only two slots exist.
                        break;
                    }
                }
            }
        } else {//无评论时，评论区域
            // With a null or empty comment list the whole comment area, including the more link,
            // is hidden.
            mCommentLayout01.setVisibility(GONE);
            mCommentLayout02.setVisibility(GONE);
            mMoreCommentText.setVisibility(GONE);
            mCommentContainerLayout.setVisibility(GONE);
        }
    }

    public void fillValue(int position, PostInfoBean item) {
        // An invalid post returns early without changing any view, so the row keeps whatever it
        // showed before.
        if (item == null || !item.isValidObject()) {
            Logger2.log(TAG, "item is null！");
            return;
        }
        mPost = item;
        // The whole-row click and updateCommentInfoInPostListItem both read the post back from
        // this tag.
        setTag(item);

        float heatValue = item.getHeat();
        // A heat of -1 marks a top post; those rows hide heat and rank, as the else branch does.
        if (heatValue != -1) {
            if (!ForumComponent.PROPERTY_HOT_VALUE_HIDE) {
                // The float heat is concatenated with a "C" suffix, so a heat of 36.5 shows as
                // "36.5C".
                mHeatText.setText(item.getHeat() + "C");
                mHeatText.setVisibility(View.VISIBLE);
                mHeatImageView.setVisibility(View.VISIBLE);
            } else {
                mHeatImageView.setVisibility(View.INVISIBLE);
            }

            // Positions are zero-based: position 0 shows rank 1, position 9 shows rank 10, and
            // position 10 gives rank 11, which is hidden by the check below.
            int rank = position + 1;
            if (!ForumComponent.PROPERTY_HOT_SORT_HIDE && rank < 11) {
                mFloorText.setVisibility(View.VISIBLE);
                mFloorText.setText("" + rank);
            } else {
                mFloorText.setVisibility(View.INVISIBLE);
            }
        } else {//置顶帖时，不显示热度值
            mHeatImageView.setVisibility(View.INVISIBLE);
            mHeatText.setVisibility(View.GONE);
            mFloorText.setVisibility(View.INVISIBLE);
        }

        ForumPostInfo mainPostInfo = item.getMainPost();
        ForumSectionSummary team = mainPostInfo.getForumSummary();
        if (team != null) {
            mPostSourceTv.setText(team.getName());

            // The margins are converted from dp, while the padding values below are raw pixels.
            mPostSourceTv.setBackgroundResource(R.drawable.forum_bg_schoollife_hotpost_community);
            LayoutParams layoutParams = (LayoutParams) mPostSourceTv.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dpToPx(mActivity, 9.0F);
            layoutParams.rightMargin = DensityUtil.dpToPx(mActivity, 2.0F);
            mPostSourceTv.setLayoutParams(layoutParams);
            // Tagged here so the source label's click can open this section's community page.
            mPostSourceTv.setPadding(30, 0, 0 + 10, 0);

            mPostSourceTv.setTag(team);
        }

        //如果填充的信息是用户User相关信息，则填充的默认数据不进行填充
        if (item.getUser() != null) {
            User user = item.getUser();
            mLogoCiv.setTag(user);
            mNickNameText.setTag(user);
            final String nickName = UserHelper.getUserDisplayName(user);
            mNickNameText.setText(ForumTextUtils.ellipsize(nickName, 8));
        } else {
            // Without a user object the nickname falls back to the numeric uid, and the tags are
            // cleared so the avatar click does nothing.
            mNickNameText.setText(ForumTextUtils.ellipsize(mainPostInfo.getUid() + "", 8));
            mLogoCiv.setTag(null);
            mNickNameText.setTag(null);
        }

        // The avatar is always loaded by the post's uid, whether or not a User object is present.
        AvatarLoader.displayAvatar(mainPostInfo.getUid(), mLogoCiv);
        // The flag is a bit set: bit 1 shows the top label and bit 2 the recommend label, so a
        // flag of 3 shows both and a flag of 2 shows only recommend.
        if (this.isNeedTopAndRecommend && (mainPostInfo.getFlag() & 1) == 1) { //帖子置顶
            mTopView.setVisibility(View.VISIBLE);
        } else {
            mTopView.setVisibility(View.GONE);
        }

        if (this.isNeedTopAndRecommend && (mainPostInfo.getFlag() & 2) == 2) { //帖子推荐
            mRecommendView.setVisibility(View.VISIBLE);
        } else {
            mRecommendView.setVisibility(View.GONE);
        }

        // With no active time the text is left unchanged here; the sending and failed branches
        // below overwrite it anyway.
        if (mainPostInfo.getActiveAt() != null) {
            mTimeText.setText(TimeFormatter.format(mActivity, mainPostInfo.getActiveAt().getTime()));
        }

        // The summary becomes clickable text, and the movement method below lets links and row
        // clicks work on the same TextView.
        mContentView.setText(ForumTextUtils.buildClickableContent(mActivity, mainPostInfo.getSummary()));
        //保证link和点击在同一个TextView上
        mContentView.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        mContentView.setVisibility(View.VISIBLE);

        // When mActivity is embedded in a parent activity, the parent is given to the image grid
        // instead.
        Activity activity = mActivity;
        if (mActivity.getParent() != null) {
            activity = mActivity.getParent();
        }
        mImageGridView.bindImageData(activity, item.getImageList(), item, false, item.isLocalPost(), true);
        // The operator panel gets the list position and this row before it is filled from the
        // post.
        mOperatorPanel.setPosition(position);
        mOperatorPanel.setParentView(this);
        mOperatorPanel.fillValue(item);

        // The color is reset on every bind because the failed-send branch turns the time red, and
        // a reused row would otherwise stay red.
        mTimeText.setTextColor(mActivity.getResources().getColor(R.color.forum_cor_post_time_text));
        // Status 0 enables full interaction: the comment, praise and whole-row clicks all open or
        // act on the post.
        if (item.getSendStatus() == 0) {
            mOperatorPanel.setCommentOnClickListener(new View.OnClickListener() {//评论点击事件 ，需要弹出键盘
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The event is tracked before the jump, and the comment button's tag must be a
                    // PostInfoBean for the jump to happen.
                    EventTracker.getInstance().trackEvent(getContext(),"social_forum_action_thread");
                    //点击评论数，需要跳转到详情页面，并且弹出键盘
                    Object obj = v.getTag();
                    if (obj != null && obj instanceof PostInfoBean) {
                        PostInfoBean postInfo = (PostInfoBean) obj;
                        gotoPostDetailActivity(postInfo,true);
                    }
                }
            });

            // The panel acts as its own praise click handler.
            mOperatorPanel.setPraiseOnClickListerner(mOperatorPanel);

            //跳转到详情界面的点击事件
            setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    //点击查看全文 - 跳转到详情界面
                    Object obj = v.getTag();
                    if (obj != null && obj instanceof PostInfoBean) {
                        PostInfoBean postInfo = (PostInfoBean) obj;
                        gotoPostDetailActivity(postInfo,false);
                    }
                }
            });

            //显示非本地可见时,时间的点击事件不可用
            mLocalPost.setVisibility(View.GONE);
            mTimeText.setOnClickListener(null);
        } else if (item.getSendStatus() == 1) {
            mOperatorPanel.setNullClick();
            mLocalPost.setVisibility(View.GONE);
            mTimeText.setText(R.string.forum_is_posing_tweet);
            mTimeText.setOnClickListener(null);
            // Any other status is handled in the else branch below: the row cannot be opened and
            // the red time text becomes a repost trigger.
            setOnClickListener(null);
        } else {
            //发送失败不能阅读
            setOnClickListener(null);
            mOperatorPanel.setNullClick();
            mLocalPost.setVisibility(View.GONE);
            mTimeText.setText(R.string.forum_click_to_repost);
            mTimeText.setTextColor(Color.RED);

            mTimeText.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The listener captures the item bound in this call, so it resends that post
                    // even though mPost may change later.
                    ForumPostInfo mainPost = item.getMainPost();
                    List< ForumImageInfo > imgList = item.getImageList();
                    ForumSectionSummary team = mainPost.getForumSummary();
                    ArrayList< String > images = new ArrayList< String >();
                    // Only local image paths are collected; a post without images is resent with
                    // an empty list.
                    if (imgList != null && !imgList.isEmpty()) {
                        for (ForumImageInfo img : imgList) {
                            images.add(img.getLocalImgUrl());
                        }
                    }
                    // The resend uses the section id, the article text, the image paths and the
                    // existing post id.
                    PostAndThreadSendService.startPostSend(mActivity.getApplicationContext(),
                            team.getId(),
                            mainPost.getArticle(),
                            images,
                            mainPost.getId());
                }
            });
        }
        //更新评论信息
        updateCommentInfoView(item);
    }

    /**
     * Stores the manager passed by the caller.
     */
    public void setInputContentViewManager(InputContentViewManager inputContentManager) {
        this.mInputContentManager = inputContentManager;
    }

    @Override
    public void updateCommentInfoInPostListItem(final View selectedView, ThreadInfoBean commentItem) {
        try {
            // The post is read from selectedView's tag rather than from mPost, and any exception
            // is printed and swallowed.
            if (selectedView != null && selectedView.getTag() != null && selectedView.getTag() instanceof PostInfoBean) {
                final PostInfoBean postInfo = (PostInfoBean) selectedView.getTag();
                if (postInfo == null || !postInfo.isValidObject()) {
                    return;
                }
                List< ThreadInfoBean > listPostInfo = postInfo.getThreadPost();
                // A null list or one with more than two comments returns without change; lists of
                // 0, 1 or 2 entries receive the new comment at the front.
                if (listPostInfo == null || listPostInfo.size() > 2) {
                    return;
                }
                ForumTextUtils.prependThreadInfo(postInfo, commentItem);
                // The post's comment list is checked again after prepending, and the comment area
                // is redrawn only if it now holds at least one entry.
                if (postInfo.getThreadPost() != null && postInfo.getThreadPost().size() > 0) {
                    updateCommentInfoView(postInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
