/*
 * Adds a footer row to a ListView that shows load-more progress, a failure message or an
 * end-of-data message, driven by one state value. The constructor inflates the footer, keeps its
 * views in a BottomHolder tag, adds it to the list and then calls setBottomState with the idle
 * state. Callers move the footer between states with setBottomState and can make it clickable with
 * setBottomClick.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;

/**
 * 类描述： 由于ListView加载更多会有很多共同点，现将ListView加载更多的功能封装到此
 * (1)底部点击加载更多  (2)底部显示load fail等状态
 *
 */

public class ListViewLoadMoreUtil {
    private Context mContext;
    private View mBottomView;
    private ListView mListView;
    private int mPageSize;

    public static final int BOTTOM_STATE_LOADING     = 0; // 正在加载更多
    public static final int BOTTOM_STATE_LOAD_FAIL   = 1; // 加载更多失败
    public static final int BOTTOM_STATE_NO_MORE_DATE   = 2; // 已经加载全部
    public static final int BOTTOM_STATE_LOAD_IDLE      = 3; // 空闲，不显示
    public static final int BOTTOM_STATE_HIND           = 4; //隐藏
    /**
     * Holds the current footer state; setBottomState compares against it before touching any view.
     */
    private int loadState             = BOTTOM_STATE_LOAD_IDLE; // 底部加载更多数据处理


    public interface LoadFailListener{
        public void onLoadFail();
    }
    private LoadFailListener mLoadFailListener;

    public ListViewLoadMoreUtil(Context context, ListView listView) {
        // Uses a page size of 10.
        this(context, listView, 10);
    }

    public ListViewLoadMoreUtil(Context context, ListView listView, int pageSize) {
        mContext = context;
        mListView = listView;
        mPageSize = pageSize;

        // Inflated with no parent and kept for the util's lifetime; its BottomHolder tag lets
        // setBottomState reach the progress bar and text without lookups.
        mBottomView = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_lv_bottom_loading_layout, null);
        BottomHolder holder = new BottomHolder();
        holder.progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        holder.stateTv = (TextView) mBottomView.findViewById(R.id.state);
        mBottomView.setTag(holder);

        listView.addFooterView(mBottomView);
        setBottomState(BOTTOM_STATE_LOAD_IDLE);
    }

    public class BottomHolder{
        private ProgressBar progressBar;
        private TextView stateTv;
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * setBottomState never removes this listener, so it fires in every visible state; getLoadState
     * tells which state is showing.
     */
    public void setBottomClick(View.OnClickListener listener ){
        mBottomView.setOnClickListener(listener);
    }

    public void setBottomState(int loadState) {
        setBottomState(loadState, mPageSize);
    }

    public void setBottomState(int loadState, int lastPageSize) {
        // Setting the state already held does nothing. Since loadState starts as
        // BOTTOM_STATE_LOAD_IDLE, the constructor's idle call returns here and the footer keeps
        // its inflated look.
        if (this.loadState == loadState) return;
        this.loadState = loadState;
        BottomHolder holder = (BottomHolder) mBottomView.getTag();
        // Each visible state sets the footer and both children explicitly, so any state can follow
        // any other, including HIND, which only hides the footer. An unknown value is stored but
        // changes no view.
        switch (loadState){
            case BOTTOM_STATE_LOADING: //显示正在加载
                mBottomView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.stateTv.setVisibility(View.VISIBLE);
                holder.stateTv.setText(R.string.ele_etc_listview_loading);
                break;
            case BOTTOM_STATE_LOAD_FAIL: //显示加载失败
                mBottomView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.stateTv.setVisibility(View.VISIBLE);
                holder.stateTv.setText(mContext.getResources().getString(R.string.ele_etc_listview_loadfail));
                break;
            case BOTTOM_STATE_NO_MORE_DATE: //显示没有更多数据
                mBottomView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.stateTv.setVisibility(View.VISIBLE);
                holder.stateTv.setText(mContext.getResources().getString(R.string.ele_etc_listview_no_more_data));
                break;
            // GONE takes the footer out of the layout, while the idle case below uses INVISIBLE
            // and keeps its height in the list.
            case BOTTOM_STATE_HIND: //隐藏
                mBottomView.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_LOAD_IDLE: //不显示、不加载
                mBottomView.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.stateTv.setVisibility(View.GONE);
                break;

        }
    }


    public void setLoadFailListener(LoadFailListener listener){
        this.mLoadFailListener = listener;
    }
}
