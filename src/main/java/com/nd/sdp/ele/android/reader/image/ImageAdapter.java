/*
 * Supplies pages to a ViewPager from a wrapped Document. notifyDataSetChanged(data) installs the
 * data, each position inflates a LargePageView for that page's image, and if the app had a bottom
 * view when the adapter was built, one extra trailing position shows that view. setAppId should
 * run before pages are created, because each page takes the id from it.
 */
package com.nd.sdp.ele.android.reader.image;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.widget.adapter.AbsItemData;
import com.nd.sdp.ele.android.reader.image.widget.LargePageView;
import com.nd.sdp.ele.android.reader.plugins.BottomViewPlugin;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * image 的数据适配器
 */
public class ImageAdapter extends PagerAdapter {
    boolean mBottomViewEnabled = false;
    String mAppId;
    ReaderPlugin mReaderPlugin;

    public ImageAdapter(ReaderPlugin readerPlugin) {
        mReaderPlugin = readerPlugin;
        // This is read once here, so changes made to the app's bottom view afterwards do not
        // affect this adapter.
        mBottomViewEnabled = BottomViewPlugin.BottomViewHelper.hasBottom(mReaderPlugin.getAppId());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean hasBottom() {
        return mBottomViewEnabled;
    }

    /**
     * The bottom view sits just past the last page. With 5 pages it is position 5. When the bottom
     * view is off, getCount never reaches this position.
     */
    private boolean isBottomViewPosition(int position) {
        return position == mAbsData.getCount();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // With no data the count is 0 even when the bottom view is enabled. With 5 pages and a
        // bottom view it is 6.
        int count = hasBottom() ? 1 : 0;
        return mAbsData != null ? (mAbsData.getCount() + count) : 0;
    }

    AbsItemData mAbsData;

    public AbsItemData getData() {
        return mAbsData;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and re-create every page on each
        // notifyDataSetChanged, so new data or a new mode redraws every page.
        return POSITION_NONE;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view;
        if (isBottomViewPosition(position)) {
            view = BottomViewPlugin.BottomViewHelper.getBottomView(mReaderPlugin.getAppId());
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        else {
            LargePageView item = new LargePageView(container.getContext());

            item.setAppId(mAppId);
            // The wrapped value must be a Document, which is what ImageRenderPlugin supplies.
            Document document = (Document) getData().get();

            item.setImageUri(position, document.getDocUri() + document.getPageList().get(position).getPageUrl());
            container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            view = item;
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Replaces the data before notifying, so the ViewPager reads the new count.
     */
    public void notifyDataSetChanged(AbsItemData data) {
        mAbsData = data;
        notifyDataSetChanged();
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }
}
