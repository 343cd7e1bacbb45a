/*
 * Feeds PilotBanner images to the banner pager from a pool of five ImageViews, picked by raw
 * position modulo five. When looping over two or more items the count is Integer.MAX_VALUE, so the
 * pager seems endless, and toRealPosition folds raw positions back into list indexes. Clicks go
 * through BannerPositionClickListener to the registered callback, or through
 * BannerItemClickListener to the callback given to the deprecated constructor. Images are loaded
 * by ImageLoaderUtil from a download URL built from each banner's source.
 */
package com.nd.module_cloudalbum.ui.widget.Banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    /**
     * Package-private because BannerPositionClickListener reads it at click time, so registering
     * or unregistering takes effect on views already shown.
     */
    BannerClickLintener mBannerClickLintener;
    /**
     * Set only by the deprecated constructor and used only while no callback has been registered.
     */
    private BannerClickLintener mItemClickLintener;
    private String TAG = "BannerAdapter";
    // 缓存图片数
    private final int IMG_CACHE_COUNT = 5;

    private Context mContext;
    private BannerPager viewPager;
    private ArrayList<ImageView> imageViews;
    private boolean canLoop = true;
    protected List<PilotBanner> mData;

    public BannerAdapter(Context context, List<PilotBanner> data) {
        mContext = context;
        mData = data;

        if (mData != null) {
            imageViews = new ArrayList<>();
            // The pool always has five views, whatever the number of items.
            for (int i = 0; i < IMG_CACHE_COUNT; i++) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViews.add(iv);
            }
        } else {
            if (imageViews != null) {
                imageViews.clear();
                unRegisterBannerClickLintener();
            }
        }
        notifyDataSetChanged();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建带点击回调的适配器
     *
     * @param context       上下文
     * @param data          轮播图列表
     * @param mBannerClickLintener 点击回调
     */
    @Deprecated
    public BannerAdapter(Context context, List<PilotBanner> data, BannerClickLintener mBannerClickLintener) {
        // Click positions are bound here from the pool index; with 3 items, views 0 to 4 get
        // positions 0, 1, 2, 0, 1.
        mContext = context;
        mItemClickLintener = mBannerClickLintener;
        mData = data;
        if (mData != null) {
            imageViews = new ArrayList<>();
            for (int i = 0; i < IMG_CACHE_COUNT; i++) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                int realPosition = toRealPosition(i);
                iv.setOnClickListener(new BannerItemClickListener(this, mBannerClickLintener, realPosition));

                imageViews.add(iv);
            }
        }
        notifyDataSetChanged();
    }

    public int getRealCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getCount() {
        // Zero or one item gives the exact count, so a single banner cannot be swiped; otherwise
        // the count is Integer.MAX_VALUE.
        int realCount = getRealCount();
        if (!canLoop || realCount <= 1) {
            return realCount;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Raw position 7 uses pool slot 2. If that view is still attached as a neighbouring page,
        // a fresh view is made so no view ends up with two parents.
        ImageView iv = imageViews.get(position % IMG_CACHE_COUNT);
        if (iv != null && iv.getParent() != null) {
            iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // The click target is rebound on each instantiation with the real index; a registered
        // callback wins over the deprecated one.
        if (mData != null && !mData.isEmpty() && iv != null) {
            int realPosition = toRealPosition(position);
            if (mBannerClickLintener != null) {
                iv.setOnClickListener(new BannerPositionClickListener(this, realPosition));
            } else if (mItemClickLintener != null) {
                iv.setOnClickListener(new BannerItemClickListener(this, mItemClickLintener, realPosition));
            }

            // Folding an index that is already real leaves it unchanged. The image loads only when
            // both the item and its banner data are non-null.
            if (mData.get(toRealPosition(realPosition)) != null && mData.get(toRealPosition
                    (realPosition)).getBanner() != null) {
                ImageLoaderUtil.displayImage3(iv, CommonUtil2.getFileDownloadUrl(mData.get(toRealPosition
                        (realPosition)).getBanner().getSrc()));
            }
        }

        // The view is added to the container; a pooled view still attached to another page is
        // replaced by a fresh one above.
        container.addView(iv);

        return iv;
    }

    /**
     * 如果设置无限Pager模式，那么position需要做处理，变为真实的position
     */
    public int toRealPosition(int position) {
        // An empty list returns 0; otherwise the position wraps, so with 3 items position 7 gives
        // 1.
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        int realPosition = position % realCount;
        return realPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 图片点击回调接口
     */
    public interface BannerClickLintener {

        /**
         * 点击回调
         *
         * @param position 图片位置
         */
        void onBannerClick(int position);
    }

    /**
     * 取消注册点击事件
     */
    public void unRegisterBannerClickLintener() {
        // Existing click handlers read this field at click time, so clearing it makes them do
        // nothing.
        if (mBannerClickLintener != null) {
            mBannerClickLintener = null;
        }
    }

    /**
     * 注册点击事件
     */
    public void registerBannerClickLintener(BannerClickLintener bannerClickLintener) {
        // Rebinds every pooled view to the new callback, using toRealPosition of its pool index.
        mBannerClickLintener = bannerClickLintener;
        if (imageViews != null) {
            if (imageViews.size() > 0) {
                for (int i = 0; i < imageViews.size(); i++) {
                    int realPosition = toRealPosition(i);
                    imageViews.get(i).setOnClickListener(new BannerPositionClickListener(this, realPosition));
                }
            }
        }
    }

    /**
     * Changes what getCount reports: false gives the exact item count even for several items.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setViewPager(BannerPager viewpager) {
        viewPager = viewpager;
    }
}
