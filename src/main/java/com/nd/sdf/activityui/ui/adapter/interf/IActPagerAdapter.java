package com.nd.sdf.activityui.ui.adapter.interf;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

/**
 * The tabs of an activity detail pager: count, page fragment and title.
 */
public interface IActPagerAdapter extends Parcelable {
    int getCount();

    Fragment getItem(int pos, Object extParams);

    CharSequence getPageTitle(Context context, int pos);
}
