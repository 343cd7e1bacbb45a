/*
 * Feeds a ViewPager with a list of study tab fragments and builds each page title. A title starts
 * from the fragment's getSubPageTitle resource and is replaced by a non-empty configured title for
 * the learning, review and completed fragments. It then gets a bracketed total count taken from
 * the paged result the fragment stored in setTabText. Returning POSITION_NONE from getItemPosition
 * makes the pager drop and re-create every page on notifyDataSetChanged, so a list swapped in with
 * setData takes effect then.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineCompletedFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineLearningFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineReviewFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：托管Viewpager和Tab之间的适配器
 */
public class EleBaseViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseStudyTabFragment> mLvFramgments;

    private Context mCtx;

    public EleBaseViewPagerAdapter(Context ctx, FragmentManager fm, ArrayList<BaseStudyTabFragment> framgments) {
        super(fm);

        mCtx = ctx;
        // Keeps the caller's list itself, not a copy, so later edits to that list change the
        // pages.
        mLvFramgments = framgments;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mLvFramgments.get(position);
    }

    @Override
    public int getCount() {
        return mLvFramgments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The resource title is the fallback whenever the configured value is empty or null.
        String originTabText = mCtx.getString(mLvFramgments.get(position).getSubPageTitle());
        // tab的title，如果title不为空，则获取配置项中的值
        if (mLvFramgments.get(position) instanceof EleStudyMineLearningFragment) {
            if (!TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfLearning())) {
                originTabText = AppFactoryConfWrapper.get().getTitleOfLearning();
            }
        } else if (mLvFramgments.get(position) instanceof EleStudyMineReviewFragment) {
            if (!TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfReview())) {
                originTabText = AppFactoryConfWrapper.get().getTitleOfReview();
            }
        } else if (mLvFramgments.get(position) instanceof EleStudyMineCompletedFragment) {
            if (!TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfCompleted())) {
                originTabText = AppFactoryConfWrapper.get().getTitleOfCompleted();
            }
        }

        return formatTabTextWithCount(position, originTabText);
    }

    /**
     * 格式化标题（含数量）
     */
    private String formatTabTextWithCount(int position, String originTabText) {
        int sumCount = 0;
        // Learning and completed pages count from the study-unit result, and review pages from the
        // registrations result; other fragment types and missing results give 0 and no suffix.
        // Example: a completed page with totalCount 4 and title "Done" becomes "Done(4)".
        if (mLvFramgments.get(position) instanceof EleStudyMineLearningFragment
                || mLvFramgments.get(position) instanceof EleStudyMineCompletedFragment) {
            if (mLvFramgments.get(position).getPagerResultUserStudyUnitVo() != null) {
                sumCount = mLvFramgments.get(position).getPagerResultUserStudyUnitVo().getTotalCount();
            }
        } else if (mLvFramgments.get(position) instanceof EleStudyMineReviewFragment) {
            if (mLvFramgments.get(position).getPagerResultRegistrations() != null) {
                sumCount = mLvFramgments.get(position).getPagerResultRegistrations().getTotalCount();
            }
        }

        if (sumCount > 0) {
            String sumText = String.format("(%d)", sumCount);
            originTabText = originTabText + sumText;
        }

        return originTabText;
    }

    /**
     * Replaces the reference only; the pager sees the new list after notifyDataSetChanged.
     */
    public void setData(List<BaseStudyTabFragment> framgments) {
        mLvFramgments = framgments;
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
