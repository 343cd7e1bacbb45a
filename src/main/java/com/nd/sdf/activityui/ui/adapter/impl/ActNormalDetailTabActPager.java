/*
 * Describes the pager for an activity's detail screen in its normal state: a single tab whose
 * title is the detail string. It is Parcelable but carries no state, so writing stores nothing and
 * CREATOR rebuilds an equivalent instance from any parcel.
 */
package com.nd.sdf.activityui.ui.adapter.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.adapter.interf.IActPagerAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Implementation of {@link IActPagerAdapter}.
 * 活动正常状态详情 ViewPager Adapter.
 */

public class ActNormalDetailTabActPager implements IActPagerAdapter {

    /**
     * Instantiates a new Act normal detail tab act pager.
     *
     * @param source the source
     */
    public ActNormalDetailTabActPager(Parcel source) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, which matches the constructor ignoring its parcel; adding a field means
     * changing both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        /* empty */
    }

    @Override
    public int getCount() {
        // One page only; getPageTitle resolves a title only for position 0.
        return 1;
    }

    @Override
    public Fragment getItem(int pos, Object extParams) {
        switch (pos) {
            case 0:
                return null;
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(Context context, int pos) {
        int titleRes;
        switch (pos) {
            case 0:
                titleRes = R.string.act_str_detail;
                break;
            default:
                // -1 marks a position with no title resource, so the caller gets null instead of a
                // string lookup; e.g. pos 1 gives null.
                titleRes = -1;
                break;
        }
        return -1 == titleRes ? null : context.getString(titleRes);
    }

    public static final Parcelable.Creator<ActNormalDetailTabActPager> CREATOR
            = new Parcelable.Creator<ActNormalDetailTabActPager>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActNormalDetailTabActPager createFromParcel(Parcel source) {
            // Delegates to the parcel constructor, which reads nothing back.
            return new ActNormalDetailTabActPager(source);
        }

        @Override
        public ActNormalDetailTabActPager[] newArray(int size) {
            return new ActNormalDetailTabActPager[size];
        }
    };

}
