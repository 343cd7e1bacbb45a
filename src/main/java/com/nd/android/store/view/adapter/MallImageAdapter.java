/*
 * Pages through goods pictures, with one extra page counted when `hasVideo` is true. Each page is
 * a fresh `ImageView` loaded at the 480 size from the picture at its position. The view is added
 * to the pager and is also the page's key object. Taps are passed to the `PageListener` with the
 * page position. `onDestroy` empties and drops the picture list.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.List;

public class MallImageAdapter extends PagerAdapter {


    private List<String> pictures;
    private PageListener mPageListener;

    public void setPageListener(PageListener listener) {
        this.mPageListener = listener;
    }

    /**
     * Fixed at construction and not recomputed when pictures change.
     */
    private int count;
    private Context mContext;

    public MallImageAdapter(Context context, List<String> list, boolean hasVideo, int source) {
        mContext = context;
        pictures = list;
        // Page count is picture count plus one for a video, e.g. 3 pictures with video gives 4
        // pages, and a null list without video gives 0.
        count = 0;
        if (list != null)
            count += list.size();
        if (hasVideo)
            count += 1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setId(R.id.store_mall_commodity_detail_picture);
        // A view keeps a single click listener, so the listener set further down replaces this
        // one.
        if (container.getContext() instanceof View.OnClickListener) {
            imageView.setOnClickListener((View.OnClickListener) container.getContext());
        }
        // Each position is looked up in pictures; with a video page counted the last position
        // has no picture, so it is not displayed.
        if (pictures != null && position < pictures.size()) {
            AppUtils.displayDetailImage(mContext, pictures.get(position), CsManager.CS_FILE_SIZE.SIZE_480, imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // `position` is captured as a final value, so each page reports the position it
                // was created for.
                if (mPageListener!=null)
                    mPageListener.onClick(v,position);
            }
        });
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // `instantiateItem` returns the view itself, so identity comparison matches a page to its
        // key.
        return arg0 == arg1;
    }

    /**
     * Clears the same list object passed to the constructor, then drops the reference so later
     * pages load no picture.
     */
    public void onDestroy() {
        if (pictures != null) {
            pictures.clear();
            pictures = null;
        }
    }


    public interface PageListener {
        void onClick(View view, int position);
    }
}
