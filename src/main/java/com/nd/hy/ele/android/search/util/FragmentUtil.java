/*
 * Sets a full-screen FrameLayout with id ele_rank_vw_container as an activity's content view, then
 * adds or shows fragments in it. generateContainerForActivity must run first so that the container
 * id exists when a fragment is added.
 */
package com.nd.hy.ele.android.search.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.nd.hy.ele.android.search.R;

/**
 * 碎片相关辅助类
 */
public class FragmentUtil {

	public static void generateContainerForActivity(Activity act){
		FrameLayout fl = new FrameLayout(act);
		fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		fl.setId(R.id.ele_rank_vw_container);
		act.setContentView(fl);
	}

	public static void addFragmentToContentView(FragmentActivity act, Fragment fra, String tag) {
		FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
		// A fragment that is already added is only shown again, so the same instance is never
		// added twice.
		if (!fra.isAdded()) {
			ft.add(R.id.ele_rank_vw_container, fra, tag);
		}
		else {
			ft.show(fra);
		}
		// commit schedules the transaction rather than running it immediately.
		ft.commit();
	}
}
