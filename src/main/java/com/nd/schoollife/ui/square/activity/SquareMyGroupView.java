package com.nd.schoollife.ui.square.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.forum.fragment.forum.BaseForumListFragment;
import com.nd.forum.fragment.forum.impl.MyForumListFragment;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

public class SquareMyGroupView extends Fragment {

    private Context context;
    private View rootView;
    private SquareMyGroupPagerAdapter pagerAdapter;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    public SquareMyGroupView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SquareMyGroupView newInstance(int tab) {
        SquareMyGroupView fragment = new SquareMyGroupView();

        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();

        rootView = inflater.inflate(R.layout.forum_activity_square_mygroup, null, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_square_mygroup);
        tabLayout = (TabLayout) rootView.findViewById(R.id.indicator_square_mygroup);

        pagerAdapter = new SquareMyGroupPagerAdapter(getChildFragmentManager(), context);
        viewPager.setAdapter(pagerAdapter);
        Bundle extras = getArguments();
        if (extras != null) {
            int tab = extras.getInt("tab", 0);
            if (tab == 1) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
        }

        context.getResources();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        //点位
        EventTracker.getInstance().reportEvent(getContext(), "social_forum_my_view_subscription_section");
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //点位
                if (tab.getText().equals(getString(R.string.forum_square_mygroup_tag_all))) {
                    EventTracker.getInstance().reportEvent(getContext(), "social_forum_my_view_subscription_section");
                } else {
                    EventTracker.getInstance().reportEvent(getContext(), "social_forum_my_view_manage_section");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return rootView;
    }

    static class SquareMyGroupPagerAdapter extends FragmentPagerAdapter {
        private BaseForumListFragment allForumFragment;
        private BaseForumListFragment manageForumFragment;
        private Context context;

        public SquareMyGroupPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? context.getString(R.string.forum_square_mygroup_tag_all) : context.getString(R.string.forum_square_mygroup_tag_manager);
        }

        @Override
        public Fragment getItem(int position) {

            BaseForumListFragment fragment = null;
            if (position == 0) {
                if (null == allForumFragment) {
                    allForumFragment = MyForumListFragment.newInstance(1);
                }
                fragment = allForumFragment;
            } else if (position == 1) {
                if (null == manageForumFragment) {
                    manageForumFragment = MyForumListFragment.newInstance(2);
                }
                fragment = manageForumFragment;
            }
            return fragment;
        }

    }
}
