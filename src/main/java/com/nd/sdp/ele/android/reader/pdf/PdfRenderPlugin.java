/*
 * Render plugin that opens a PDF Document with MuPDF and shows its pages in a ReaderView fed by a
 * PdfAdapter. open must run before onRenderBindView, which hands the adapter to the view and
 * copies the player's fit-width setting to both. Page numbers given to callers are 1-based while
 * the view index is 0-based. The page count comes from the adapter, so it includes the bottom slot
 * when that is enabled.
 */
package com.nd.sdp.ele.android.reader.pdf;

import android.net.Uri;
import android.view.View;

import com.artifex.mupdfdemo.MuPDFCore;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.IRender;
import com.nd.sdp.ele.android.reader.core.exception.RenderFoundException;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.widget.adapter.AbsItemData;
import com.nd.sdp.ele.android.reader.pdf.widget.ReaderView;
import com.nd.sdp.ele.android.reader.plugins.render.RenderPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 渲染PDF插件
 */
public class PdfRenderPlugin extends RenderPlugin {
    private MuPDFCore mCore;
    private PdfAdapter mPdfAdapter;
    private ReaderView mReaderView;
    /**
     * Read once from the core in open and reported as the item count of the adapter data.
     */
    private int mPageCount;

    public PdfRenderPlugin(PluginContext context, PluginEntry plugin) {
        super(context, plugin);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPageCount() {
        return mPdfAdapter == null ? 0 : mPdfAdapter.getCount();
    }

    @Override
    public int getPageNumber() {
        // View index 0 is reported as page 1, and 0 is returned before a view is bound.
        return mReaderView == null ? 0 : mReaderView.getDisplayedViewIndex() + 1;
    }

    @Override
    public void gotoPage(int pageNum) {
        // Converts back to the view index: page 3 becomes index 2. This needs onRenderBindView to
        // have run first.
        mReaderView.setDisplayedViewIndex(pageNum - 1);
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // The refresh happens only when the plugin is active and both the adapter and the view
        // exist.
        if (isActive() && mPdfAdapter != null && mReaderView != null) {
            mPdfAdapter.notifyDataSetChanged();
            mReaderView.refresh();
        }
    }

    @Override
    public void onRenderBindView(View renderLayout) {
        mReaderView = (ReaderView) renderLayout.findViewById(R.id.reader_view);
        mReaderView.setAppId(getAppId());
        mReaderView.setAdapter(mPdfAdapter);

        // Set on the adapter before it creates page views, since each page view takes the flag
        // when it is built.
        mPdfAdapter.setFitWidth(getReaderPlayer().isFitWidth());
        mReaderView.setFitWidth(getReaderPlayer().isFitWidth());
    }

    @Override
    public IRender open(Document document) throws RenderFoundException {
        // 判断文档有效性
        if (document == null || document.getDocType() != Document.Type.PDF) {
            throw new RenderFoundException();
        }

        // 解析URI
        String uri = Uri.decode(Uri.fromFile(new File(document.getDocUri())).getEncodedPath());
        try {
            mCore = new MuPDFCore(getContext(), uri);
        } catch (Exception e) {
            throw new RenderFoundException();
        }

        mPageCount = mCore.countPages();
        mPdfAdapter = new PdfAdapter(mCore, this);
        // Every position maps to the same wrapped Document; only the count tells pages apart.
        mPdfAdapter.notifyDataSetChanged(new AbsItemData<Document>(document) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getCount() {
                return mPageCount;
            }

            @Override
            public Object getItem(int position) {
                return get();
            }
        });
        return this;
    }
}
