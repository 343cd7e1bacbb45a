/*
 * A pager adapter with two fixed tabs, under way and finished enrollments. Each tab is an
 * EleMyStudyMyEnrollCommonFragment created once in the constructor and returned by getItem for its
 * position. Tab titles come from string resources chosen by position.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.enroll.EleMyStudyMyEnrollCommonFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EleMyStudyMyEnrollTabFragmentAdapter extends FragmentPagerAdapter  {

    private Context mCtx;
    private List<BaseFragment> mFragments;
    public EleMyStudyMyEnrollTabFragmentAdapter(Context pContext, FragmentManager fm) {
        super(fm);
        mCtx = pContext;
        mFragments = new ArrayList<>();
        mFragments.add(EleMyStudyMyEnrollCommonFragment.newInstance(EleMyStudyMyEnrollCommonFragment.EnrollStatus.UNDERWAY));
        mFragments.add(EleMyStudyMyEnrollCommonFragment.newInstance(EleMyStudyMyEnrollCommonFragment.EnrollStatus.FINISHED));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }




    @Override
    public int getCount() {
        // Fixed at 2, which must match the two fragments added in the constructor and the two
        // title branches in getPageTitle.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get an empty title.
        String title = "";
        if (position ==0) {
            title = mCtx.getString(R.string.ele_mystudy_my_enroll_underway__tab_title);
        } else if (position ==1){
            title = mCtx.getString(R.string.ele_mystudy_my_enroll_completed_tab_title);
        }

        return title;
    }
}
