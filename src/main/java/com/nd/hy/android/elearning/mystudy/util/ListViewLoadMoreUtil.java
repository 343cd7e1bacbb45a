/*
 * Drives a footer row under a ListView that shows the load-more state of paged results. The
 * constructor inflates the footer, keeps its progress bar and text view in a holder stored as the
 * view's tag, adds it to the list and requests the idle state. Callers then move it between
 * loading, failure, no-more-data, idle and hidden through setBottomState, and read the current
 * code back with getLoadState. A click listener set with setBottomClick lets the caller react to
 * taps on the footer, for example to request the next page again.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * 课程搜索模块工具类
 * ListViewLoadMoreUtil class have adjust code for loading
 */
public class ListViewLoadMoreUtil {
    /**
     * setBottomState compares these five codes by value; any other int is stored as the state but
     * changes no view.
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    public static final int BOTTOM_STATE_HIND = 4;

    /**
     * The last state applied; setBottomState compares each request against it and skips unchanged
     * ones.
     */
    private int loadState=BOTTOM_STATE_LOAD_IDLE;
    private Context mContext;
    /**
     * Set from the constructor, 10 when the two-argument constructor is used, and forwarded by
     * setBottomState(int).
     */
    private int mPageSize;
    private ListView mListView ;
    private View mBottomView;
    private LoadFailListener mLoadFailListener;

    public ListViewLoadMoreUtil( Context mContext, ListView listView) {
        this(mContext,listView,10);
    }

    public ListViewLoadMoreUtil(Context mContext, ListView listView,int pageSize) {
        this.mContext=mContext;
        this.mListView=listView;
        this.mPageSize=pageSize;

        mBottomView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_lv_bottom_loading_layout, null);
        BottomHolder mBottomHolder = new BottomHolder();
        mBottomHolder.progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        mBottomHolder.stateTv = (TextView) mBottomView.findViewById(R.id.state);
        // Storing the holder as the tag lets setBottomState reach both child views without calling
        // findViewById again.
        mBottomView.setTag(mBottomHolder);

        // On older platform versions a ListView accepts footers only before setAdapter, so this
        // object should be built before the adapter is set.
        listView.addFooterView(mBottomView);
        setBottomState(BOTTOM_STATE_LOAD_IDLE);
    }

    /**
     * 获取加载更多的状态
     * @return
     */
    public int getLoadState(){
        return loadState;
    }


    /**
     * 加载更多点击实现事件
     * @param onClickListener
     */
    public void setBottomClick(View.OnClickListener onClickListener){
        mBottomView.setOnClickListener(onClickListener);
    }

    public void setBottomState(int state){
        setBottomState(state,mPageSize);
    }

    /**
     * 设置加载更多列表切换的状态
     * @param state
     * @param pageSize
     */
    public void setBottomState(int state, int pageSize) {
        // Repeated requests for the same state do nothing, so calling LOADING on every scroll
        // callback updates the views only once.
        if(loadState!=state){
            loadState = state;
            BottomHolder mBottomHolder=(BottomHolder)mBottomView.getTag();
            switch (state) {
                case BOTTOM_STATE_LOADING:
                    mBottomView.setVisibility(View.VISIBLE);
                    mBottomHolder.progressBar.setVisibility(View.VISIBLE);//显示进度
                    mBottomHolder.stateTv.setVisibility(View.VISIBLE);
                    mBottomHolder.stateTv.setText(R.string.ele_mysearch_listview_loading);
                    break;
                case BOTTOM_STATE_LOAD_FAIL:
                    mBottomView.setVisibility(View.VISIBLE);
                    mBottomHolder.progressBar.setVisibility(View.GONE);//隐藏进度
                    mBottomHolder.stateTv.setText(mContext.getResources().getString(R.string.ele_mysearch_listview_loadfail));
                    break;
                case BOTTOM_STATE_NO_MORE_DATE:
                    mBottomView.setVisibility(View.VISIBLE);
                    mBottomHolder.progressBar.setVisibility(View.GONE);//隐藏进度
                    mBottomHolder.stateTv.setVisibility(View.VISIBLE);
                    mBottomHolder.stateTv.setText(mContext.getResources().getString(R.string.ele_mysearch_listview_no_more_data));
                    break;
                case BOTTOM_STATE_LOAD_IDLE:
                    // INVISIBLE keeps the footer's space in the list, while BOTTOM_STATE_HIND uses
                    // GONE, which frees it.
                    mBottomView.setVisibility(View.INVISIBLE);
                    mBottomHolder.progressBar.setVisibility(View.GONE);//隐藏进度
                    mBottomHolder.stateTv.setVisibility(View.GONE);
                    break;
                case BOTTOM_STATE_HIND:
                    mBottomView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    public void setLoadFailListener(LoadFailListener l) {
        mLoadFailListener = l;
    }

    public interface LoadFailListener {
        void onLoadFail();
    }


    /**
     * An inner class whose private fields the outer class can still read and write, as Java allows
     * for nested members.
     */
    public class BottomHolder {
        private ProgressBar progressBar;
        private TextView stateTv;
    }

}
