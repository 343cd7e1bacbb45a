/*
 * Hosts two swipeable tabs of the user's own posts, those sent and those joined, each one a
 * SubscribeView page. newInstance stores the starting tab under the "tab" key, and onCreateView
 * selects page 1 only when that value is 1, otherwise page 0. The ViewPager gets its adapter and
 * start page before the TabLayout is bound to it. Tab selections are logged to EventTracker by
 * comparing the tab title with the sent-posts title.
 */
package com.nd.schoollife.ui.community.view;

import android.content.Context;
import android.content.res.Resources;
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
import android.widget.TextView;

import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.ui.square.view.widget.SubscribeView;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

/**
 * 广场的帖子列表（我的发帖和我的参与）
 * <p/>
 */

public class PostListSquareView extends Fragment implements ViewPager.OnPageChangeListener {
    private ViewPager mMainViewPager;
    private TabLayout mIndicator;
    private Context mContext;
    private View mRootView;
    private MyGroupViewAdapter mAdapter;
    private TextView mMyJoinTextView;
    private TextView mMySendTextView;
    /**
     * Positions of the two pages; the adapter and updateTagView both switch on these values.
     */
    private static final int MY_SEND = 0;
    public static final int MY_JOIN = 1;
    /**
     * Page count returned by the adapter.
     */
    public static final int ITEM_SUM = 2;

    public PostListSquareView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The tab value is read back in onCreateView, where only 1 opens the joined tab.
     */
    public static PostListSquareView newInstance(int tab) {
        PostListSquareView fragment = new PostListSquareView();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = inflater.inflate(R.layout.forum_activity_square_mygroup, null);
        mMainViewPager = (ViewPager) mRootView.findViewById(R.id.vp_square_mygroup);
        mIndicator = (TabLayout) mRootView.findViewById(R.id.indicator_square_mygroup);
        mAdapter = new MyGroupViewAdapter(getChildFragmentManager(), mContext);
        mMainViewPager.setAdapter(mAdapter);
        // Without arguments, no page is selected explicitly and the pager stays on its first page.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Any value other than 1, including a missing key read as 0, opens the sent page.
            int tab = bundle.getInt("tab", 0);
            if (tab == 1) {
                mMainViewPager.setCurrentItem(1);
            } else {
                mMainViewPager.setCurrentItem(0);
            }
        }
        // Bound after the start page is chosen, so the tabs are built from the adapter titles with
        // that page already current.
        mIndicator.setupWithViewPager(mMainViewPager);
        mIndicator.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by title: the sent-posts title logs one event, and every
                // other title logs the joined-posts event.
                if (tab.getText().equals(getString(R.string.forum_square_mygroup_tag_my_send))) {
                    EventTracker.getInstance().trackEvent(PostListSquareView.this.getContext(), "social_forum_my_view_post");
                } else {
                    EventTracker.getInstance().trackEvent(PostListSquareView.this.getContext(), "social_forum_my_view_join_post");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return mRootView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTagView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void updateTagView(int position) {
        Resources resource = mContext.getResources();
        switch (position) {
            case MY_SEND:
                mMyJoinTextView.setTextColor(resource.getColor(R.color.forum_cor_square_tag_text_normal));
                mMySendTextView.setTextColor(resource.getColor(R.color.forum_cor_square_header_text_press));
                break;
            case MY_JOIN:
                mMyJoinTextView.setTextColor(resource.getColor(R.color.forum_cor_square_header_text_press));
                mMySendTextView.setTextColor(resource.getColor(R.color.forum_cor_square_tag_text_normal));
                break;
        }
    }

    /**
     * Creates each SubscribeView page at most once and reuses it from its field on later getItem
     * calls.
     */
    static class MyGroupViewAdapter extends FragmentPagerAdapter {

        private SubscribeView mMySendView;
        private SubscribeView mMyJoinView;
        private Context mContext;

        public MyGroupViewAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets a SubscribeView built with 3 and position 1 one built with 4. Other
            // positions return null, but they lie outside the two-page count.
            if (position == MY_SEND) {
                if (mMySendView == null) {
                    mMySendView = SubscribeView.newInstance(3);
                }
                return mMySendView;
            } else if (position == MY_JOIN) {
                if (mMyJoinView == null) {
                    mMyJoinView = SubscribeView.newInstance(4);
                }
                return mMyJoinView;
            }
            return null;
        }


        @Override
        public int getCount() {
            return ITEM_SUM;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 shows the sent title; every other position shows the joined title.
            return position == 0 ? mContext.getString(R.string.forum_square_mygroup_tag_my_send) : mContext.getString(R.string.forum_square_mygroup_tag_my_join);
        }
    }

}
