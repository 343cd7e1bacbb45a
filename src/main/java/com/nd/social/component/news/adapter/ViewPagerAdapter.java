/*
 * Pages a caller-supplied list of views in a ViewPager, adding a view to the pager when its page
 * is created and removing it when the page is destroyed. Each view serves as its own page key.
 * setViews must be called before the pager asks for the count, because the list starts as null.
 */
package com.nd.social.component.news.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	
	private List<View> views;

	public ViewPagerAdapter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	public View getViewAt(int position) {
		
		// Returns null past the end of the list or before any list has been set.
		if (views != null && position < views.size()) {
			return views.get(position);
		}
		return null;
	}

	public void setViews(List<View> views) {
		if(null == views){
			this.views = new ArrayList<View>();
		}else{
			this.views = views;
		}
		// Notifying after the swap makes the pager re-query the count and pages; a null argument
		// yields an empty list.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// An identity comparison is enough, because instantiateItem returns the page view itself
		// as the key.
		return view == object;
	}

}
