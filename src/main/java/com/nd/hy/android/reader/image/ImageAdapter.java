/*
 * Pager adapter that shows one image view per document page, plus one trailing page holding the
 * bottom view when the app has one. The document arrives wrapped in item data through
 * notifyDataSetChanged(AbsItemData), and each image page's address is the document's root URI
 * joined with that page's URL. Whether there is a bottom view and whether images fit the width are
 * read once in the constructor from the app's plugin context, so the adapter does not see later
 * changes to either.
 */
package com.nd.hy.android.reader.image;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.reader.ReaderPlayer;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.widget.adapter.AbsItemData;
import com.nd.hy.android.reader.image.widget.ImagePageView;
import com.nd.hy.android.reader.plugins.BottomViewPlugin;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片文档适配器
 */
public class ImageAdapter extends PagerAdapter  {

    public ImageAdapter(ReaderPlugin readerPlugin) {
        mReaderPlugin = readerPlugin;
        mBottomViewEnabled = BottomViewPlugin.BottomViewHelper.hasBottom(mReaderPlugin.getAppId());
        mFitWidth = ((ReaderPlayer) PluginServices.getInstance().getPluginApplication(mReaderPlugin.getAppId()).getPluginContext().get()).isFitWidth();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    ReaderPlugin mReaderPlugin;
    AbsItemData mAbsData;
    /**
     * 阅读控制模块ID
     */
    String mAppId;
    /**
     * 是否启用底部视图
     */
    boolean mBottomViewEnabled;
    /**
     * 适应宽度
     */
    boolean mFitWidth;

    private boolean hasBottom() {
        return mBottomViewEnabled;
    }

    private boolean isBottomViewPosition(int position) {
        // The bottom page sits right after the last document page, so with 4 pages it is at
        // position 4. Without a bottom view, getCount never reaches that position.
        return position == mAbsData.getCount(); // 最后一页为底部
    }

    @Override
    public int getCount() {
        int bottomCount = 0;
        if (hasBottom()) {
            bottomCount++;
        }
        // With no data the count is 0, so the pager asks for no items before data is set. With 4
        // pages and a bottom view the count is 5.
        return mAbsData != null ? mAbsData.getCount() + bottomCount : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each item is the page view itself, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view;
        if (isBottomViewPosition(position)) {
            view = BottomViewPlugin.BottomViewHelper.getBottomView(mReaderPlugin.getAppId());
            // The bottom view comes from the bottom-view helper, so the pager adds, and later
            // removes, that view instead of a newly created one.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            ImagePageView imagePageView = new ImagePageView(container.getContext(), mFitWidth);
            imagePageView.setAppId(mAppId);
            imagePageView.setFitWidth(mFitWidth);
            // Treats the wrapped value as a Document. The position is below its page count here
            // because the bottom position was handled above.
            Document document = (Document) getData().get();
            imagePageView.setImageUri(position, document.getDocUri()
                    + document.getPageList().get(position).getPageUrl());
            container.addView(imagePageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view = imagePageView;
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void notifyDataSetChanged(AbsItemData absData) {
        mAbsData = absData;
        // Swaps in the new data reference, then lets the pager refresh its count and pages.
        notifyDataSetChanged();
    }

    /**
     * Each image page copies this id when it is instantiated, so it has to be set before pages are
     * created.
     */
    public void setAppId(String appId) {
        mAppId = appId;
    }

    public AbsItemData getData() {
        return mAbsData;
    }
}
