/*
 * Sets up a ViewPager of two pages with titles from string resources, and links it to a TabLayout.
 * getItem maps position 0 to the WEEK report type and every other position to MONTH, so adding a
 * third title would also show a month page. setupWithViewPager takes the tab labels from
 * getPageTitle, which keeps labels and pages in the same order.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The rank summary page: a week tab and a month tab, each a BaseSubRankFragment.
 */
public class TaskRankFragment extends BaseFragment {

    public TaskRankFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TaskRankFragment newInstance() {
        return new TaskRankFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_task_rank;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The length of this array sets the page count, and its order sets the tab order.
        final String[] titles = {getString(R.string.ele_fnew_rank_week), getString(R.string.ele_fnew_rank_month)};
        ViewPager viewPager = getViewWithoutButterKnife(R.id.vp_rank);
        TabLayout tabLayout = getViewWithoutButterKnife(R.id.tl_rank);
        // The child fragment manager ties the pages to this fragment. FragmentPagerAdapter reuses
        // a page it already created and calls getItem only for a position it has not created yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return BaseSubRankFragment.newInstance(position == 0
                        ? BaseSubRankFragment.StudyReportType.WEEK : BaseSubRankFragment.StudyReportType.MONTH);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}
