/*
 * Pager adapter over a fixed array of ready-made page views. instantiateItem adds the view at a
 * position to the container and returns that view as the page key, destroyItem removes it, and
 * isViewFromObject matches by identity. Titles are optional and kept separately.
 */
package com.nd.module_im.group.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public class PagesAdapter extends PagerAdapter {

    private View[] pages;
    private String[] titles;

    public PagesAdapter(View... pages) {

        super();
        this.pages = pages;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTitles(String... titles) {
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages[position]);
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions and missing titles give an empty title instead of throwing; for
        // example, three pages with two titles leave page 2 untitled.
        return (position >= 0 && titles != null && position < titles.length) ?
                titles[position] : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
