/*
 * Shows goods details on two pager pages: position 1 is an image-detail fragment built from the
 * detail's `getDetail()` value, and every other position (here only 0) is a common-detail fragment
 * built from the whole info object. When page 0 is instantiated, its fragment tag is recorded.
 * `updateCommonDetail` later uses that tag to find the fragment through the fragment manager and
 * push new data into it. Page 0 must therefore be instantiated before any update.
 */
package com.nd.android.store.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.nd.android.store.view.fragment.GoodsCommonDetailFragment;
import com.nd.android.store.view.fragment.GoodsImgDetailFragment;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.imapp.fix.Hack;

public class GoodsDetailPagerAdapter extends FragmentPagerAdapter {

    private GoodsDetailInfo mGoodsDetailInfo;
    private FragmentManager mFm;
    private String mCommonDetailTag;

    public GoodsDetailPagerAdapter(FragmentManager fm, GoodsDetailInfo goodsDetailInfo) {
        super(fm);
        mFm = fm;
        mGoodsDetailInfo = goodsDetailInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Rebuilds the tag format `FragmentPagerAdapter` gives its fragments, e.g. container id 42 and
     * item id 0 give "android:switcher:42:0".
     */
    private String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return GoodsImgDetailFragment.getInstance(mGoodsDetailInfo.getDetail());
        } else {
            return GoodsCommonDetailFragment.getInstance(mGoodsDetailInfo);
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            // `getItemId` is not overridden here, so the id is the position itself and the stored
            // tag names page 0's fragment.
            mCommonDetailTag = makeFragmentName(container.getId(), (int) getItemId(position));
        }
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    public void updateCommonDetail(GoodsDetailInfo goodsDetailInfo) {
        mGoodsDetailInfo = goodsDetailInfo;
        // Needs page 0 to have been instantiated; otherwise the tag is still null and no fragment
        // is found.
        GoodsCommonDetailFragment fragment = (GoodsCommonDetailFragment) mFm.findFragmentByTag(mCommonDetailTag);
        fragment.refreshDatas(mGoodsDetailInfo);
    }
}
