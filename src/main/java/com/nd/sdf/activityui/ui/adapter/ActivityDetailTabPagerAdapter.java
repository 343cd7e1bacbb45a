/*
 * Feeds a ViewPager of activity detail tabs as a FragmentStatePagerAdapter, passing the count,
 * fragments and titles on to an IActPagerAdapter. When no IActPagerAdapter is supplied, an
 * ActNormalDetailTabActPager is used instead. Each fragment is built by the delegate from the
 * stored ActivityModule.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.sdf.activityui.ui.adapter.impl.ActNormalDetailTabActPager;
import com.nd.sdf.activityui.ui.adapter.interf.IActPagerAdapter;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * 默认的活动详情框架填充Adapter
 *
 */
public class ActivityDetailTabPagerAdapter extends FragmentStatePagerAdapter {

    public static final int LOAD_DATA_DELAY_MILLIS = 200;

    private Context mContext;

    private IActPagerAdapter mIActPagerAdapter;

    /**
     * 存储活动信息，以供各分页使用
     */
    private ActivityModule mIActModule;

    /**
     * 保存UID
     */
    private long mUid;

    /**
     * 活动设置
     *
     * @param context
     * @param fm
     * @param data
     * @param uid
     * @param iActPagerAdapter
     */
    public ActivityDetailTabPagerAdapter(Context context, FragmentManager fm, ActivityModule data, long uid,
                                         IActPagerAdapter iActPagerAdapter) {
        super(fm);
        this.mContext = context;
        this.mIActModule = data;
        this.mUid = uid;
        this.mIActPagerAdapter = iActPagerAdapter;
        // The default replaces a null argument here, so getCount can call the delegate without a
        // check.
        if (mIActPagerAdapter == null) {
            mIActPagerAdapter = new ActNormalDetailTabActPager(null);
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        return mIActPagerAdapter.getCount();
    }

    /**
     * 返回指定位置的分页 Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // Asks the delegate for the fragment at this position, handing it the stored activity
        // data; the null test returns null instead of throwing.
        Fragment frm = mIActPagerAdapter == null ? null : mIActPagerAdapter.getItem(position, mIActModule);
        return frm;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the default delegate again if the field is null when a title is requested.
        if (mIActPagerAdapter == null) {
            mIActPagerAdapter = new ActNormalDetailTabActPager(null);
        }
        return mIActPagerAdapter.getPageTitle(mContext, position);
    }

}
