// Stand-in for MuPDF's com.artifex.mupdfdemo.MuPDFReaderView (MuPDF demo, not on Maven Central).
// Shows one page of its adapter at a time; a horizontal fling turns the page.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class MuPDFReaderView extends FrameLayout {
    private Adapter mAdapter;
    private int mCurrent = -1;
    private final GestureDetector mGestureDetector;

    public MuPDFReaderView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    setDisplayedViewIndex(mCurrent + (velocityX < 0 ? 1 : -1));
                    return true;
                }
                return false;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mCurrent = -1;
        removeAllViews();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public int getDisplayedViewIndex() {
        return mCurrent;
    }

    public void setDisplayedViewIndex(int i) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Out-of-range indices are clamped here; MuPDF's ReaderView ignores them.
        i = Math.max(0, Math.min(i, mAdapter.getCount() - 1));
        if (i == mCurrent) {
            return;
        }
        mCurrent = i;
        removeAllViews();
        // A new page view is built on every move; MuPDF's reader keeps the neighbouring pages
        // ready.
        addView(mAdapter.getView(i, null, this));
        onMoveToChild(i);
    }

    protected void onMoveToChild(int i) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
