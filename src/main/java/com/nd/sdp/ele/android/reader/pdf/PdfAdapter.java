/*
 * Supplies the list items for a PDF reader view: one page view per document page, plus an optional
 * trailing bottom view taken from the bottom-view plugin helper when it is enabled for the app id.
 * The page count comes from the AbsItemData handed in through notifyDataSetChanged(AbsItemData),
 * and that data must be set before any view is requested. Each page's size is read from the MuPDF
 * core on an AsyncTask the first time that page is bound, then cached by position, so later
 * bindings apply the size at once.
 */
package com.nd.sdp.ele.android.reader.pdf;

import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.artifex.mupdfdemo.MuPDFCore;
import com.nd.sdp.ele.android.reader.core.widget.adapter.AbsItemData;
import com.nd.sdp.ele.android.reader.pdf.widget.PDFPageView;
import com.nd.sdp.ele.android.reader.plugins.BottomViewPlugin;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * PDF Adapter
 */
public class PdfAdapter extends BaseAdapter {
    private MuPDFCore mCore;
    private AbsItemData mAbsData;

    /**
     * Filled only in onPostExecute, which runs on the UI thread, so reads and writes stay on one
     * thread.
     */
    private final SparseArray<PointF> mPageSizes = new SparseArray<PointF>();	//缓存每页尺寸
    private boolean mFitWidth;
    private boolean mBottomViewEnabled;

    private ReaderPlugin mReaderPlugin;

    /**
     * 构造
     *
     * @param core PdfCore实例
     */
    public PdfAdapter(MuPDFCore core, ReaderPlugin plugin) {
        mCore = core;
        mReaderPlugin = plugin;
        // Read once here from the plugin's app id, so the bottom slot cannot be switched on or off
        // for this adapter afterwards.
        mBottomViewEnabled = BottomViewPlugin.BottomViewHelper.hasBottom(mReaderPlugin.getAppId());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean hasBottom() {
        return mBottomViewEnabled;
    }

    /**
     * The bottom slot sits right after the last page: with 10 pages, it is position 10.
     */
    private boolean isBottomViewPosition(int position) {
        return position == mAbsData.getCount();
    }

    @Override
    public int getCount() {
        // One extra slot is added for the bottom view: 10 pages give 11 items, or 10 without it,
        // and 0 before any data is set.
        int count = !hasBottom() ? 0 : 1;
        return mAbsData == null ? 0 : mAbsData.getCount() + count;
    }

    @Override
    public Object getItem(int position) {
        return mAbsData == null || isBottomViewPosition(position) ? null : mAbsData.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (isBottomViewPosition(position) && mBottomViewEnabled) {
            return BottomViewPlugin.BottomViewHelper.getBottomView(mReaderPlugin.getAppId());
        }

        View v;
        // A recycled view is reused only if it is a page view, since the bottom view can come back
        // as convertView; new views get the core here.
        if (convertView == null || !(convertView instanceof PDFPageView)) {
            v = new PDFPageView(parent.getContext(), mFitWidth);
            ((PDFPageView) v).setPdfCore(mCore);
        } else {
            v = convertView;
        }

        final PDFPageView pageView = (PDFPageView) v;
        // Initialisation, page number and parent size are set again on every binding, because a
        // recycled view may still hold another page.
        pageView.init(mReaderPlugin.getPluginContext().getContext());
        pageView.setPageNumber(position);
        pageView.setParentSize(mReaderPlugin.getAppWidth(), mReaderPlugin.getAppHeight());

        PointF pageSize = mPageSizes.get(position);
        // On a cache miss the size query runs off the UI thread, and the result goes to the
        // pageView captured for this binding.
        if (pageSize == null) {
            new AsyncTask<Void, Void, PointF>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                protected PointF doInBackground(Void... params) {
                    return mCore.getPageSize(position);
                }

                @Override
                protected void onPostExecute(PointF result) {
                    pageView.setSourceSize((int) result.x, (int) result.y);
                    mPageSizes.append(position, result);
                }
            }.execute();
        } else {
            // Cached sizes are truncated to whole pixels, the same as the background path.
            pageView.setSourceSize((int) pageSize.x, (int) pageSize.y);
        }
        return v;
    }

    /**
     * 更新数据
     *
     * @param absData 数据
     */
    public void notifyDataSetChanged(AbsItemData absData) {
        mAbsData = absData;
        notifyDataSetChanged();
    }

    /**
     * Takes effect only for page views created after this call, because the flag is passed to the
     * PDFPageView constructor.
     */
    public void setFitWidth(boolean fitWidth) {
        mFitWidth = fitWidth;
    }
}
