/*
 * Shows a post's like summary: an icon that likes or unlikes, and a line naming up to three
 * likers, with a tap on the panel opening the full liker list. fillValue draws the state from a
 * PostInfoBean, and the host installs the like action with setPraiseOnClickListerner. After a
 * toggle the host calls updatePraisePanel, which animates the icon and rebuilds the text. Taps on
 * the surrounding button layout, and on the whole panel when there are no likes, are forwarded to
 * the icon, so one listener handles every like tap.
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
import com.nd.android.mycontact.common.UserHelper;
import com.nd.schoollife.SchoolLifeContext;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.ui.post.activity.PraiseListActivity;
import com.nd.smartcan.accountclient.core.User;

import java.util.Iterator;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

public class PraisePanel extends LinearLayout {
    private Context mCtx;

    /**
     * Caps the names listed in the summary, and is the total above which the "more people" phrase
     * is added.
     */
    public static final int SHOW_PRAISE_NICKNAME_DEFAULT_COUNT = 3;

    private boolean isPraised = false;

    private LinearLayout mPraiseLayout = null;
    private ImageView mPraiseIv = null;
    private TextView mContentText = null;
    private ScaleAnimation animExpand = null;

    public PraisePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        initView(mCtx);
    }

    public PraisePanel(Context context) {
        super(context);
        mCtx = context;
        initView(mCtx);
    }

    /**
     * Names only the first three list entries, skipping null users; totalPraise only decides the
     * extra phrase. Example: users A, B, C, D with totalPraise 10 give the three names joined by
     * the separator, then forum_more_people formatted with 10, then forum_praised. A null or empty
     * list gives the "no praise" prompt whatever totalPraise is. A list holding only null users
     * still gets the suffixes, with no names.
     */
    private String buildPraiseStr(long totalPraise, List<User> praiseUsers) {
        StringBuffer sb = new StringBuffer();

        if (praiseUsers != null && praiseUsers.size() > 0) {
            for (int i = 0; i < praiseUsers.size(); i++) {
                User u = praiseUsers.get(i);

                if (i >= SHOW_PRAISE_NICKNAME_DEFAULT_COUNT) { // 最多取前3条
                    break;
                }

                if (u != null) {
                    sb.append(UserHelper.getUserDisplayName(u)).append("\u3001");
                }
            }

            // Drops the trailing separator; if every listed user was null nothing was appended and
            // there is nothing to drop.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            if (totalPraise > SHOW_PRAISE_NICKNAME_DEFAULT_COUNT) {
                sb.append(String.format(mCtx.getString(R.string.forum_more_people), totalPraise));
            }
            sb.append(mCtx.getString(R.string.forum_praised));// 赞
        } else {
            sb.append(mCtx.getString(R.string.forum_str_no_praise_you_first));
        }
        return sb.toString();
    }

    private void initView(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.forum_post_praise_panel_layout, this);

        mContentText = (TextView) findViewById(R.id.tv_praise);

        mPraiseIv = (ImageView) this.findViewById(R.id.iv_praise_btn);
        mPraiseLayout = (LinearLayout) this.findViewById(R.id.ll_praise_btn);

        mPraiseLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPraiseIv != null) {
                    mPraiseIv.performClick();
                }
            }
        });

        // This first listener has no bean, so a panel tap only records the tracking event until
        // fillValue installs one with a post.
        this.setOnClickListener(new GoToPraiseListViewOnClickListener(null));

        // Grows the icon from 1x to 1.5x around its center over 300 ms. When that ends, a 100 ms
        // animation takes it from 1.2x back to 1x.
        animExpand = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animExpand.setDuration(300);
        animExpand.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation animShrink = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animShrink.setDuration(100);
                mPraiseIv.startAnimation(animShrink);
            }

        });

    }

    /**
     * postBean must be non-null. The tag is set only while the view has none, and the liker-list
     * tap reads the post id from that tag, not from this bean. With at least one like, a panel tap
     * opens the liker list and the icon follows the counter's isPraised. Otherwise the text is
     * built with a total of 0, so no "more people" phrase appears, and a panel tap is forwarded to
     * the icon.
     */
    public void fillValue(PostInfoBean postBean) {

        if (getTag() == null) {
            setTag(postBean);
        }

        CmtIrtObjectCounter objVo = postBean.getCounter();
        if (objVo != null && objVo.getPraise() > 0) {
            setOnClickListener(new GoToPraiseListViewOnClickListener(postBean));

            mContentText.setText(buildPraiseStr(objVo.getPraise(), postBean.getPraiseUserList()));

            if (objVo.isPraised()) {
                isPraised = true;

                mPraiseIv.setImageResource(R.drawable.forum_ic_common_praise_pressed);
            } else {
                isPraised = false;

                mPraiseIv.setImageResource(R.drawable.forum_ic_common_praise_normal);
            }

        } else {
            mContentText.setText(buildPraiseStr(0, postBean.getPraiseUserList()));
            this.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPraiseIv != null) {
                        mPraiseIv.performClick();
                    }

                }
            });
        }
    }

    /**
     * A null listener is ignored, so any earlier listener on the icon stays in place.
     */
    public void setPraiseOnClickListerner(OnClickListener onclickListener) {
        if (onclickListener != null) {
            mPraiseIv.setOnClickListener(onclickListener);
        }
    }

    /**
     * 进入点赞列表页面
     */
    private class GoToPraiseListViewOnClickListener implements OnClickListener {

        private PostInfoBean postInfoBean = null;

        public GoToPraiseListViewOnClickListener(PostInfoBean postInfoBean) {
            this.postInfoBean = postInfoBean;
        }

        /**
         * Records the tracking event on every tap, but opens PraiseListActivity only when a bean
         * was given. INT_POST_ID is added only if the panel's tag is a PostInfoBean.
         */
        @Override
        public void onClick(View v) {
            EventTracker.getInstance().onEvent(PraisePanel.this.getContext(), "social_forum_post_detail_view_praise_list");
            if (postInfoBean != null) {
                Intent gotoIntent = new Intent(mCtx, PraiseListActivity.class);
                Object tagObj = PraisePanel.this.getTag();
                if (tagObj != null) {
                    if (tagObj instanceof PostInfoBean) {
                        gotoIntent.putExtra("INT_POST_ID", ((PostInfoBean) tagObj).getPostId());
                    }
                }
                mCtx.startActivity(gotoIntent);
            }
        }

    }

    /**
     * isPraised is the state before the tap, so the icon switches to the opposite image: a praised
     * post gets the normal icon, an unpraised one the pressed icon.
     */
    public void showPraiseIvAnima(boolean isPraised) {
        if (mPraiseIv != null) {
            mPraiseIv.startAnimation(animExpand);
            if (isPraised) {
                mPraiseIv.setImageResource(R.drawable.forum_ic_common_praise_normal);
            } else {
                mPraiseIv.setImageResource(R.drawable.forum_ic_common_praise_pressed);
            }
        }
    }

    /**
     * isPraised is the old state and praisedCounter the new total. The given list is changed in
     * place: unliking removes the first entry whose uid matches, and liking puts the current user
     * at index 0. With a null list only the animation runs.
     */
    public void updatePraisePanel(boolean isPraised, long praisedUserId, List<User> praisedUserList, long praisedCounter) {
        showPraiseIvAnima(isPraised);
        if (praisedUserList != null) {
            if (isPraised) {// 取消赞，将点赞列表中这个人取消掉
                Iterator<User> praisedUserIterator = praisedUserList.iterator();
                while (praisedUserIterator.hasNext()) {
                    User praisedUser = praisedUserIterator.next();
                    if (praisedUserId == praisedUser.getUid()) {// 点赞列表删除此人
                        // The loop breaks right after this removal, so the iterator is never
                        // advanced over the changed list.
                        praisedUserList.remove(praisedUser);
                        break;
                    }
                }
            } else {// 点赞将自己放到点赞列表
                praisedUserList.add(0, SchoolLifeContext.getCurrentUser());
            }
            mContentText.setText(buildPraiseStr(praisedCounter, praisedUserList));
        }
    }

}
