/*
 * Builds ViewPager banner pages from a list of recommended items, loads each item's image with
 * Glide and passes taps to an ImageCycleViewListener. With two or more items, the page list is
 * padded with a copy of the last item in front and of the first item at the back, giving [last,
 * item1..itemN, first]; a single item gets one page. The constructor and setData build this list
 * the same way, and getCount reports its size. Because getItemPosition returns POSITION_NONE, the
 * pager rebuilds every page after a data change.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

public class RecommendPagerAdapter extends PagerAdapter {

    List<RecommendsBannerItemV2> mCourseList;
    Context mContext;
    ImageCycleViewListener mImageCycleViewListener;
    private List<View> mViews;

    public RecommendPagerAdapter(Context context, List<RecommendsBannerItemV2> courseList,
            ImageCycleViewListener imageCycleViewListener) {
        this.mContext = context;
        mCourseList = courseList;
        mImageCycleViewListener = imageCycleViewListener;

        // A null or empty list leaves mViews null, and getCount then returns 0, so the pager asks
        // for no pages.
        if (mCourseList == null || mCourseList.isEmpty()) {
            return;
        }

        mViews = new ArrayList<>();
        // Example: items A, B, C give the views C, A, B, C, A, which is five pages and matches
        // getCount's size + 2.
        if (1 == mCourseList.size()) {
            addView(mCourseList.get(0));
        } else {
            addView(mCourseList.get(mCourseList.size() - 1));
            for (RecommendsBannerItemV2 course : mCourseList) {
                addView(course);
            }
            addView(mCourseList.get(0));
        }

    }

    /**
     * Inflates one page. The image load is skipped when the item or its URL is empty, so the
     * layout's own image shows. The click handler passes the item, which may be null, to the
     * listener, so the listener must be non-null by the time of a tap.
     */
    private void addView(final RecommendsBannerItemV2 course) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ele_fnew_list_item_recommend_course, null);
        ImageView ivRecommend = (ImageView) view.findViewById(R.id.iv_recommend);
        LinearLayout mLlRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        if (course != null && !TextUtils.isEmpty(course.getAppStoreObjectUrl())) {
            Uri parse = Uri.parse(course.getAppStoreObjectUrl());
            Glide.with(mContext.getApplicationContext())
                    .load(FixedEbpUrl.from(course.getAppStoreObjectUrl()))
                    .placeholder(R.drawable.ele_fnew_recommend_default)
                    .into(ivRecommend);
        }
        mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageCycleViewListener.onImageClick(course);
            }
        });
        mViews.add(view);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // Null or empty gives 0, one item gives 1, and n items give n + 2 for the two padding
        // pages; for example, 3 items give 5.
        return mCourseList == null ? 0
                : mCourseList.size() == 1 ? 1 : mCourseList.size() == 0 ? 0 : mCourseList.size() + 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position is taken modulo the view count, so it always maps into mViews. A view still
        // attached to an earlier parent is detached first, because a view can have only one
        // parent; it is then added at index 0.
        if (mViews.get(position % mViews.size()).getParent() != null) {
            ((ViewPager) mViews.get(position % mViews.size()).getParent())
                    .removeView(mViews.get(position % mViews.size()));
        }
        ((ViewPager) container).addView(mViews.get(position % mViews.size()), 0);
        return mViews.get(position % mViews.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Rebuilds the padded view list in the same order as the constructor. A null or empty list
     * returns early without clearing mViews, so the old views stay while getCount reports 0.
     */
    public void setData(List<RecommendsBannerItemV2> courseList) {
        mCourseList = courseList;
        if (mCourseList == null || mCourseList.isEmpty()) {
            return;
        }
        if (mViews == null) {
            mViews = new ArrayList<>();
        } else {
            mViews.clear();
        }
        if (1 == mCourseList.size()) {
            addView(mCourseList.get(0));
        } else {
            addView(mCourseList.get(mCourseList.size() - 1));
            for (RecommendsBannerItemV2 course : mCourseList) {
                addView(course);
            }
            addView(mCourseList.get(0));
        }
    }

    /**
     * Tap callback; the adapter uses it raw and passes the RecommendsBannerItemV2 of the tapped
     * page.
     */
    public interface ImageCycleViewListener<T> {
        // 单击图片事件
        void onImageClick(T t);
    }
}
