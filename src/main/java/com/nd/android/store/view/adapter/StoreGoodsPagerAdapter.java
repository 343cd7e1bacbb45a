/*
 * Supplies a ViewPager with one goods-list fragment per tag, built from that tag's id. It records
 * every fragment it creates or gets back from the FragmentManager in a position map so callers can
 * reach it later. FragmentPagerAdapter calls getItem only when no fragment is stored under the
 * page's tag, so instantiateItem is where every page, new or reused, gets the shared refresh
 * listener and its map entry. destroyItem does nothing, so pages are never detached once created.
 * getPageTitle returns null; getTabView builds a styled, empty TextView for the tab.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：商品分类viewpager适配器
 */

public class StoreGoodsPagerAdapter extends FragmentPagerAdapter {

    private  List<GoodsTagInfo>             mTagInfos;
    /**
     * Position-to-fragment map, filled by getItem and instantiateItem and never cleared, so
     * entries last as long as the adapter.
     */
    private  Map<Integer, GoodsListFragment> mMapFragment = new HashMap<>();
    private GoodsListFragment.OnRefreshListener mOnRefreshListener;
    /**
     * Receives one fragment tag string on every instantiateItem call, so the same position can be
     * added more than once.
     */
    private List<String> mtags = new ArrayList<>();;

    public StoreGoodsPagerAdapter(FragmentManager fm, List<GoodsTagInfo> tagInfos, GoodsListFragment.OnRefreshListener onRefreshListener) {
        super(fm);
        mTagInfos = tagInfos;
        mOnRefreshListener = onRefreshListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据容器id和itemId构建fragment名字
     */
    private String makeFragmentName(int viewId, long id) {
        // Uses the same tag form FragmentPagerAdapter uses; for example, container id 7 and item
        // id 2 give "android:switcher:7:2".
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不销毁fragment
    }

    @Override
    public int getCount() {
        // A null tag list gives zero pages.
        return mTagInfos != null ? mTagInfos.size() : 0;
    }

    public GoodsListFragment getGoodsListFragment(int position) {
        // Returns null for a position whose fragment has not been created or restored yet.
        return mMapFragment.containsKey(position) ? mMapFragment.get(position) : null;
    }

    @Override
    public Fragment getItem(int position) {
        // The superclass calls this only when no fragment already exists under this position's
        // tag.
        GoodsListFragment fragment = GoodsListFragment
                .getInstance(mTagInfos.get(position).getId());
        fragment.setOnRefreshListener(mOnRefreshListener);
        mMapFragment.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No title comes from the adapter; tab labels use the views built by getTabView.
        return null;
    }

    public List<String> getStringFragmentMap(){
        return mtags;
    }

    public View getTabView(Context context){
        TextView tv = new TextView(context);
        // Limits the label to four ems on one line, and longer text ends in an ellipsis.
        tv.setMaxEms(4);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(CommonSkinUtils.getColor(context,R.color.navigation_title_second_color));
        // Uses the pixel unit because getDimensionPixelSize has already converted the dimension to
        // pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.store_fontsize14));
        return tv;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return an existing fragment found by tag, for example after a
        // restore, without calling getItem, so the listener and the map entry are set here as
        // well.
        Object object = super.instantiateItem(container, position);
        mtags.add(makeFragmentName(container.getId(), getItemId(position)));
        if (object instanceof GoodsListFragment) {
            GoodsListFragment listFragment = (GoodsListFragment) object;
            listFragment.setOnRefreshListener(mOnRefreshListener);
            mMapFragment.put(position, listFragment);
        }
        return object;
    }
}
