/*
 * Renders IMAGE documents in a swipeable pager. open wraps the document for a new ImageAdapter,
 * and onRenderBindView attaches that adapter and a listener that turns ViewPager events into
 * NotificationService calls for this app. Page numbers given to or taken from outside start at 1,
 * while pager items start at 0. open must run before onRenderBindView, which uses the adapter
 * without checking it, and onDestroy removes the listener that the bind step added.
 */
package com.nd.sdp.ele.android.reader.image;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.IRender;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.exception.RenderFoundException;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ScaleMode;
import com.nd.sdp.ele.android.reader.core.widget.adapter.AbsItemData;
import com.nd.sdp.ele.android.reader.image.widget.HackyViewPager;
import com.nd.sdp.ele.android.reader.plugins.render.RenderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * image 渲染器
 */
public class ImageRenderPlugin extends RenderPlugin {

    private HackyViewPager mReaderView;
    private ImageAdapter mImageAdapter;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public ImageRenderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPageCount() {
        // When the app has a bottom view, the count includes that extra page.
        return mImageAdapter == null ? 0 : mImageAdapter.getCount();
    }

    @Override
    public int getPageNumber() {
        // Converts the 0-based pager item to a 1-based page number, so item 0 is reported as page
        // 1.
        return mReaderView == null ? 0 : mReaderView.getCurrentItem() + 1;
    }

    @Override
    public void gotoPage(int pageNum) {
        // The pager does not report a selection for the item it already shows. Requesting the
        // current page therefore sends the after-change notification here; any other page is
        // notified through onPageSelected.
        if(((pageNum - 1) == mReaderView.getCurrentItem())){
            NotificationService.get(getAppId()).onAfterPageChanged(pageNum);
        }else{
            mReaderView.setCurrentItem(pageNum - 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mReaderView.removeOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // Work is skipped while this renderer is inactive.
        if (!isActive()) {
            return;
        }
        if (mReaderView != null) {
            mReaderView.measureTapPageMargin();
        }
        if (mImageAdapter != null) {
            // Because the adapter returns POSITION_NONE, this rebuilds every page for the new
            // mode.
            mImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRenderBindView(View view) {
        mReaderView = (HackyViewPager) view.findViewById(R.id.reader_view);
        mReaderView.setAdapter(mImageAdapter);
        // Keeps three pages on each side of the current one alive.
        mReaderView.setOffscreenPageLimit(3);
        mReaderView.setAppId(getAppId());
        // The adapter passes this id to each page it creates.
        mImageAdapter.setAppId(getAppId());

        // 监听翻页
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

            // These two fields record the item shown when the user started dragging and whether a
            // selection came from a drag. Selections made by code leave isDragging false and skip
            // the before-change check.
            int beforeSelectedPage;
            boolean isDragging;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(state == ViewPager.SCROLL_STATE_IDLE){// 结束滑动
                    NotificationService.get(getAppId()).onScrollEnd();
                }else if(state == ViewPager.SCROLL_STATE_DRAGGING){// 滑动中
                    isDragging = true;
                    // The starting item is captured here so that an intercepted change can return
                    // to it.
                    beforeSelectedPage = mReaderView.getCurrentItem();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                NotificationService.get(getAppId()).onScroll();
            }

            @Override
            public void onPageSelected(int i) {
                // Only a drag asks listeners for permission, with both pages given 1-based. For
                // example, dragging from item 2 to item 3 calls onBeforePageChanged(3, 4).
                if (isDragging) {
                    isDragging = false;
                    // 认为是用户操作才触发,拦截
                    boolean intercept = NotificationService.get(getAppId())
                            .onBeforePageChanged(beforeSelectedPage + 1, i + 1);
                    if (intercept) {
                        // Returning to the earlier item triggers onPageSelected again with
                        // isDragging false. In the example above this sends onAfterPageChanged(3).
                        mReaderView.setCurrentItem(beforeSelectedPage);
                        return;
                    }
                }

                NotificationService.get(getAppId())
                        .onAfterPageChanged(i + 1);
            }
        };
        mReaderView.addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public IRender open(Document document) throws RenderFoundException {
        // A null document, or one of any type other than IMAGE, throws RenderFoundException.
        if (document != null && document.getDocType() == Document.Type.IMAGE) {
            // A fresh adapter is made on each open. If the pager is already bound, the new adapter
            // replaces the old one straight away.
            mImageAdapter = new ImageAdapter(this);
            if (mReaderView != null) {
                mImageAdapter.setAppId(getAppId());
                mReaderView.setAdapter(mImageAdapter);
            }
            // The wrapper counts and indexes the document's live page list, so pages added to the
            // document later change the pager's count at the next notify.
            mImageAdapter.notifyDataSetChanged(new AbsItemData<Document>(document) {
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
                public Object getItem(final int index) {
                    return get().getPageList().get(index);
                }
            });
        } else {
            throw new RenderFoundException();
        }
        return this;
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
    }

    @Override
    public void setScale(ScaleMode mode) {
        super.setScale(mode);
    }

}
