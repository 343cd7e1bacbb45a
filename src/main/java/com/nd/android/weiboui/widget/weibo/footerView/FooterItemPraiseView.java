/*
 * Drives the praise button in a microblog footer. A tap either toggles an ordinary like or, when
 * privilege praise is enabled, adds one extra praise per tap. A long press opens a popup that can
 * add several praises at once or cancel them all. The paths change the current microblog's
 * CmtIrtObjectCounter in place, refresh the count text, the icon and the remaining-privilege
 * badge, and then report through handlePraiseCountChanged. That method broadcasts the change and
 * notifies either the praise-count callback or the base footer callback. Rapid privilege taps are
 * batched in the tap-time fields and mOldCount until finishPrivilegePraise commits them.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.LikeAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.PraisePopupView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import utils.EventAspect;

public final class FooterItemPraiseView extends FooterItemView implements View.OnLongClickListener, PraisePopupView.PraisePopupListener {
    /**
     * Window in milliseconds: privilege taps closer together than this belong to one burst and are
     * committed together.
     */
    private static final long MIN_DELAY_MS = 500;
    /**
     * Set by finishPrivilegePraise and cleared whenever a delayed commit is scheduled, so a
     * pending delayed check skips its commit once the burst has already been committed.
     */
    private boolean isLastPrivilegeClickHandled;
    public ImageView mIvPrivilege;
    protected LikeAsyncTask mLikeTask;
    /**
     * When set, this callback is notified instead of the base mCallback in
     * handlePraiseCountChanged.
     */
    private IPraiseCountChangeCallback mPraiseCountCallback;
    /**
     * Receives the icon position for the floating praise animation; onPraiseEffectInvoke does
     * nothing while it is null.
     */
    private PrivilegeManager.PraiseEffectListener mPraiseEffectListener;
    public TextView mTvPrivilege;
    /**
     * True while the multi-praise count-up runs; taps and long presses are ignored until
     * onCompleted resets it.
     */
    protected boolean privilegeEffectStart = false;
    /**
     * Time of the previous privilege tap in the current burst; 0 means no burst is pending.
     */
    private long mLastClickTime = 0;
    /**
     * Taps in the current burst, reset together with mLastClickTime.
     */
    private int mClickTime = 0;
    /**
     * Praise total captured at the first tap of a burst, so the committed delta covers every tap
     * in that burst.
     */
    private int mOldCount = 0;

    public FooterItemPraiseView(Context context) {
        super(context);
        setContentView(View.inflate(mContext, R.layout.weibo_layout_footer_item_praise_view, null));
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Commits a burst by sending the accumulated delta to PrivilegeManager. It then resets the
     * burst state so the next tap starts a new burst, and reports the change as a privilege
     * praise.
     */
    private void finishPrivilegePraise(int oldCount, int count, int praisedAlready, int praisedRemain) {
        PrivilegeManager.doPrivilegePraise(mMicroblogInfo, count);
        isLastPrivilegeClickHandled = true;
        mLastClickTime = 0;
        mClickTime = 0;

        handlePraiseCountChanged(oldCount, PrivilegeManager.PRIVILEGE_PRAISE, mMicroblogInfo);
    }

    /**
     * Reads mContainerView, so it must run after setContentView has stored the inflated layout.
     */
    private void initViews() {
        setIconTv((ImageView) this.mContainerView.findViewById(R.id.iv_footer_icon));
        setNumTv((TextView) this.mContainerView.findViewById(R.id.tv_footer_count));
        mIvPrivilege = (ImageView) this.mContainerView.findViewById(R.id.iv_Privilege);
        mTvPrivilege = (TextView) this.mContainerView.findViewById(R.id.tv_Privilege);
        mIconIv.setImageResource(getIconResId());
    }

    private void startAnimation() {
        Animation praiseAnim = AnimationUtils.loadAnimation(mContext, R.anim.weibo_item_praise_anim);
        mIconIv.startAnimation(praiseAnim);
    }

    /**
     * Toggles the ordinary like on the local counter first and then sends it through
     * LikeAsyncTask. It returns the praise total before the change, which onFooterItemClick passes
     * on as oldCount.
     */
    protected int doPraise() {
        CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
        int countNum = counter.getPraise();
        boolean isLike = counter.isPraised();
        // Records the state before toggling (1 = was liked), which is what LikeAsyncTask receives.
        int isLikeInt = 0;
        if (isLike) {
            isLikeInt = 1;
        }
        counter.setPraised(!isLike);
        // 取消赞
        if (isLike) {
            EventStatistics.onEventValue(mContext, "microblog_cancel_praise_microblog");
            // Unliking removes every praise this user added, privilege ones included. Example:
            // praise 10, praisedAlready 3, praisedRemain 2 gives praise 7 and remain 5, capped at
            // MAX_PRAISE when privilege praise is enabled.
            counter.setPraise(countNum - counter.getPraisedAlready());
            int remain = counter.getPraisedRemain() + counter.getPraisedAlready();
            if (remain > PrivilegeManager.MAX_PRAISE && PrivilegeManager.isPrivilegeEnable()) {
                remain = PrivilegeManager.MAX_PRAISE;
            }
            counter.setPraisedRemain(remain);
            counter.setPraisedAlready(0);
            updateStatus(false);
            startAnimation();
            updateNum(counter.getPraise());
            Map<String,String> map = new MapScriptable<>();
            map.put("type", "normal");
            EventAspect.statisticsEvent(mContext,"social_weibo_action_cancel_praise",map);
        } else {// 赞
            EventStatistics.onEventValue(mContext, "microblog_praise_microblog");
            counter.setPraised(true);
            counter.setPraise(counter.getPraise() + 1);
            counter.setPraisedAlready(counter.getPraisedAlready() + 1);
            counter.setPraisedRemain(counter.getPraisedRemain() - 1);
            updateNum(counter.getPraise());
            updateStatus(true);
            startAnimation();
            Map<String,String> map = new MapScriptable<>();
            map.put("type", "normal");
            EventAspect.statisticsEvent(mContext,"social_weibo_action_praise",map);
        }

        // A request starts only when no earlier LikeAsyncTask is running; a toggle made while one
        // is in flight changes only the local counter.
        if (mLikeTask == null || mLikeTask.getStatus() != AsyncTask.Status.RUNNING) {
            mLikeTask = new LikeAsyncTask(mMicroblogInfo, isLikeInt, mContext);
            WbAsyncTask.executeOnExecutor(mLikeTask, new Void[0]);
        }
        return countNum;
    }

    /**
     * Each tap adds one privilege praise locally. With nothing remaining, it only shows the limit
     * toast and leaves the counter untouched.
     */
    protected void doPrivilegePraise() {
        if (mMicroblogInfo.getObjectCount().getPraisedRemain() <= 0) {
            ToastUtil.show(mContext.getResources().getString(R.string.weibo_privilege_praise_max_tips, PrivilegeManager.MAX_PRAISE));
        } else {
            // currentTime is the previous tap's time; 0 means this tap opens a burst, so the
            // starting total is saved in mOldCount.
            long currentTime = mLastClickTime;
            mLastClickTime = System.currentTimeMillis();
            mClickTime++;

            final CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
            if (currentTime == 0) {
                mOldCount = counter.getPraise();
            }
            counter.setPraised(true);
            counter.setPraise(counter.getPraise() + 1);
            counter.setPraisedAlready(counter.getPraisedAlready() + 1);
            counter.setPraisedRemain(counter.getPraisedRemain() - 1);
            updateNum(counter.getPraise());
            updateStatus(true);
            startAnimation();

            if (mPraiseEffectListener != null) {
                float x = mIconIv.getLeft();
                float y = mIconIv.getTop();
                mPraiseEffectListener.preparedForAnimation(1, x, y);
            }

            // A first tap, or one within 500 ms of the previous tap, schedules a check 1000 ms
            // later. Example: taps at 0 and 300 ms; the check at 1000 ms sees 700 ms of quiet,
            // commits both taps, and the check at 1300 ms finds the burst handled. A tap 500 ms or
            // more after an uncommitted one commits immediately, itself included.
            if (mLastClickTime - currentTime < MIN_DELAY_MS || currentTime == 0) {
                isLastPrivilegeClickHandled = false;
                Single.just(null)
                        .delay(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Object o) {
                                // Commits only if nothing was committed since scheduling and the
                                // last tap is more than MIN_DELAY_MS old; otherwise a newer check
                                // or tap handles the burst.
                                if (!isLastPrivilegeClickHandled
                                        && System.currentTimeMillis() - mLastClickTime > MIN_DELAY_MS) {
                                    finishPrivilegePraise(mOldCount, counter.getPraise() - mOldCount, counter.getPraisedAlready(), counter.getPraisedRemain());
                                }
                            }
                        });
            } else {
                finishPrivilegePraise(mOldCount, counter.getPraise() - mOldCount, counter.getPraisedAlready(), counter.getPraisedRemain());
            }

            Map<String,String> map = new MapScriptable<>();
            map.put("type", "privilege");
            EventAspect.statisticsEvent(mContext,"social_weibo_action_praise",map);
        }
    }

    String getHintText() {
        return this.mContext.getString(R.string.weibo_like);
    }

    int getIconResId() {
        return R.drawable.social_weibo_icon_praise_normal;
    }

    /**
     * Returns 0 when the microblog has no counter.
     */
    long getNum() {
        if (this.mMicroblogInfo.getObjectCount() != null) {
            return this.mMicroblogInfo.getObjectCount().getPraise();
        }
        return 0;
    }

    /**
     * Normal praise broadcasts the liked flag and the total; privilege praise broadcasts the whole
     * microblog passed in. Afterwards mPraiseCountCallback, if set, gets the old total and type;
     * otherwise mCallback gets the old and new totals.
     */
    protected void handlePraiseCountChanged(int oldCount,int praiseType, MicroblogInfoExt microblog) {
        if (praiseType == PrivilegeManager.NORMAL_PRAISE) {
            // Reads mMicroblogInfo rather than the microblog parameter, which is null on the
            // normal path.
            BroadcastHelper.sendRefreshMicroblogLikeBroadcast(this.mContext, this.mMicroblogInfo.getId(), this.mMicroblogInfo.getObjectCount().isPraised(), this.mMicroblogInfo.getObjectCount().getPraise(), false);
        } else {
            BroadcastHelper.sendRefreshMicroblogPrivilegePraiseBroadcast(this.mContext, this.mMicroblogInfo.getId(), microblog);
        }
        if (this.mPraiseCountCallback != null) {
            this.mPraiseCountCallback.onPraiseCountChange(oldCount,praiseType);
        } else if (this.mCallback != null) {
            this.mCallback.notifyChangePraiseCount(oldCount, this.mMicroblogInfo.getObjectCount().getPraise());
        }
    }

    /**
     * While the effect runs, taps are ignored. In privilege mode each tap adds one praise;
     * otherwise it toggles the like and reports with the pre-change total from doPraise.
     */
    void onFooterItemClick() {
        if (!this.privilegeEffectStart) {
            if (PrivilegeManager.isPrivilegeEnable()) {
                doPrivilegePraise();
            } else {
                handlePraiseCountChanged(doPraise(), PrivilegeManager.NORMAL_PRAISE, null);
            }
        }
    }

    /**
     * Returning false leaves the long press unconsumed when the popup is not offered: privilege
     * praise off, no microblog, a local microblog, or an effect in progress.
     */
    public boolean onLongClick(View view) {
        if (!PrivilegeManager.isPrivilegeEnable() || this.mMicroblogInfo == null || WeiboUtil.isLocalMicroblog(this.mMicroblogInfo) || this.privilegeEffectStart) {
            return false;
        }
        PraisePopupView popupView = new PraisePopupView(this.mContext);
        // This view is the popup's listener and receives its choices.
        popupView.setListener(this);
        popupView.showWindow(getFooterItemView(), this.mMicroblogInfo.getObjectCount());
        return true;
    }

    /**
     * Tells PrivilegeManager first, then rolls back all of this user's praises on the local
     * counter in the same way as unliking in doPraise. It then redraws the label, the icon and the
     * badge directly.
     */
    public void onPraiseCancelAll() {
        CmtIrtObjectCounter counter = this.mMicroblogInfo.getObjectCount();
        int oldCount;
        PrivilegeManager.cancelAllPrivilegePraise(this.mMicroblogInfo);
        oldCount = counter.getPraise();
        counter.setPraised(false);
        counter.setPraise(counter.getPraise() - counter.getPraisedAlready());
        int remain = counter.getPraisedRemain() + counter.getPraisedAlready();
        if (remain > PrivilegeManager.MAX_PRAISE && PrivilegeManager.isPrivilegeEnable()) {
            remain = PrivilegeManager.MAX_PRAISE;
        }
        counter.setPraisedRemain(remain);
        counter.setPraisedAlready(0);
        int leftPraiseNum = counter.getPraise();
        // With no praises left, the count label falls back to the like hint text.
        if (leftPraiseNum > 0) {
            this.mNumTv.setText(String.valueOf(leftPraiseNum));
        } else {
            this.mNumTv.setText(R.string.weibo_like);
        }
        this.mIconIv.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_normal));
        this.mTvPrivilege.setText(String.valueOf(counter.getPraisedRemain()));
        this.mTvPrivilege.setVisibility(View.VISIBLE);
        this.mIvPrivilege.setVisibility(View.VISIBLE);
        handlePraiseCountChanged(oldCount,PrivilegeManager.PRIVILEGE_PRAISE, this.mMicroblogInfo);
    }

    /**
     * Adds count privilege praises at once. The counter is updated immediately while the label
     * counts up one step per tick, and the change is reported on completion.
     */
    public void onPraiseEffectInvoke(int count) {
        if (this.mPraiseEffectListener != null) {
            this.privilegeEffectStart = true;
            PrivilegeManager.INSTANCE.doPrivilegePraise(this.mMicroblogInfo, count);
            float x = (float) this.mIconIv.getLeft();
            float y = (float) this.mIconIv.getTop();
            this.mPraiseEffectListener.preparedForAnimation(count, x, y);
            this.mIconIv.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_chose));
            CmtIrtObjectCounter counter = this.mMicroblogInfo.getObjectCount();
            // Snapshots taken before the update, so onNext can show intermediate values; oldCount
            // is the same value and is reported on completion.
            final int praise=counter.getPraise();
            final int remain=counter.getPraisedRemain();
            final int oldCount=counter.getPraise();
            counter.setPraised(true);
            counter.setPraise(counter.getPraise() + count);
            counter.setPraisedAlready(counter.getPraisedAlready() + count);
            counter.setPraisedRemain(counter.getPraisedRemain() - count);
            // zip pairs 1..count with a 10 ms tick, so onNext receives 1, 2, ..., count about 10
            // ms apart. Example: praise 10 and count 3 show 11, 12, 13. A count of 0 completes at
            // once.
            Observable.zip(Observable.range(1, count), Observable.interval(10, TimeUnit.MILLISECONDS).take(count), new Func2<Integer, Long, Integer>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Integer call(Integer integer, Long aLong) {
                    return integer;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {
                    FooterItemPraiseView.this.privilegeEffectStart = false;
                    handlePraiseCountChanged(oldCount,PrivilegeManager.PRIVILEGE_PRAISE, FooterItemPraiseView.this.mMicroblogInfo);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Integer integer) {

                    mNumTv.setText(String.valueOf(praise+integer));
                    // Example: remain 2 and count 2 show a badge of 1, then hide it on the second
                    // step.
                    if((remain-integer)>0){
                        mTvPrivilege.setText(String.valueOf(remain - integer));
                    }else{
                        mIvPrivilege.setVisibility(View.GONE);
                        mTvPrivilege.setVisibility(View.GONE);
                    }


                }
            });
        }
    }

    /**
     * Taps on microblogs that WeiboUtil reports as local are ignored; long presses go to
     * onLongClick, which makes the same check.
     */
    protected void setContentView(View view) {
        this.mContainerView = view;
        this.mContainerView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(View v) {
                if (!WeiboUtil.isLocalMicroblog(FooterItemPraiseView.this.mMicroblogInfo)) {
                    FooterItemPraiseView.this.onFooterItemClick();
                }
            }
        });
        this.mContainerView.setOnLongClickListener(this);
    }

    /**
     * A microblog without a counter is shown as not liked.
     */
    public void setMicroblog(MicroblogInfoExt instance) {
        super.setMicroblog(instance);
        boolean isLike;
        if (this.mMicroblogInfo.getObjectCount() != null) {
            isLike = this.mMicroblogInfo.getObjectCount().isPraised();
        } else {
            isLike = false;
        }
        updateStatus(isLike);
    }

    public void setPraiseCountChangeCallback(IPraiseCountChangeCallback callback) {
        this.mPraiseCountCallback = callback;
    }

    public void setPraiseEffectListener(PrivilegeManager.PraiseEffectListener listener) {
        this.mPraiseEffectListener = listener;
    }

    /**
     * Hides the badge for local microblogs. With privilege praise enabled, the badge is visible
     * only while praises remain; with it disabled, the badge's visibility is left as it was.
     */
    public void updateStatus(boolean status) {
        super.updateStatus(status);
        this.mIconIv.setImageResource(status ? R.drawable.social_weibo_icon_praise_chose : R.drawable.social_weibo_icon_praise_normal);
        if (WeiboUtil.isLocalMicroblog(this.mMicroblogInfo)) {
            this.mIvPrivilege.setVisibility(View.INVISIBLE);
            this.mTvPrivilege.setVisibility(View.INVISIBLE);
        } else if (PrivilegeManager.isPrivilegeEnable() && this.mMicroblogInfo.getObjectCount().getPraisedRemain() > 0) {
            this.mIvPrivilege.setVisibility(View.VISIBLE);
            this.mTvPrivilege.setText(String.valueOf(this.mMicroblogInfo.getObjectCount().getPraisedRemain()));
            this.mTvPrivilege.setVisibility(View.VISIBLE);
        } else if (PrivilegeManager.isPrivilegeEnable() && this.mMicroblogInfo.getObjectCount().getPraisedRemain() == 0) {
            this.mIvPrivilege.setVisibility(View.INVISIBLE);
            this.mTvPrivilege.setText(String.valueOf(0));
            this.mTvPrivilege.setVisibility(View.INVISIBLE);
        }
    }

    interface IPraiseCountChangeCallback {
        void onPraiseCountChange(int previousPraise, int praiseType);
    }
}
