/*
 * An action bar for a paged image viewer that shows the current position as "n/total" and can
 * offer a delete button. The ViewPager drives the label through the listener returned by
 * getOnPageChangeListener, which calls setIndex on each page selection. A delete click passes the
 * stored zero-based index and this bar to the Callback, and afterDelItem then lowers the total and
 * redraws the label. setTotal should be called before the first page change, because setIndex
 * reads mTotal when it builds the text.
 */
package com.nd.android.weiboui.widget.photoView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class LocalViewActionBar extends RelativeLayout implements View.OnClickListener {

    private TextView mTvIndex;
    private ImageButton mIbDel;

    /**
     * The count shown after the slash. Only setTotal sets it and only afterDelItem lowers it.
     */
    private int mTotal;

    /**
     * Zero-based index of the shown page. The label shows it one-based.
     */
    private int mCurIndex;

    public interface Callback{
        /**
         * Receives the zero-based current index together with this bar, so the handler can call
         * afterDelItem on it.
         */
        void onDelItem(int index,LocalViewActionBar actionBar);
    }
    private Callback mCallback;


    public LocalViewActionBar(Context context, AttributeSet attrs, int defStyleAttr,boolean isCanDel) {
        super(context, attrs, defStyleAttr);
        init(context,isCanDel);
    }

    public LocalViewActionBar(Context context, AttributeSet attrs,boolean isCanDel) {
        this(context, attrs, 0,isCanDel);
    }

    public LocalViewActionBar(Context context,boolean isCanDel){
        this(context,null,isCanDel);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(final Context context,boolean isCanDel) {
        LayoutInflater.from(context).inflate(R.layout.weibo_view_local_view_actionbar,this);

        mTvIndex = (TextView) findViewById(R.id.img_index);
        mIbDel = (ImageButton) findViewById(R.id.img_delete);

        // When deletion is off, the button is hidden and gets no listener, so onClick never sees
        // it.
        if(isCanDel){
            mIbDel.setOnClickListener(this);
        }else{
            mIbDel.setVisibility(GONE);
        }

    }

    private void setIndex(int index) {
        mCurIndex = index;
        // Example: index 0 with a total of 5 shows "1/5". Calling setTotal alone does not refresh
        // the text.
        mTvIndex.setText((mCurIndex + 1) + "/" + mTotal);
    }

    public void afterDelItem(int index) {
        // Example: deleting at "3/5" and passing index 2 shows "3/4". The index is not clamped, so
        // the caller must pass one that is valid for the reduced count.
        mTotal--;
        setIndex(index);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only selection changes the label; the two scroll callbacks do nothing.
            setIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return mOnPageChangeListener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.img_delete){
            // With no callback set, the click is ignored.
            if(null != mCallback){
                mCallback.onDelItem(mCurIndex,this);
            }
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

}
