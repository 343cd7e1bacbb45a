/*
 * Renderer plugin that shows image documents in a view pager. open rejects non-image documents,
 * builds a new adapter over the document's pages and attaches it if the pager is already bound.
 * onRenderBindView finds the pager, attaches the current adapter and forwards scroll and
 * page-selection events to the notification service. Page numbers are 1-based to callers and
 * 0-based inside the pager, so each crossing adds or subtracts one.
 */
package com.nd.hy.android.reader.image;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.IRender;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.widget.adapter.AbsItemData;
import com.nd.hy.android.reader.image.widget.HackyViewPager;
import com.nd.hy.android.reader.image.widget.ImagePageView;
import com.nd.hy.android.reader.plugins.render.RenderPlugin;
import com.nd.hy.reader.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片阅读器Presenter
 */
public class ImageRenderPlugin extends RenderPlugin {

    private ImageAdapter mImageAdapter;
    private HackyViewPager mReaderView;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public ImageRenderPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // Only the active renderer reacts, and each step is skipped when its pager or adapter does
        // not exist yet.
        if (this.isActive()) {
            if (mReaderView != null) {
                mReaderView.measureTapPageMargin(); // 计算上一页/下一页响应范围大小
            }

            if (mImageAdapter != null) {
                // Called on the ImagePageView class, not on a particular page view.
                ImagePageView.resetPageViewScale();
            }
        }
    }

    @Override
    public int getPageNumber() {
        // Converts the pager's 0-based item to a 1-based page number. It returns 0 when no pager
        // is bound.
        return mReaderView == null ? 0 : mReaderView.getCurrentItem() + 1;
    }

    @Override
    public int getPageCount() {
        // Includes the trailing bottom page when the app has one, so 4 images plus a bottom view
        // report 5.
        return mImageAdapter == null ? 0 : mImageAdapter.getCount();
    }

    @Override
    public void onRenderBindView(View view) {
        mReaderView = (HackyViewPager) view.findViewById(R.id.reader_view);
        // mImageAdapter is still null if open has not run yet; in that case open attaches the
        // adapter later.
        mReaderView.setAdapter(mImageAdapter);
        mReaderView.setAppId(getAppId());
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // The parameter holds the scroll state, not a page index. Only the return to the
                // idle state reports the end of a scroll.
                if (position == ViewPager.SCROLL_STATE_IDLE) {
                    NotificationService.get(getAppId()).onScrollEnd();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                NotificationService.get(getAppId()).onScroll();
            }

            @Override
            public void onPageSelected(int position) {
                // Reports the new page as a 1-based number, so pager item 2 is reported as page 3.
                NotificationService.get(getAppId()).onAfterPageChanged(position + 1);
            }
        };
        mReaderView.setOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public void gotoPage(int pageNo) {
        // Page 3 maps to pager item 2. If that is already the current item, the page-changed
        // notification is sent here directly, because ViewPager does not call onPageSelected when
        // the item does not change. Any other page moves the pager and the listener reports the
        // change. A pager must already be bound.
        if (pageNo - 1 == mReaderView.getCurrentItem()) {
            NotificationService.get(getAppId()).onAfterPageChanged(pageNo);
        } else {
            mReaderView.setCurrentItem(pageNo - 1);
        }
    }

    @Override
    public IRender open(Document document)
            throws RenderFoundException {

        // A null document or one whose type is not IMAGE raises RenderFoundException instead of
        // being opened.
        if (document == null || document.getDocType() != Document.Type.IMAGE) {
            throw new RenderFoundException();
        }

        // Each call to open creates a new adapter, which drops the previous document's pages. The
        // adapter exists before its data is set, so a bound pager can be given it straight away.
        mImageAdapter = new ImageAdapter(this);
        mImageAdapter.setAppId(getAppId());

        // Zoom is reset so that the new document does not start at the previous one's scale.
        ImagePageView.resetPageViewScale();
        if (mReaderView != null) {
            mReaderView.setAdapter(mImageAdapter);
        }

        // Item data over the document. The count is the size of its page list and items are its
        // pages, both read from the document on each call.
        AbsItemData absData = new AbsItemData<Document>(document) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getCount() {
                return get().getPageList().size();
            }

            @Override
            public Object getItem(int position) {
                return get().getPageList().get(position);
            }
        };

        // The data is set last; the adapter's refresh then gives the pager the page count.
        mImageAdapter.notifyDataSetChanged(absData);
        // Returns this plugin as the render for the opened document.
        return this;
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
    }

    @Override
    public void setScale(ScaleMode scaleMode) {
        super.setScale(scaleMode);
    }

}
