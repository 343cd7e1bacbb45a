/*
 * Drives a banner ViewPager of images with dot indicators, optional endless looping and optional
 * timed rotation; it is a page-change listener, not a view. initView binds the pager, indicator
 * row and container from a given layout and creates the adapter and the CycleViewPagerHandler, so
 * it must run before setUriData, setWheel, show or hide. setUriData builds one Glide-loaded
 * ImageView per address, plus in loop mode a copy of the last image in front and a copy of the
 * first at the end. onPageSelected maps those copies back to real pages, and
 * onPageScrollStateChanged jumps there without animation once the pager is idle. Rotation cycles
 * runnable, handler, next page, runnable again.
 */
package com.nd.sdp.android.module.fine.widget.viewpager;

import android.app.Activity;
import com.nd.sdp.android.module.mutual.view.widget.BaseViewPager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.module.fine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限循环图片轮播组件（类似淘宝导航图）
 *
 * @param <T> 图片对应的数据类型
 */
public class CycleViewPager<T> implements ViewPager.OnPageChangeListener {

    /**
     * Message codes the runnable sends to the handler: advance a page, or only re-arm the timer.
     */
    public static final int WHEEL = 100; // 转动
    public static final int WHEEL_WAIT = 101; // 等待
    private Context mContext;
    //装载ImageView列表
    private List<ImageView> mImageViews = new ArrayList<ImageView>();
    /**
     * The adapter's pages; in loop mode n addresses give n+2 views, with page i+1 holding item i.
     */
    private List<ImageView> mUriImageViews = new ArrayList<>();
    //实现轮播效果
    private CycleViewPagerHandler mHandler;
    /**
     * One dot per real item, never per wrapper copy; setIndicator selects one by item index.
     */
    private ImageView[] mIndicators;
    private BaseViewPager mViewPager;
    //轮播间隔时间，单位毫秒
    private int time = 5000;
    //当前轮播页
    private int currentPosition = 0;
    //是否正在手动滑动
    public boolean isScrolling = false;
    //是否循环
    private boolean isCycle = false;
    // 是否自动轮播
    private boolean isWheel = false;
    // 上次滑动结束的时间
    private long releaseTime = 0;
    private LinearLayout mIndicatorLayout;
    //图片点击监听
    private ImageCycleViewListener<T> mImageCycleViewListener;
    private CycleViewPagerAdapter mAdapter;
    private List<T> infos;
    private RelativeLayout viewPagerFragmentLayout;
    /**
     * Outer pager whose scrolling disableParentViewPagerTouchEvent turns off and the next idle
     * state of this pager turns back on.
     */
    private BaseViewPager mParentViewPager;
    private RelativeLayout mLoadingView;
    private TextView mLoadingHint;
    /**
     * Shown by Glide while an image loads and when it fails; only views built after
     * setDefaultPicId pick up a new value.
     */
    private int defaultPicId = R.drawable.ele_fr_default_3;

    public CycleViewPager(Context context) {
        mContext = context;
    }

    /**
     * 获取图片
     */
    private ImageView getUrlImageView(String imgUrl) {
        ImageView img = new ImageView(mContext);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext)
             .load(FixedEbpUrl.from(imgUrl))
             .placeholder(defaultPicId)
             .error(defaultPicId)
             .into(img);
        return img;
    }

    /**
     * 将小圆点定位到当前点
     */
    private void setIndicator(int index) {
        // All dots are reset first, then only an in-range index is highlighted.
        for (int i = 0; i < mIndicators.length; i++) {
            mIndicators[i].setBackgroundResource(R.drawable.ele_fr_ic_indicator_unselected_ball);
        }
        if (mIndicators.length > index) {
            mIndicators[index].setBackgroundResource(R.drawable.ele_fr_ic_indicator_selected_ball);
        }
    }

    /**
     * 禁止父ViewPager滚动
     */
    public void disableParentViewPagerTouchEvent(BaseViewPager parentViewPager) {
        mParentViewPager = parentViewPager;
        if (parentViewPager != null) {
            parentViewPager.setScrollable(false);
        }
    }

    public int getCurrentPostion() {
        return currentPosition;
    }

    public int getTime() {
        return time;
    }

    public List<ImageView> getUriImageViews() {
        return mUriImageViews;
    }

    public BaseViewPager getViewPager() {
        return mViewPager;
    }

    public void hide() {
        viewPagerFragmentLayout.setVisibility(View.GONE);
    }

    public void initHandler() {
        mHandler = new CycleViewPagerHandler(mContext, this, runnable);
    }

    public void initView(View view) {
        mViewPager = (BaseViewPager) view.findViewById(R.id.ele_fr_vp_banner);
        mIndicatorLayout = (LinearLayout) view.findViewById(R.id.ele_ll_banner_indicator);
        viewPagerFragmentLayout =
                (RelativeLayout) view.findViewById(R.id.ele_fl_banner_vp_container);

        mAdapter = new CycleViewPagerAdapter();
        mViewPager.setOffscreenPageLimit(3);
        // Keeps up to three pages on each side of the current one attached instead of destroying
        // them.
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(mAdapter);
        initHandler();
    }

    public boolean isCycle() {
        return isCycle;
    }

    public boolean isWheel() {
        return isWheel;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Dragging marks a manual scroll so the handler skips its page advance; any later
            // state clears the flag.
            isScrolling = true;
            return;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (mParentViewPager != null) {
                mParentViewPager.setScrollable(true);
            }
            // The release time delays the next auto advance, which only happens once more than
            // time - 500 ms has passed since it.
            releaseTime = System.currentTimeMillis();
            // Jumping without animation to the mapped page turns a landing on a wrapper copy into
            // the matching real page.
            mViewPager.setCurrentItem(currentPosition, false);
        }
        isScrolling = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        int max = mUriImageViews.size() - 1;
        currentPosition = pos;
        if (isCycle) {
            // Example with three items, pages [c, a, b, c, a] and max 4: selecting 4 gives
            // currentPosition 1 and dot 0; selecting 0 gives 3 and dot 2.
            if (pos == 0) {
                currentPosition = max - 1;
            } else if (pos == max) {
                currentPosition = 1;
            }
            pos = currentPosition - 1;
        }
        setIndicator(pos);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Views are detached first because the adapter re-adds the same ImageView objects, and
        // POSITION_NONE makes notifyDataSetChanged re-instantiate every page.
        removeParent();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 将图片从原父布局中移除
     */
    public void removeParent() {
        if (mUriImageViews.size() > 0) {
            for (ImageView imageView : mUriImageViews) {
                if (imageView.getParent() != null) {
                    ViewGroup parent = ((ViewGroup) imageView.getParent());
                    parent.removeView(imageView);
                }
            }
        }
    }

    /**
     * 设置指示器是否处于循环状态
     */
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    /**
     * 填充数据
     *
     * @param imageViews ImageView列表
     * @param imageCycleViewListener 轮播监听
     */
    @Deprecated
    public void setData(List<ImageView> imageViews, List<T> infos,
            ImageCycleViewListener imageCycleViewListener) {
        setData(imageViews, infos, imageCycleViewListener, 0);
    }

    /**
     * 填充数据
     *
     * @param imageViews ImageView列表
     * @param imageCycleViewListener 轮播监听
     */
    @Deprecated
    public void setData(List<ImageView> imageViews, List<T> infos,
            ImageCycleViewListener imageCycleViewListener, int position) {
        mImageCycleViewListener = imageCycleViewListener;
        this.infos = infos;
        mImageViews.clear();
        for (ImageView imageView : imageViews) {
            mImageViews.add(imageView);
        }
        // In loop mode the caller's list is expected to include the two wrapper copies, so they
        // are dropped from the dot count.
        int count = imageViews.size();
        mIndicators = new ImageView[count];
        if (isCycle) {
            count = count - 2;
            mIndicators = new ImageView[count];
        }
        //幻灯片小圆点
        mIndicatorLayout.removeAllViews();
        for (int i = 0; i < mIndicators.length; i++) {
            View v =
                    LayoutInflater.from(mContext).inflate(R.layout.ele_fr_view_cycle_viewpager_indicator, null);
            mIndicators[i] = (ImageView) v.findViewById(R.id.iv_vp_indicator);
            mIndicatorLayout.addView(v);
        }
        setIndicator(0);
        // Out-of-range start positions fall back to the first item; loop mode then adds 1 to skip
        // the leading copy.
        if (position < 0 || position >= imageViews.size()) {
            position = 0;
        }
        if (isCycle) {
            position = position + 1;
        }
        refreshData();
        mViewPager.setCurrentItem(position);
    }

    /**
     * 设置默认占位图
     */
    public void setDefaultPicId(int resId) {
        defaultPicId = resId;
    }

    public void setIndicatorCenter() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIndicatorLayout.setLayoutParams(lp);
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setScrollable(boolean b) {
        mViewPager.setScrollable(b);
    }

    public void setTime(int t) {
        time = t;
    }

    /**
     * 填充数据
     *
     * @param uris 图片地址列表
     * @param imageCycleViewListener 轮播监听
     */
    public void setUriData(@NonNull List<String> uris, @NonNull List<T> t,
            ImageCycleViewListener<T> imageCycleViewListener) {
        setUriData(uris, t, imageCycleViewListener, 0);
    }

    /**
     * 填充数据
     *
     * @param uris 图片地址列表
     * @param imageCycleViewListener 轮播监听
     */
    public void setUriData(@NonNull List<String> uris, @NonNull List<T> t,
            ImageCycleViewListener<T> imageCycleViewListener, int position) {

        // 少于两张图时不循环，也不自动轮播
        if (uris.size() <= 1) {
            // Clearing isWheel stops rotation: a runnable already posted still runs but sends no
            // message.
            isCycle = false;
            isWheel = false;
        }

        mImageCycleViewListener = imageCycleViewListener;
        this.infos = t;
        mUriImageViews.clear();
        // Taken before any wrapper copies are added, so the dot count equals the number of
        // addresses.
        int count = uris.size();
        if (isCycle) {
            // Separate views serve as the copies, since one view cannot sit in the pager twice.
            ImageView mNewImageView = getUrlImageView(uris.get(0));
            ImageView mOldImageView = getUrlImageView(uris.get(uris.size() - 1));
            mUriImageViews.add(mOldImageView);
            for (String uri : uris) { // 填充ImageViews对象集合
                ImageView imageView = getUrlImageView(uri);
                mUriImageViews.add(imageView);
            }
            mUriImageViews.add(mNewImageView);
        } else {
            if (uris.size() == 0) {
                // With no addresses one image view is still built so the pager has a page; no dots
                // are made below.
                ImageView mNewImageView = getUrlImageView("");
                mUriImageViews.add(mNewImageView);
            } else {
                for (String uri : uris) { // 填充ImageViews对象集合
                    ImageView mNewImageView = getUrlImageView(uri);
                    mUriImageViews.add(mNewImageView);
                }
            }
        }
        // 有数据时才生成指示器
        if (uris.size() != 0) {
            mIndicators = new ImageView[count];
            //幻灯片小圆点
            mIndicatorLayout.removeAllViews();
            for (int i = 0; i < mIndicators.length; i++) {
                View v =
                        LayoutInflater.from(mContext).inflate(R.layout.ele_fr_view_cycle_viewpager_indicator
                                , null);
                mIndicators[i] = (ImageView) v.findViewById(R.id.iv_vp_indicator);
                mIndicatorLayout.addView(v);
            }
            setIndicator(0);
        }
        if (position < 0 || position >= uris.size()) {
            position = 0;
        }
        if (isCycle) {
            position = position + 1;
        }
        refreshData();
        // Jumps without animation so the start page shows at once.
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * 设置确切尺寸的View
     */
    public void setViewPageScale(int width, int height) {
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    /**
     * 設置是否開啓輪播
     *
     * @param isWheel 是否自动轮播
     */
    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        if (this.isWheel) {
            // Requires mHandler, which initView creates.
            mHandler.postDelayed(runnable, time);
        } else {
            mHandler.removeCallbacks(runnable);
        }
    }

    public void show() {
        viewPagerFragmentLayout.setVisibility(View.VISIBLE);
    }

    final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // mContext must be an Activity because it is cast here; once that Activity is
            // finishing nothing is re-posted and rotation ends.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (isWheel) {
                long now = System.currentTimeMillis();
                // 检测上一次滑动时间与本次之间是否有触击(手滑动)操作，
                // 有的话等待下次轮播
                if (now - releaseTime > time - 500) {
                    // With time 5000, a swipe released 3000 ms ago fails 3000 > 4500, so the
                    // handler only waits another full interval.
                    mHandler.sendEmptyMessage(WHEEL);
                } else {
                    mHandler.sendEmptyMessage(WHEEL_WAIT);
                }
            }
        }
    };

    /**
     * 轮播控件的监听事件
     *
     * @param <T> 泛型
     */
    public static interface ImageCycleViewListener<T> {

        /**
         * 单击图片事件
         *
         * @param info   图片数据
         * @param imageView 图片 {@link View}
         */
        public void onImageClick(T info, int postion, View imageView);
    }

    /**
     * Pages are the ImageViews in mUriImageViews themselves, so isViewFromObject compares by
     * identity.
     */
    private class CycleViewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mUriImageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = mUriImageViews.get(position);
            if (mImageCycleViewListener != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The click reports the item for currentPosition, not this page's own
                        // index, subtracting the leading copy in loop mode; with no infos it does
                        // nothing.
                        if (infos == null || infos.size() == 0) {
                            return;
                        }
                        if (isCycle) {
                            mImageCycleViewListener.onImageClick(infos.get(currentPosition - 1),
                                    currentPosition, v);
                        } else {
                            mImageCycleViewListener.onImageClick(infos.get(currentPosition),
                                    currentPosition, v);
                        }
                    }
                });
            }
            // addView throws when the view still has a parent; the exception is printed and the
            // same view is returned.
            try {
                container.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }
}
