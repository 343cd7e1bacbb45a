/*
 * Combines a tab strip and a ViewPager, inflated from one layout, into a single paged view.
 * setPagerView supplies the pages and builds the adapter, reversing the page order in an Arabic
 * locale. setCurrentItem keeps currentIndex, the pager position, the selected tab and the change
 * listener in step, and both tab taps and pager swipes are routed into it. Each page array is also
 * stored in a static cache under this view's key so MyFragment can look pages up, and recycle
 * tears the pages down and drops that entry.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.adapter.ViewPagerAdapter;
import com.nd.social.component.news.util.NewsHelper;
import com.nd.social.news.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsPagerView<T extends View> extends LinearLayout {
    private Context context;
    ViewPager viewPager;
    private NewsTabView tabView;
    private View currentPageView;
    private OnViewPagerChangeListener viewPagerChangeListener;
    private int currentIndex;
    private View[] pagerViews;
    /**
     * Static, so it is shared by every instance; an entry stays until recycle removes it, and
     * MyFragment reads it by key.
     */
    private static Map<String, View[]> pagerViewCache = new HashMap<>();
    /**
     * Replaced by this view's toString() in setPagerView; recycle removes whatever key is current.
     */
    private String cacheKey = "";
    private ViewPagerAdapter pagerAdapter;

    public interface OnViewPagerChangeListener<T extends View> {
        void onPageChanged(int index, T last, T current);
    }

    public NewsPagerView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * Converts between logical and adapter order. Example: with 4 pages, 0↔3 and 1↔2. Needs
     * pagerViews to be set.
     */
    private int mirrorIndex(int index) {
        return pagerViews.length - index - 1;
    }

    private void initViews() {
        inflate(this.context, R.layout.news_pager_view, this);
        tabView = (NewsTabView) findViewById(R.id.news_pager_tab);
        viewPager = (ViewPager) findViewById(R.id.news_view_pager);
    }

    /**
     * Only NewsPullRefreshView pages get their web views destroyed; other page types are left
     * alone.
     */
    public void recycle() {
        if (pagerViews != null && pagerViews.length > 0) {
            for (int i = 0; i < pagerViews.length; i++) {
                View view = pagerViews[i];
                if (view instanceof NewsPullRefreshView) {
                    ((NewsPullRefreshView) view).destroyWebView();
                }
            }
        }
        pagerViewCache.remove(cacheKey);
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * With smoothScroll true, item is a logical index and is mirrored in an Arabic locale. The
     * false path comes from onPageSelected, where item is already an adapter position.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (smoothScroll && NewsHelper.isArabicLocale())
            item = mirrorIndex(item);
        // Does nothing until setPagerView has supplied pages, which also guarantees pagerAdapter
        // exists.
        if (pagerViews != null && pagerViews.length > item) {
            View lastView = pagerAdapter.getViewAt(currentIndex);
            // currentIndex is updated before the pager moves, so the onPageSelected fired by the
            // next line sees an equal position and does not call back in.
            currentIndex = item;
            currentPageView = pagerAdapter.getViewAt(currentIndex);
            viewPager.setCurrentItem(item, smoothScroll);

            // The listener gets the logical index, while the tab strip is given the adapter
            // position. Example: with 4 pages in an Arabic locale, setCurrentItem(1) moves the
            // pager and tab to 2 and reports 1.
            int index = currentIndex;
            if (NewsHelper.isArabicLocale())
                index = mirrorIndex(item);

            tabView.selectTab(item);
            if (viewPagerChangeListener != null) {
                viewPagerChangeListener.onPageChanged(index, lastView, currentPageView);
            }
        }
    }
    public void setFragmentManager(FragmentManager manager){};

    public View getCurentPageView() {
        return currentPageView;
    }

    public View[] getFreshViews() {
        return this.pagerViews;
    }

    public NewsTabView getTabView() {
        return tabView;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * Calling this on the ViewPager sets the flag on the pager itself and its ancestors, so true
     * keeps them all from intercepting until the framework clears it on the next down event.
     */
    public void setCanSliding(boolean b) {
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(b);
        }
    }

    public void setOnViewPagerChangeListener(OnViewPagerChangeListener listener) {
        this.viewPagerChangeListener = listener;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The equality check stops the loop that would otherwise occur when setCurrentItem
            // moves the pager itself.
            if (position != currentIndex) {
                setCurrentItem(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * With null or empty pages, the array is still stored but the adapter and cache are left as
     * they were.
     */
    public void setPagerView(View[] viewPagers) {
        this.pagerViews = viewPagers;
        if (pagerViews != null && pagerViews.length > 0) {
            cacheKey = this.toString();
            pagerViewCache.put(cacheKey, pagerViews);
            List<View> viewList = new ArrayList<>();

            // The adapter holds the reversed order in an Arabic locale, and mirrorIndex converts
            // between the two orders.
            if (NewsHelper.isArabicLocale()){
                for(int i = pagerViews.length - 1; i >= 0; i--)
                {
                    viewList.add(pagerViews[i]);
                }
            }else {
                for (View viewPager : pagerViews) {
                    viewList.add(viewPager);
                }
            }

            pagerAdapter = new ViewPagerAdapter();
            pagerAdapter.setViews(viewList);
            viewPager.setAdapter(pagerAdapter);
            // The listener is attached after the adapter, so setting the adapter does not route a
            // selection through setCurrentItem.
            viewPager.setOnPageChangeListener(pageChangeListener);
        }
    }

    private NewsTabView.TabSelectedListener tabSelectedListener = new NewsTabView.TabSelectedListener() {
        @Override
        public void onTabSelected(int index) {
            // Reselecting the current tab does nothing, which avoids a repeated change callback.
            // Tabs follow adapter order, so the pager is paged directly and onPageSelected
            // updates the state.
            if (index != currentIndex) {
                viewPager.setCurrentItem(index);
            }
        }
    };

    /**
     * The tab listener is only attached here, so tab taps have no effect until titles are set.
     */
    public void setTabTitle(String... title) {
        tabView.setTitle(title);
        tabView.setTabSelectedListener(tabSelectedListener);
    }

    /**
     * Rebuilds a page from its arguments: "key" selects a cached array and "indexInPager" the page
     * within it.
     */
    public static class MyFragment extends Fragment {
        public MyFragment() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                ViewGroup container, Bundle savedInstanceState) {
            Bundle bundle = this.getArguments();

            View view = null;
            if (bundle != null) {
                try {
                    int index = bundle.getInt("indexInPager", 0);
                    String key = bundle.getString("key", "");
                    // A missing key, an index out of range or similar failure is caught, and the
                    // fragment then returns a null view.
                    view = pagerViewCache.get(key)[index];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(view!=null){
                // A view can have only one parent, so it is detached from its previous container
                // before being handed back.
                ViewGroup viewGroup = (ViewGroup)view.getParent();
                if(viewGroup!=null){
                    viewGroup.removeView(view);
                }
            }
            return view;
        }

    }

}
