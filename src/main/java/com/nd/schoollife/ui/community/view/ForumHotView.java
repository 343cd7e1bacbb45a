/*
 * Hosts two swipeable pages, hot sections and hot posts, under a fixed tab strip, and reverses
 * their order when the device language is Arabic because the tab strip is laid out the other way
 * round there. newInstance resets the shared static indexes HOT_SECTION and HOT_POST for the
 * current language and stores the requested page in the arguments. onCreateView reads that page
 * back, wires the adapter to the ViewPager and TabLayout, and mirrors the page index under Arabic
 * before selecting it. The nested adapter maps positions to child fragments and titles with the
 * same language check. Tab selections are reported to EventTracker by comparing the tab title.
 */
package com.nd.schoollife.ui.community.view;

import android.app.Activity;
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
import android.widget.TextView;

import com.nd.forum.fragment.forum.BaseForumListFragment;
import com.nd.forum.fragment.forum.impl.HotForumListFragment;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.ui.square.view.widget.SubscribeView;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

import utils.LanguageUtils;

/**
 * 热门版块标签内嵌套两个Fragment，热门帖子和热门版块
 * <p/>
 */

public class ForumHotView extends Fragment {
    private ViewPager mMainViewPager;
    private TabLayout mIndicator;
    private Activity mContext;
    private View mRootView;
    private MyGroupViewAdapter mAdapter;
    private TextView mHotTextView;
    private TextView mAllTextView;
    /**
     * Both indexes are shared by all instances and rewritten by every newInstance call to match
     * the current language, so their values depend on the last call.
     */
    public static int HOT_SECTION = 0;
    public static int HOT_POST = 1;

    /**
     * Page count returned by the adapter; the 1 - index mirroring in this file only works with
     * exactly two pages.
     */
    public static final int ITEM_SUM = 2;

    public static final String PAGE = "page";

    public ForumHotView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The argument is evaluated before the indexes are reset, so a caller passing HOT_SECTION gets
     * the value set by the previous call.
     */
    public static ForumHotView newInstance(int page) {
        //因为tabLayout在阿拉伯语系下，显示位置是调换过来的。所以需要做处理
        if (LanguageUtils.isArabic()) {
            HOT_SECTION = 1;
            HOT_POST = 0;
        } else {
            HOT_SECTION = 0;
            HOT_POST = 1;
        }
        ForumHotView fragment = new ForumHotView();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Falls back to HOT_SECTION when there are no arguments or no PAGE key.
        int page = HOT_SECTION;
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            page = bundle.getInt(PAGE, HOT_SECTION);
        }
        mRootView = inflater.inflate(R.layout.forum_activity_square_mygroup, null);
        mMainViewPager = (ViewPager) mRootView.findViewById(R.id.vp_square_mygroup);
        mIndicator = (TabLayout) mRootView.findViewById(R.id.indicator_square_mygroup);
        // The child fragment manager keeps the page fragments tied to this fragment rather than to
        // the activity.
        mAdapter = new MyGroupViewAdapter(getChildFragmentManager(), mContext);
        mMainViewPager.setAdapter(mAdapter);
        mIndicator.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are built from the adapter's page titles, so the adapter must be set on the
        // ViewPager before this call.
        mIndicator.setupWithViewPager(mMainViewPager);
        mIndicator.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected page is identified by its title, not its position. The hot
                // community title is logged as a hot-section view and any other title as a
                // hot-post view, so the Arabic reordering does not affect tracking.
                if (tab.getText().equals(ForumHotView.this.getContext().getString(R.string.forum_str_square_hot_community))) {
                    EventTracker.getInstance().trackEvent(ForumHotView.this.getContext(), "social_forum_view_hot_section");
                } else {
                    EventTracker.getInstance().trackEvent(ForumHotView.this.getContext(), "social_forum_view_hot_post");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Mirrors the stored index to match the reversed layout. For example, page 0 becomes
        // position 1 under Arabic, and both getItem and getPageTitle place the hot section list
        // there.
        if (LanguageUtils.isArabic()) {
            page = 1 - page;
        }
        mMainViewPager.setCurrentItem(page);

        return mRootView;
    }

    /**
     * Builds each page fragment at most once and keeps it in a field, so repeated getItem calls
     * for a position return the same instance.
     */
    static class MyGroupViewAdapter extends FragmentPagerAdapter {
        private SubscribeView mAllView;
        private BaseForumListFragment mHotView;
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
            // Positions are matched against the current language, so under Arabic
            // position 0 yields the post list and 1 the hot sections.
            int hotPost = LanguageUtils.isArabic() ? 0 : 1;
            // Outside Arabic, position 1 is the post list (a SubscribeView built with 1) and
            // position 0 is the HotForumListFragment. Null is returned only for positions beyond
            // the two counted pages.
            if (position == hotPost) {
                if (mAllView == null) {
                    mAllView = SubscribeView.newInstance(1);
                }
                return mAllView;
            } else if (position == 1 - hotPost) {
                if (mHotView == null) {
                    mHotView = HotForumListFragment.newInstance();
                }
                return mHotView;
            }
            return null;
        }


        @Override
        public int getCount() {
            return ITEM_SUM;
        }

        /**
         * Titles follow the same mirroring as getItem, so the hot community title sits at position
         * 1 under Arabic and at position 0 otherwise.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            //因为tabLayout在阿拉伯语系下，显示位置是调换过来的。所以需要做处理
            if (LanguageUtils.isArabic()) {
                return position == 1 ? mContext.getString(R.string.forum_str_square_hot_community) : mContext.getString(R.string.forum_str_square_hot_post);
            }
            return position == 0 ? mContext.getString(R.string.forum_str_square_hot_community) : mContext.getString(R.string.forum_str_square_hot_post);
        }
    }

}
