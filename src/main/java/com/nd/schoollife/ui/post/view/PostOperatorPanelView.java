/*
 * Draws and updates the praise and comment counts under one post in a list. fillValue stores the
 * PostInfoBean in mPost and tags both layouts with it, then refreshPraiseView draws the counts and
 * the praise icon from the bean. onClick handles only the view with id ll_praise_count, so it runs
 * once this panel is set as that layout's listener. A tap plays a scale animation, changes the
 * counter at once and starts a PostTask. processOnPostExecute then broadcasts the result, redraws
 * and clears isProcessing so the next tap is accepted. updateCommentInfo, called through
 * CommentInfoListener, passes the new comment to the parent item and adds one to the comment
 * count.
 */
package com.nd.schoollife.ui.post.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.section.ForumSectionSummary;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.process.InputContentViewManager;
import com.nd.schoollife.ui.common.process.PraiseListener;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.post.panel.CommentInfoListener;
import com.nd.schoollife.ui.post.task.PostTask;
import com.nd.schoollife.ui.post.view.inter.IPostListItemView;

import lib.dependency.nd.com.forumui.R;

/**
 * Package com.nd.schoollife.ui.post.view
 * ClassName: PostOperatorPanelView
 * Description: 帖子列表的操作布局
 */
public class PostOperatorPanelView extends LinearLayout implements View.OnClickListener, TaskResultListener, CommentInfoListener {

    /**
     * Log tag used with Logger2.
     */
    public static final String TAG = PostOperatorPanelView.class.getSimpleName();

    /**
     * 评论数量TextView
     */
    private TextView mCommentCountText;

    /**
     * 赞TextView
     */
    private TextView mPraiseCountText;

    /**
     * 赞的图标
     */
    private ImageView mPraiseIv;

    /**
     * 定义帖子实体对象
     */
    private PostInfoBean mPost;

    /**
     * 评论Layout
     */
    private LinearLayout mCommentLayout;

    /**
     * 赞的Layout
     */
    private LinearLayout mPraiseLayout;

    private Context mCtx;

    /**
     * 正在处理赞中
     */
    private boolean isProcessing = false;

    /**
     * Direction values put into the broadcast's PRAISE_OR_CANCEL extra; sendPraiseResult compares
     * against FLAG_DO_PRAISE to pick the reverse when a request failed.
     */
    final int FLAG_DO_PRAISE = 1;
    final int FLAG_CANCEL_PRAISE = 0;

    private long beginTime = 0;

    /**
     * The post whose praise request is in flight.
     */
    private PostInfoBean mPraisePost;

    private InputContentViewManager mInputContentManager;

    private int mPosition;

    // 父视图
    private View mParentView;

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Notified in updateCommentInfo only when it implements IPostListItemView.
     */
    public void setParentView(View parentView) {
        this.mParentView = parentView;
    }

    public void setInputContentViewManager(InputContentViewManager inputContentManager) {
        this.mInputContentManager = inputContentManager;
    }

    /**
     * Failures during inflation are printed and swallowed, which can leave the child view fields
     * null.
     */
    public PostOperatorPanelView(Context context) {
        super(context);
        mCtx = context;
        try {
            initView(mCtx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PostOperatorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        try {
            initView(mCtx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: initView
     * @Description: 初始化View
     */
    private void initView(Context context) {
        // 加载布局
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.forum_post_item_operator_panel_layout, this);

        // 初始化布局
        mPraiseIv = (ImageView) findViewById(R.id.iv_praise_count);
        mPraiseCountText = (TextView) findViewById(R.id.tv_praise_count);
        mCommentCountText = (TextView) findViewById(R.id.tv_comment_count);
        mPraiseLayout = (LinearLayout) findViewById(R.id.ll_praise_count);
        mCommentLayout = (LinearLayout) findViewById(R.id.ll_comment_count);
    }

    public void setCommentOnClickListener(OnClickListener listener) {
        mCommentLayout.setOnClickListener(listener);
    }

    /**
     * Pass this panel to route praise taps into onClick.
     */
    public void setPraiseOnClickListerner(OnClickListener listener) {
        mPraiseLayout.setOnClickListener(listener);
    }

    public void setNullClick() {
        mCommentLayout.setOnClickListener(null);
        mPraiseLayout.setOnClickListener(null);
        setCommentOnClickListener(null);
    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: refreshPraiseView
     * @Description: 根据拿到的实体刷新布局
     */
    private void refreshPraiseView() {
        // Needs fillValue to have set mPost first; with an invalid bean nothing is redrawn and the
        // old counts stay on screen.
        if (mPost.isValidObject()) {
            ForumPostInfo postInfo = mPost.getMainPost();

            // 评论view显示
            mCommentCountText.setTag(postInfo.getThreadNum());
            mCommentCountText.setText(ForumTextUtils.formatCount(mCtx, postInfo.getThreadNum()));

            // 赞图标显示
            CmtIrtObjectCounter praiseEntity = mPost.getCounter();
            if (praiseEntity != null) {
                int praiseCount = praiseEntity.getPraise();

                // 是否已被此人赞过
                if (!praiseEntity.isPraised()) {
                    mPraiseIv.setImageResource(R.drawable.forum_ic_common_praise_normal);
                } else {
                    mPraiseIv.setImageResource(R.drawable.forum_ic_common_praise_pressed);
                }
                // The raw number is kept in the tag so updatePraiseView can count up or down from
                // it instead of parsing the formatted text.
                mPraiseCountText.setTag(praiseCount);
                mPraiseCountText.setText(ForumTextUtils.formatCount(mCtx, praiseCount));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the praise layout is handled here; comment taps go to the listener given to
        // setCommentOnClickListener.
        if (v.getId() == R.id.ll_praise_count) {
            // While a request is in flight further taps are dropped, with no animation and no
            // request; example: praise count 5, not yet praised, the tap calls doPraise, which
            // shows 6 with the pressed icon and sends task type 6, and a second tap before the
            // result does nothing.
            if (!isProcessing) {
                beginTime = System.currentTimeMillis();
                isProcessing = true;
                // 赞 动画
                showPraiseIvAnim();
                // 数据请求赞
                if (mPost != null) {
                    CmtIrtObjectCounter praiseEntity = mPost.getCounter();
                    if (praiseEntity != null) {
                        // 是否已被此人赞过
                        if (!praiseEntity.isPraised()) {
                            EventTracker.getInstance().track(getContext(), "social_forum_action_post_praise");
                            doPraise();
                        } else {
                            EventTracker.getInstance().track(getContext(), "social_forum_action_post_praise_cancel");
                            cancelPraise();
                        }
                    } else {
                        // No counter means no request and no result callback, so the lock is
                        // released here.
                        isProcessing = false;
                    }
                } else {
                    isProcessing = false;
                }
            }
        }

    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: sendPraiseResult
     * @Description: 发送赞请求的广播结果
     */
    private void sendPraiseResult(boolean isSuccess, int praiseFlag) {
        // The broadcast carries the outcome, the id of mPraisePost, the direction flag and the
        // LIST praise type, so any receiver can match it to the post.
        Intent intent = new Intent("com.nd.schoollife.praisechange");
        intent.putExtra("BOOL_PRAISE_IS_SUCCESS", isSuccess);
        intent.putExtra("INT_POST_ID", mPraisePost.getMainPost().getId());
        intent.putExtra("PRAISE_OR_CANCEL", praiseFlag);
        intent.putExtra("PRAISE_TYPE", PraiseListener.PRAISE_TYPE.LIST.toString());
        mCtx.sendBroadcast(intent);

        // 赞请求失败则刷新布局
        if (!isSuccess && mPraisePost == mPost) {
            updatePraiseView(praiseFlag == FLAG_DO_PRAISE ? false : true);
        }
    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: updatePraiseView
     * @Description: 更新赞的界面
     */
    private void updatePraiseView(boolean praiseFlag) {
        try {
            Object obj = mPraiseCountText.getTag();
            // Works from the tag count written by refreshPraiseView; example: tag 6 with
            // praiseFlag false sets count 5 in the tag, the counter and the text, and marks the
            // post not praised.
            if (obj != null && obj instanceof Integer) {
                int count = (Integer) obj;
                CmtIrtObjectCounter praiseEntity = mPost.getCounter();
                if (praiseFlag) {
                    count++;
                    praiseEntity.setPraise(count);
                    mPraiseCountText.setTag(count);
                    praiseEntity.setPraised(praiseFlag);
                    mPraiseCountText.setText(ForumTextUtils.formatCount(mCtx, count));
                    // 表示已赞
                    mPraiseIv.setImageResource(R.drawable.forum_ic_common_praise_pressed);
                } else {
                    count--;
                    praiseEntity.setPraise(count);
                    mPraiseCountText.setTag(count);
                    praiseEntity.setPraised(praiseFlag);
                    mPraiseCountText.setText(ForumTextUtils.formatCount(mCtx, count));
                    // 表示未赞
                    mPraiseIv.setImageResource(R.drawable.forum_ic_common_praise_normal);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: fillValue
     * @Description: 填充数据
     */
    public void fillValue(PostInfoBean postInfoBean) {
        try {
            if (postInfoBean == null) {
                Logger2.warn(TAG, "PostInfoBean is null");
                return;
            }

            // Tagging both layouts lets outside listeners get the bean back with v.getTag().
            this.mPost = postInfoBean;
            mPraiseLayout.setTag(mPost);
            mCommentLayout.setTag(mPost);
            // 刷新View
            refreshPraiseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param
     * @return void
     * @throws
     * @Title: doPraise
     * @Description: 现在赞的请求是走task
     */
    private void doPraise() {
        // 先判断是否有效
        if (mPost.isValidObject()) {
            CmtIrtObjectCounter praiseEntity = mPost.getCounter();
            ForumPostInfo postInfo = mPost.getMainPost();
            if (praiseEntity != null) {
                // The counter is changed and redrawn before the request so the tap shows at once.
                praiseEntity.setPraise(praiseEntity.getPraise() + 1);
                praiseEntity.setPraised(true);
                refreshPraiseView();

                // Empty strings are sent when the post has no section, so the task always gets
                // seven arguments.
                String CategoryId = "";
                String CerMark = "";
                String ForumId = "";
                String ScopeType = "";
                String ScopeId = "";
                ForumSectionSummary sectionSummary = postInfo.getForumSummary();
                if (sectionSummary != null) {
                    CategoryId = sectionSummary.getCategoryId();
                    CerMark = sectionSummary.getCerMark();
                    ForumId = sectionSummary.getId();
                    ScopeType = sectionSummary.getScopeType();
                    ScopeId = sectionSummary.getScopeId();
                }
                // 请求添加数据到服务器
                mPraisePost = mPost;
                // Type 6 is the value matched in processOnPostExecute; this panel is passed as the
                // result listener.
                PostTask postTask = new PostTask(mCtx, 6, CallStyle.CALL_STYLE_SUBMIT, this);
                postTask.startTask(new String[]{postInfo.getId(), postInfo.getUid() + "", CategoryId, CerMark, ForumId, ScopeType, ScopeId});
            }
        }

    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: cancelPraise
     * @Description: 取消赞的请求
     */
    private void cancelPraise() {
        if (mPost.isValidObject()) {
            CmtIrtObjectCounter praiseEntity = mPost.getCounter();
            ForumPostInfo postInfo = mPost.getMainPost();
            if (praiseEntity != null) {
                // Same early update as doPraise, one less and not praised; example: 6 praised
                // becomes 5 not praised.
                praiseEntity.setPraise(praiseEntity.getPraise() - 1);
                praiseEntity.setPraised(false);
                refreshPraiseView();

                // 请求服务器取消赞
                mPraisePost = mPost;
                // Type 7 needs only the post id and the author uid.
                PostTask postTask = new PostTask(mCtx, 7, CallStyle.CALL_STYLE_SUBMIT, this);
                postTask.startTask(new String[]{postInfo.getId(), postInfo.getUid() + ""});
            }
        }

    }

    /**
     * 执行异步任务之后的回调
     * {@inheritDoc}
     *
     * @see com.nd.schoollife.ui.common.base.listener.TaskResultListener#processOnPostExecute(int, com.nd.schoollife.ui.common.task.CallStyle, java.lang.Object)
     */
    @Override
    public void processOnPostExecute(int type, CallStyle callStyle, Object obj) {
        String message = "";
        switch (type) {
            case 6:
                message += "帖子点赞操作 ";
                // Both cases report success; the redraw after the switch draws the counter that
                // doPraise or cancelPraise already changed.
                sendPraiseResult(true, FLAG_DO_PRAISE);
                break;
            case 7:
                message += "帖子取消赞操作 ";
                // 点赞取消请求
                sendPraiseResult(true, FLAG_CANCEL_PRAISE);
                break;
            default:
                break;
        }
        // 刷新PraiseView
        refreshPraiseView();

        // Releases the lock taken in onClick so the next praise tap is accepted.
        isProcessing = false;

        Logger2.debug(TAG, message);
    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: showPraiseIvAnim
     * @Description: 赞图标展示的动画
     */
    public void showPraiseIvAnim() {
        if (mPraiseIv != null) {
            // Scales the icon to 1.5x around its centre over 300 ms; when it ends, the listener
            // runs a 100 ms shrink from 1.2x back to 1x.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            mPraiseIv.startAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    /**
                     * 刚开始放大的动画执行完毕之后，执行缩小的动画
                     */
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(100);
                    mPraiseIv.startAnimation(scaleAnimation);
                }
            });
        }
    }

    /**
     * @param
     * @return void
     * @throws
     * @Title: updateCommentCount
     * @Description: 更新评论数量
     */
    public void updateCommentCount() {
        try {
            if (mCommentLayout != null && mCommentCountText != null) {
                Object object = mCommentLayout.getTag();
                if (object != null && object instanceof PostInfoBean) {
                    // Reads the count from mPost rather than the tag and shows a plain number
                    // without formatCount; example: 4 becomes "5", and the bean is updated too so
                    // a later refreshPraiseView also shows 5.
                    int threadCount = mPost.getMainPost().getThreadNum() + 1;
                    mCommentCountText.setText(String.valueOf(threadCount));
                    mPost.getMainPost().setThreadNum(threadCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateCommentInfo(ThreadInfoBean commentInfo) {

        // 更新父视图中的评论信息
        if (mParentView != null && mParentView instanceof IPostListItemView) {
            ((IPostListItemView) mParentView).updateCommentInfoInPostListItem(mParentView, commentInfo);
        }
        // The count goes up only after the parent item has been told about the new comment.
        updateCommentCount();
    }
}
