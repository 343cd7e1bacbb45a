// Stand-in for MuPDF's com.artifex.mupdfdemo.MuPDFPageAdapter (MuPDF demo, not on Maven Central).
// One view per page, drawn through MuPDFCore.drawPage.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class MuPDFPageAdapter extends BaseAdapter {
    private static final int PAGE_WIDTH = 600;
    private final Context mContext;
    private final MuPDFCore mCore;

    public MuPDFPageAdapter(Context c, Object filePickerSupport, MuPDFCore core) {
        mContext = c;
        mCore = core;
    }

    @Override
    public int getCount() {
        return mCore.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        PointF size = mCore.getPageSize(position);
        // Draws each page at a fixed 600-pixel width on the calling thread; MuPDF's page views
        // size to the parent and render in the background.
        int w = PAGE_WIDTH;
        int h = (int) (PAGE_WIDTH * size.y / size.x);
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCore.drawPage(bm, position, w, h, 0, 0, w, h, null);
        view.setImageBitmap(bm);
        return view;
    }
}
