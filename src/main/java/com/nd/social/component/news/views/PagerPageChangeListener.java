/*
 * Page listener for NewsPagerView's pager that ignores scroll progress and scroll state. When a
 * page is selected, it passes that position to NewsPagerView.setCurrentItem with false as the
 * second argument.
 */
package com.nd.social.component.news.views;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    
    final NewsPagerView pagerView;
    
    
    PagerPageChangeListener(NewsPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageSelected(int position) {
        pagerView.setCurrentItem(position, false);
    }
    
}
