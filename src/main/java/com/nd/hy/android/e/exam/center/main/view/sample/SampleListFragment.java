/*
 * Tabbed sample list with five pages: the exam-center list, the exam list, the exercise list, the
 * tag-jump demo and the competition container. A ViewPager shows the pages and is linked to a
 * TabLayout for the titles. When the CHANGE_TO_EXAM_CENTER_LIST event arrives on the bus, the
 * pager switches to the first tab. SampleTagJumpFragment posts that event after each jump.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.list.center.ExamCenterListFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.container.CompetitionContainerFragment;
import com.nd.hy.android.e.exam.center.main.view.sample.list.ExamListFragment;
import com.nd.hy.android.e.exam.center.main.view.sample.list.ExerciseListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * SampleListFragment
 *
 */
public class SampleListFragment extends BaseFragment {

    /**
     * Both views are set only in initView, so they stay null until afterCreate has run.
     */
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    public SampleListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Depends on mViewPager already being set; an event that arrives before initView would find it
     * null.
     */
    @ReceiveEvents(name = "ele.ec.CHANGE_TO_EXAM_CENTER_LIST")
    private void changeTab() {
        // Index 0 is the exam-center list; see getItem.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_list_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Runs after the base setup so the layout views can be found.
        initView();
    }

    private void initView() {
        mTabLayout = (TabLayout) findView(R.id.tl_tab);
        mViewPager = (ViewPager) findView(R.id.vp_list);

        // Uses the child fragment manager because the pages are fragments nested inside this one.
        ContainerPagerAdapter adapter = new ContainerPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive; on page 2, for example, that
        // covers indices 0 to 4, so all five stay in memory.
        mViewPager.setOffscreenPageLimit(2);
        // Tab labels come from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Inner (non-static) class so getPageTitle can call the outer fragment's getString.
     */
    class ContainerPagerAdapter extends FragmentStatePagerAdapter {

        public ContainerPagerAdapter(FragmentManager fm) {
            super(fm);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle; any index outside 0 to 4 would
            // give a null fragment and a null title.
            return 5;
        }

        @Override
        public Fragment getItem(int position) {

            // Stays null for any position that has no case below.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new ExamCenterListFragment();
                    break;
                case 1:
                    fragment = new ExamListFragment();
                    break;
                case 2:
                    fragment = new ExerciseListFragment();
                    break;
                case 3:
                    fragment = new SampleTagJumpFragment();
                    break;
                case 4:
                    fragment = new CompetitionContainerFragment();
                    break;

            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    // Titles 0, 3 and 4 are fixed literals; titles 1 and 2 come from string
                    // resources.
                    title = "测评中心";
                    break;
                case 1:
                    title = getString(R.string.hyeec_exam_list);
                    break;
                case 2:
                    title = getString(R.string.hyeec_exercise_list);
                    break;
                case 3:
                    title = "标签跳转";
                    break;
                case 4:
                    title = "智力竞赛";
                    break;
                default:
                    break;
            }
            return title;
        }
    }
}
