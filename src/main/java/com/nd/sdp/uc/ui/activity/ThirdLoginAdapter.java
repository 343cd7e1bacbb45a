/*
 * Pages a fixed list of pre-built views in a ViewPager without recreating them. The key object for
 * each page is the view itself, which is why isViewFromObject compares by identity and destroyItem
 * removes the view at the same position.
 */
package com.nd.sdp.uc.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class ThirdLoginAdapter extends PagerAdapter {

	List<View> viewLists;
	
	//构造方法，参数是页卡
    public ThirdLoginAdapter(List<View> lists) {
        viewLists = lists;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    } 

	@Override
	public int getCount() {
		// 获得size
		return viewLists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// 销毁Item
		((ViewPager) container).removeView(viewLists.get(position));

	}

	@Override
	public Object instantiateItem(View container, int position) {
		// 实例化Item
		((ViewPager) container).addView(viewLists.get(position), 0);

		return viewLists.get(position);
	}
}
