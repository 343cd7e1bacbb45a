/*
 * Pages a ViewPager through a list of image URLs, one inflated image view per page, each loaded
 * through ImageLoader. instantiateItem returns the page view itself as the key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.nd.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import lib.dependency.nd.com.guide.R;

public class GuideAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mDataList;

    public GuideAdapter(Context context, List<String> data) {
        mDataList = data;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        String imgUrl = mDataList.get(position);

        View view = LayoutInflater.from(mContext).inflate(R.layout.guide_item_guide, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide_content);

        // Any exception from the image loader is printed, and the inflated page is still added to
        // the container.
        try {
            ImageLoader.getInstance().displayImage(imgUrl,imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        container.addView(view, 0);

        return view;
    }
}
