/*
 * Shows a like button with its count and a separate tread (step) button, and keeps both in step
 * with the microblog's CmtIrtObjectCounter. A tap on either part flips the flag in the counter,
 * adjusts the counts, redraws the icons, logs statistics, broadcasts the new state and starts a
 * background task to sync it. Like and tread exclude each other: turning one on calls the other's
 * toggle to turn it off. Clicks dereference mMicroblogInfo, so setMicroblog must be called before
 * the view can be tapped.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.LikeAsyncTask;
import com.nd.android.weiboui.task.TreadAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

/**
 * 微吧 - 项目视图 - 微博底部栏的点赞顶踩
 *
 */
public final class FooterItemUpStepView extends FooterItemView {

    /**
     * Counts above this value show as "999+" in updateNum.
     */
    private final static int MAX_UP_NUM = 999;

    private ImageView mStepIv;
    protected LikeAsyncTask mLikeTask;
    protected TreadAsyncTask mTreadTask;
    private PrivilegeManager.PraiseEffectListener mActionEffectListener;

    /**
     * The superclass constructor has already inflated the generic item layout. This replaces it
     * with the like/tread layout, and initViews must run after setContentView because it finds its
     * views inside mContainerView.
     */
    public FooterItemUpStepView(Context context) {
        super(context);
        setContentView(View.inflate(context, R.layout.weibo_layout_footer_item_upstep_view, null));
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Flips the tread state, creating an empty counter if none exists, and returns the tread count
     * from before the flip. For tread=5 and not tread, the counter becomes tread=6 with isTread
     * true, the task receives 0 (the old state), and 5 is returned.
     */
    private int doTread() {

        CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
        if (counter == null) {
            counter = new CmtIrtObjectCounter();
            mMicroblogInfo.setObjectCount(counter);
        }
        int treadCount = counter.getTread();
        boolean wasTread = counter.isTread();
        int isTreadValue = wasTread ? 1 : 0;

        counter.setIsTread(!wasTread);

        if (wasTread) {
            counter.setTread(treadCount - 1);
            updateStepStatus(false);
            EventAspect.statisticsEvent(this.mContext, "social_weibo_action_cancel_tread", null);
        } else {
            counter.setTread(counter.getTread() + 1);
            updateStepStatus(true);
            startAnimation(mStepIv);
            if (this.mActionEffectListener != null) {
                float x = mStepIv.getLeft();
                float y = mStepIv.getBottom();
                Drawable stepDrawable = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_step_plus);
                List<Drawable> drawableIds = new ArrayList<Drawable>();
                drawableIds.add(stepDrawable);
                PrivilegeManager.setDrawables(drawableIds);
                // Registers the single drawable to animate, then passes the listener the step
                // icon's left edge and a third of its bottom coordinate.
                this.mActionEffectListener.preparedForAnimation(1, x, y / 3);
            }
            // 同时要判断赞是否在赞态，如果是要处理取消赞操作
            if (isPraised()) {
                // isPraised is true here, so doPraise takes its cancel branch, which never calls
                // doTread; the mutual call stops after one level.
                handlePraiseCountChanged(doPraise());
            }
            EventAspect.statisticsEvent(this.mContext, "social_weibo_action_tread", null);
        }

        // A new sync task starts only when no earlier one is RUNNING. It receives the state from
        // before this flip.
        if (mTreadTask == null || mTreadTask.getStatus() != AsyncTask.Status.RUNNING) {
            mTreadTask = new TreadAsyncTask(mMicroblogInfo, isTreadValue, this.mContext);
            WbAsyncTask.executeOnExecutor(mTreadTask);
        }
        return treadCount;

    }

    /**
     * Clearing the container's listener keeps the base class's onFooterItemClick path from firing,
     * so taps are handled only by the praise and tread listeners set below.
     */
    private void initListeners() {
        // 父容器去掉点击
        mContainerView.setOnClickListener(null);
        mContainerView.findViewById(R.id.footer_item_praise_part).setOnClickListener(praiseListener);
        mIconIv.setOnClickListener(praiseListener);
        mNumTv.setOnClickListener(praiseListener);

        // 区域单独处理
        mStepIv.setOnClickListener(treadListener);
        mContainerView.findViewById(R.id.footer_item_step_part).setOnClickListener(treadListener);

    }

    private void initViews() {
        setIconTv((ImageView) mContainerView.findViewById(R.id.iv_footer_icon));
        setNumTv((TextView) mContainerView.findViewById(R.id.tv_footer_count));
        mIconIv.setImageResource(getIconResId());

        mStepIv = (ImageView) mContainerView.findViewById(R.id.iv_footer_icon_step);
        // 父容器去掉点击
        initListeners();
    }

    /**
     * A missing counter counts as not praised; isStepped below treats it the same way for tread.
     */
    private boolean isPraised() {
        if (mMicroblogInfo.getObjectCount() != null) {
            return mMicroblogInfo.getObjectCount().isPraised();
        } else {
            return false;
        }
    }

    private boolean isStepped() {
        if (mMicroblogInfo.getObjectCount() != null) {
            return mMicroblogInfo.getObjectCount().isTread();
        } else {
            return false;
        }
    }

    private void startAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.weibo_item_praise_anim));
    }

    private void updatePraiseStatus(boolean praised) {
        if (praised) {
            mIconIv.setImageResource(R.drawable.social_weibo_icon_praise_chose);
        } else {
            mIconIv.setImageResource(R.drawable.social_weibo_icon_praise_normal);
        }
    }

    private void updateStepStatus(boolean stepped) {
        if (stepped) {
            mStepIv.setImageResource(R.drawable.social_weibo_icon_step_chose);
        } else {
            mStepIv.setImageResource(R.drawable.social_weibo_icon_step_normal);
        }
    }

    /**
     * Flips the like state, creating a counter if needed, and returns the praise count from before
     * the flip. handlePraiseCountChanged reports that count as the original.
     */
    protected int doPraise() {

        CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
        if (counter == null) {
            counter = new CmtIrtObjectCounter();
            mMicroblogInfo.setObjectCount(counter);
        }
        int totalPraiseCount = counter.getPraise();
        boolean wasPraised = counter.isPraised();
        int isPraisedValue = wasPraised ? 1 : 0;

        counter.setPraised(!wasPraised);

        if (wasPraised) {
            EventStatistics.onEventValue(mContext, "microblog_cancel_praise_microblog");
            // Cancelling removes every praise this user added (getPraisedAlready), not just one,
            // and returns them to the remaining allowance. That allowance is capped at
            // PrivilegeManager.MAX_PRAISE when privileges are enabled. With praise=10, already=3
            // and remain=2 this gives praise=7, remain=5 (or the cap if lower) and already=0.
            counter.setPraise(totalPraiseCount - counter.getPraisedAlready());
            //updeta  praiserecord info
            int remainCount = counter.getPraisedRemain() + counter.getPraisedAlready();
            if (remainCount > PrivilegeManager.MAX_PRAISE && PrivilegeManager.isPrivilegeEnable()) {
                remainCount = PrivilegeManager.MAX_PRAISE;
            }
            counter.setPraisedRemain(remainCount);
            counter.setPraisedAlready(0);
            updatePraiseStatus(false);

            updateNum(counter.getPraise());
            Map map = new MapScriptable<>();
            map.put("type", "normal");
            EventAspect.statisticsEvent(this.mContext, "social_weibo_action_cancel_praise", map);
        } else {
            EventStatistics.onEventValue(mContext, "microblog_praise_microblog");
            // With praise=10, already=0 and remain=4 this gives praise=11, already=1 and remain=3.
            counter.setPraised(true);
            counter.setPraise(counter.getPraise() + 1);
            counter.setPraisedAlready(counter.getPraisedAlready() + 1);
            counter.setPraisedRemain(counter.getPraisedRemain() - 1);
            updateNum(counter.getPraise());
            updatePraiseStatus(true);
            startAnimation(mIconIv);
            if (this.mActionEffectListener != null) {
                float x = mIconIv.getLeft();
                float y = mIconIv.getBottom();
                Drawable praiseDrawable = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_plus);
                List<Drawable> drawableIds = new ArrayList<Drawable>();
                drawableIds.add(praiseDrawable);
                PrivilegeManager.setDrawables(drawableIds);
                this.mActionEffectListener.preparedForAnimation(1, x, y / 3);
            }
            // 如果同时处于踩态，要取消（类似赞的取消，ui上换回原图）
            if (isStepped()) {
                // isStepped is true here, so doTread takes its cancel branch, which never calls
                // back into doPraise.
                handleTreadCountChanged(doTread());
            }

            EventAspect.statisticsEvent(this.mContext, "social_weibo_action_praise", null);
        }

        // Uses the same rule as the tread task: it starts only if no earlier like task is RUNNING,
        // and it receives the old praised flag.
        if (mLikeTask == null || (mLikeTask.getStatus() != AsyncTask.Status.RUNNING)) {
            mLikeTask = new LikeAsyncTask(mMicroblogInfo, isPraisedValue, this.mContext);
            WbAsyncTask.executeOnExecutor(mLikeTask);
        }

        return totalPraiseCount;

    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_like);
    }

    @Override
    int getIconResId() {
        return R.drawable.social_weibo_icon_praise_normal;
    }

    @Override
    long getNum() {
        if (mMicroblogInfo.getObjectCount() != null) {
            return mMicroblogInfo.getObjectCount().getPraise();
        } else {
            return 0;
        }
    }

    /**
     * The counter is non-null here because doPraise creates it. This broadcasts the new flag and
     * count, then gives the callback, if set, the old and new counts.
     */
    protected void handlePraiseCountChanged(int originalCount) {

        BroadcastHelper.sendRefreshMicroblogLikeBroadcast(mContext, mMicroblogInfo.getId(), mMicroblogInfo.getObjectCount().isPraised(), mMicroblogInfo.getObjectCount().getPraise(), false);
        if (this.mCallback != null) {
            this.mCallback.notifyChangePraiseCount(originalCount, mMicroblogInfo.getObjectCount().getPraise());
        }

    }

    protected void handleTreadCountChanged(int originalCount) {

        // Broadcasts only; unlike praise changes, tread changes are not reported through
        // mCallback.
        BroadcastHelper.sendRefreshMicroblogTreadBroadcast(mContext, mMicroblogInfo.getId(), mMicroblogInfo.getObjectCount().isTread(), mMicroblogInfo.getObjectCount().getTread());

    }

    /**
     * Left empty because initListeners clears the container listener that would call it.
     */
    @Override
    void onFooterItemClick() {
    }

    /**
     * Runs doPraise, then passes the pre-toggle count it returns to handlePraiseCountChanged.
     */
    private View.OnClickListener praiseListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            if (!WeiboUtil.isLocalMicroblog(mMicroblogInfo)) { // 防止操作本地草稿中的item
                handlePraiseCountChanged(doPraise());
            }
        }
    };

    /**
     * Works like praiseListener but for tread, using doTread and handleTreadCountChanged.
     */
    private View.OnClickListener treadListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            if (!WeiboUtil.isLocalMicroblog(mMicroblogInfo)) {
                handleTreadCountChanged(doTread());
            }
        }
    };



    /**
     * The superclass stores the microblog and shows its praise count; updateStatus then sets both
     * icons from the counter.
     */
    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        super.setMicroblog(microblog);
        updateStatus(false);
    }

    public void setPraiseEffectListener(PrivilegeManager.PraiseEffectListener listener) {
        mActionEffectListener = listener;
    }

    /**
     * Caps the display at MAX_UP_NUM: 1000 shows "999+", 42 shows "42", and 0 or a negative count
     * shows the hint text.
     */
    @Override
    public void updateNum(long num) {

        if (num > MAX_UP_NUM) {
            mNumTv.setText("999+");
        } else if (num > 0) {
            mNumTv.setText(Long.toString(num));
        } else {
            mNumTv.setText(getHintText());
        }
    }

    /**
     * If the counter is both praised and tread, only the praise icon is drawn as chosen.
     */
    @Override
    public void updateStatus(boolean forceCloseSelectCircle) {
        boolean praised = isPraised();
        updatePraiseStatus(praised);
        updateStepStatus(praised ? false : isStepped()); // 赞态优先
    }
}
