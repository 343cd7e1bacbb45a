/*
 * A carousel that inflates a pager, a dot-indicator row and a close button. It shows at most three
 * PilotBanner items passed to initData, which shares its list with a new BannerAdapter and redraws
 * the dots. AutoTurnTask is posted on this view and advances the pager by one page, then reposts
 * itself while turning is true. Attaching to a window starts turning, detaching stops it, and a
 * touch pauses it until the finger lifts. The close button reports the current item to
 * PilotAlbumManager, then drops it locally or hides the view, and notifies BannerCloseListener.
 */
package com.nd.module_cloudalbum.ui.widget.Banner;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.sdk.common.PilotAlbumManager;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 */
public class Banner extends LinearLayout implements View.OnClickListener {

    // 默认轮播时间
    public static final int DEFAULT_AUTO_TURNING_TIME = 3000;
    //未选中和选中指示器的图片Id
    private int[] page_indicatorId;
    /**
     * Delay in milliseconds between automatic page advances; startTurning sets it and a finished
     * touch reuses it.
     */
    private long autoTurningTime;
    /**
     * True while an AutoTurnTask is scheduled; once it is false the task stops rescheduling
     * itself.
     */
    private boolean turning;
    private BannerPager mViewPager;
    // 是否允许自动轮播
    private boolean canTurn = false;
    // 是否允许滑动无限轮播
    private boolean canLoop = true;

    /**
     * Holds at most MAX_PAGE_COUNT items; the same list object goes to BannerAdapter, so removals
     * in onClick are seen by the adapter too.
     */
    private List<PilotBanner> mData;
    private LinearLayout mllIndicatorContainer;
    private BannerAdapter mPageAdapter;
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    /**
     * Package-private so BannerClickForwarder can read it on each page click.
     */
    BannerCloseListener mBannerCloseListener;

    /**
     * A single Runnable is reused for every schedule, so removeCallbacks can cancel the pending
     * run.
     */
    private AutoTurnTask mBannerTimer;
    private ImageView mImgClose;
    // 最大轮播页数
    private static final int MAX_PAGE_COUNT = 3;
    private AlbumOwner mAlbumOwner;


    /**
     * All three constructors end in init, so the child views and the timer exist whichever one the
     * inflater uses.
     */
    public Banner(final Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Banner(final Context context, final AttributeSet set) {
        super(context, set);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Banner(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflating with this view as the root is what lets the findViewById calls below resolve the
     * pager, dot row and close button.
     */
    private void init(final Context context) {
        page_indicatorId = new int[]{R.drawable.cloudalbum_indicator_unselected, R.drawable.cloudalbum_indicator_selected};
        View.inflate(context, R.layout.cloudalbum_layout_banner, this);

        mViewPager = (BannerPager) findViewById(R.id.gad_viewpager);
        mllIndicatorContainer = (LinearLayout) findViewById(R.id.ll_indicator_container);
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);

        // The task holds this view only weakly, so a queued run does not keep a discarded banner
        // alive.
        mBannerTimer = new AutoTurnTask(this);
    }

    /**
     * Auto-turn pauses on finger down and restarts with the last interval on up, cancel or
     * outside, but only after startTurning has set canTurn; the event still goes to super so the
     * pager can be swiped.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (canTurn) {
                    stopTurning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (canTurn) {
                    startTurning(autoTurningTime);
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Registers the forwarder only on the adapter that exists now; initData builds a new adapter,
     * so this must be called after initData for page clicks to reach the listener.
     */
    public void setBannerCloseListener(BannerCloseListener listener) {
        mBannerCloseListener = listener;
        if (mPageAdapter != null) {
            mPageAdapter.registerBannerClickLintener(mBannerClickLintener);
        }
    }

    /**
     * Called from initData when there is no data, so an empty banner keeps no listener.
     */
    public void releaseBannerCloseListener() {
        if (mBannerClickLintener != null && mPageAdapter != null) {
            mPageAdapter.unRegisterBannerClickLintener();
        }
        if (mBannerCloseListener != null) {
            mBannerCloseListener = null;
        }
    }

    /**
     * 设置首页轮播图
     *
     * @param data 轮播图列表
     */
    public void initData(List<PilotBanner> data) {
        // With 5 items only the first 3 are copied; with 2 items both are. Null or empty input
        // clears mData, releases the listener and hides the view.
        if (data != null && data.size() > 0) {
            if (mData == null) {
                mData = new ArrayList<>();
            } else {
                mData.clear();
            }
            //最多取MAX_PAGE_COUNT个
            if(data.size() > MAX_PAGE_COUNT) {
                for(int i = 0; i< MAX_PAGE_COUNT; i++) {
                    mData.add(data.get(i));
                }
            }else {
                mData.addAll(data);
            }
            // A new adapter is made on every call, so a listener registered on the old adapter is
            // not carried over.
            mPageAdapter = new BannerAdapter(getContext(), mData);
            mViewPager.setAdapter(mPageAdapter, true);
            setPageIndicator();
        } else {
            mData = null;
            releaseBannerCloseListener();
            setVisibility(View.GONE);
        }
    }

    /**
     * 设置轮播图
     *
     * @param data             轮播图列表
     * @param bannerClickLintener 点击轮播图监听
     */
    @Deprecated
    public void initData(List<PilotBanner> data, BannerAdapter.BannerClickLintener bannerClickLintener) {
        // Same trimming as initData(List), but the click callback goes straight to the adapter;
        // empty input leaves the current state untouched.
        if (data != null && data.size() > 0) {
            if (mData == null) {
                mData = new ArrayList<>();
            } else {
                mData.clear();
            }
            if(data.size() > MAX_PAGE_COUNT) {
                for(int i = 0 ;i< MAX_PAGE_COUNT; i++) {
                    mData.add(data.get(i));
                }
            }else {
                mData.addAll(data);
            }
            mPageAdapter = new BannerAdapter(getContext(), mData, bannerClickLintener);
            mViewPager.setAdapter(mPageAdapter, true);
            setPageIndicator();
        }
    }


    /**
     * Auto-turn starts only with two or more items, at the default 3000 ms interval.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 当前页面显示，启动定时器
        if (mData != null && mData.size() > 1) {
            startTurning(DEFAULT_AUTO_TURNING_TIME);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽高比
        float height = (float) ((0.400) * MeasureSpec.getSize(widthMeasureSpec));
        // Height is forced to 40% of the width, so a 1080 px wide banner is measured 432 px high
        // whatever the parent asked for.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Cancels the pending task so it does not keep firing after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //注销定时
        stopTurning();
    }

    /**
     * Cancels any pending task first, so only one is ever queued. It also sets canTurn so touch
     * handling will resume turning, and returns this for chaining.
     */
    public Banner startTurning(final long autoTurningTime) {
        //如果正在轮播则先停止
        if (turning) {
            stopTurning();
        }
        //在开始自动轮播
        this.canTurn = true;
        this.autoTurningTime = autoTurningTime;
        this.turning = true;
        postDelayed(mBannerTimer, autoTurningTime);
        return this;
    }


    /**
     * Leaves canTurn set, so a later touch-up turns the carousel back on.
     */
    public void stopTurning() {
        turning = false;
        removeCallbacks(mBannerTimer);
    }


    /**
     * Each run reads the banner through its weak reference and does nothing if the view is gone or
     * turning has been cleared.
     */
    static class AutoTurnTask implements Runnable {
        private final WeakReference<Banner> bannerRef;

        AutoTurnTask(final Banner banner) {
            bannerRef = new WeakReference<>(banner);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            final Banner banner = bannerRef.get();
            if (banner != null && banner.mViewPager != null && banner.turning) {
                // The adapter count is Integer.MAX_VALUE when looping over two or more items, so
                // this keeps moving forward; with 3 items, raw page 7 becomes 8, which folds to
                // real item 2.
                int page = banner.mViewPager.getCurrentItem() + 1;
                banner.mViewPager.setCurrentItem(page);
                //循环执行自己
                banner.postDelayed(banner.mBannerTimer, banner.autoTurningTime);
            }
        }
    }

    /**
     * Created with the banner; setBannerCloseListener attaches it to the adapter so page clicks
     * reach notifyUploadClosed.
     */
    private BannerAdapter.BannerClickLintener mBannerClickLintener = new BannerClickForwarder(this);

    /**
     * Only the close button is handled here; page clicks arrive through BannerClickForwarder.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            if (mData == null || mData.isEmpty()) {
                return;
            }
            // The raw pager index is folded into the list, so raw page 5 with 3 items closes item
            // 2.
            int realPosition = mPageAdapter.toRealPosition(mViewPager.getCurrentItem());
            PilotAlbumManager.getInstance().closeBanner(mAlbumOwner, mData.get(realPosition), -1);


            //移除本地数据
            if (mData.size() == 1) {
                // When the last item is closed the view is hidden and turning stops; the list
                // keeps that one entry.
                setVisibility(View.GONE);
                stopTurning();
            } else {
                // Removes the item, redraws the dots and sets the same adapter again so the pager
                // rebuilds its pages from the shorter list, then jumps to page 0.
                mData.remove(realPosition);
                setPageIndicator();
                mViewPager.setAdapter(mPageAdapter);
                mViewPager.setCurrentItem(0);

            }
            //通知已手动关闭
            if (mBannerCloseListener != null) {
                mBannerCloseListener.notifyManualClosed();
            }
        }
    }

    /**
     * notifyManualClosed follows a close-button tap; notifyUploadClosed receives the real index of
     * a tapped page.
     */
    public interface BannerCloseListener {


        //轮播图被手动关闭
        public void notifyManualClosed();

        //轮播图被点击
        public void notifyUploadClosed(int position);

    }

    /**
     * The owner is passed to PilotAlbumManager.closeBanner, so it should be set before the close
     * button can be tapped.
     */
    public void setmAlbumOwner(AlbumOwner mAlbumOwner) {
        this.mAlbumOwner = mAlbumOwner;
    }

    //刷新指示点
    public void setPageIndicator() {
        // Rebuilds every dot from scratch, so it stays in step after items are added or removed.
        mllIndicatorContainer.removeAllViews();
        mPointViews.clear();
        // A single item gets no dots at all.
        if (mData == null || mData.size() == 1) {
            return;
        }
        ImageView iv;
        for (int i = 0; i < mData.size(); i++) {
            iv = new ImageView(getContext());
            //设置图片
            if (i == mViewPager.getRealItem()) {
                iv.setImageResource(page_indicatorId[1]);
            } else {
                iv.setImageResource(page_indicatorId[0]);
            }
            mPointViews.add(iv);
            //设置指示点宽高
            int dimension = (int) (getContext().getResources().getDimension(
                    R.dimen.cloudalbum_indicator_width));
            mllIndicatorContainer.addView(iv, dimension, dimension);
            // The 8 margins are raw pixels, not scaled by screen density.
            LayoutParams params = (LayoutParams) iv.getLayoutParams();

            //设置指示器图片的左右边距
            params.leftMargin = 8;
            params.rightMargin = 8;

            iv.setLayoutParams(params);
        }

        // Replaces the pager's previous page listener with one bound to the new dot list.
        mViewPager.setOnPageChangeListener(new IndicatorPageListener(mPointViews));
    }

    /**
     * The selected position is compared directly with each dot index, so it must arrive in the
     * range 0 to size-1; any other value leaves every dot unselected.
     */
    class IndicatorPageListener implements ViewPager.OnPageChangeListener {

        private ArrayList<ImageView> indicatorViews;

        public IndicatorPageListener(ArrayList<ImageView> indicatorViews) {
            this.indicatorViews = indicatorViews;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < indicatorViews.size(); i++) {
                if (position == i) {
                    indicatorViews.get(i).setImageResource(page_indicatorId[1]);
                } else {
                    indicatorViews.get(i).setImageResource(page_indicatorId[0]);
                }
            }
        }
    }
}
