/*
 * Turns a tab selection in NewsTabView into a page change by moving NewsPagerView's pager to the
 * page with the same index.
 */
package com.nd.social.component.news.views;

class PagerTabSelectedListener implements NewsTabView.TabSelectedListener {
    
    final NewsPagerView pagerView;
    
    PagerTabSelectedListener(NewsPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onTabSelected(int pagerIndex) {
        pagerView.viewPager.setCurrentItem(pagerIndex);
    }
    
}
