/*
 * Adds a footer to a ListView and switches it between loading, load-failed, no-more-data, idle and
 * hidden looks. The constructor inflates the footer, keeps its progress bar and text in a
 * BottomHolder on the view's tag, attaches it to the list and requests the idle state.
 * setBottomState(state) forwards to the two-argument form, which acts only when the state differs
 * from the one stored in loadState.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

public class ListViewLoadMoreUtil {

    /**
     * 判断加载状态
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    /**
     * 隐藏底部视图
     */
    public static final int BOTTOM_STATE_HIND = 4;

    private ListView mListView;
    private View mBottomView;
    private Context mContext;
    /**
     * Starts equal to BOTTOM_STATE_LOAD_IDLE. The constructor's idle request therefore matches it
     * and changes no view, so the footer keeps its inflated look until a different state is set.
     */
    private int loadState = 3;
    /**
     * 每页大小
     */
    private int mPageSize;
    
    
    private LoadFailListener mLoadFailListener;
    
    public ListViewLoadMoreUtil(Context context, final ListView listView) {
        // Uses a page size of 10.
        this(context,listView,10);
    }
    
    public ListViewLoadMoreUtil(Context context, final ListView listView, int pageSize) {
        this.mContext = context;
        this.mListView = listView;
        mPageSize = pageSize;
        mBottomView = LayoutInflater.from(context).inflate(R.layout.hyeec_lv_bottom_loading_layout, null);
        BottomHolder holder = new BottomHolder();
        holder.progressBar = (ProgressBar)mBottomView.findViewById(R.id.loading_processbar);    
        holder.stateTv = (TextView)mBottomView.findViewById(R.id.state);
        mBottomView.setTag(holder);
        listView.addFooterView(mBottomView);
        setBottomState(ListViewLoadMoreUtil.BOTTOM_STATE_LOAD_IDLE);
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * The same listener stays through every state; callers can check getLoadState inside it to
     * decide what a tap means.
     */
    public void setBottomClick(View.OnClickListener onClickListener){
        mBottomView.setOnClickListener(onClickListener);
    }
    /**
     * 设置加载进度条状态
     * 使用 mPageSize
     * @param state
     */
    public void setBottomState(int state) {
        setBottomState(state,mPageSize);
    }
     
     /**
      * 设置加载进度条状态
      * @param state
      * @param pageSize
      */
     public void setBottomState(int state,int pageSize) {
         // Repeating the current state returns at once. An unknown value is still stored in
         // loadState, but no case changes the footer.
         if(loadState != state){
             loadState = state;
             BottomHolder tag = (BottomHolder) mBottomView.getTag();
             switch(state){
             case BOTTOM_STATE_LOADING:
                 mBottomView.setVisibility(View.VISIBLE);
                 tag.progressBar.setVisibility(View.VISIBLE);
                 tag.stateTv.setVisibility(View.VISIBLE);
                 tag.stateTv.setText(R.string.hyeec_listview_loading);
                 break;
                 
             case BOTTOM_STATE_LOAD_FAIL:
                 mBottomView.setVisibility(View.VISIBLE);
                 // The text is made visible, since the previous state may have hidden it.
                 tag.progressBar.setVisibility(View.GONE);
                 tag.stateTv.setVisibility(View.VISIBLE);
                 tag.stateTv.setText(mContext.getResources().getString(R.string.hyeec_listview_loadfail));
                 break;
                 
             case BOTTOM_STATE_NO_MORE_DATE:
                 mBottomView.setVisibility(View.VISIBLE);
                 tag.progressBar.setVisibility(View.GONE);
                 tag.stateTv.setVisibility(View.VISIBLE);
                 tag.stateTv.setText(mContext.getResources().getString(R.string.hyeec_listview_no_more_data));
                 break;
             // Idle uses INVISIBLE, so the footer keeps its height in the list while showing
             // nothing. BOTTOM_STATE_HIND uses GONE, which frees that space.
             case BOTTOM_STATE_LOAD_IDLE:
                 mBottomView.setVisibility(View.INVISIBLE);
                 tag.progressBar.setVisibility(View.GONE);
                 tag.stateTv.setVisibility(View.GONE);
                 break;
                 
             // Only the footer itself changes here; the progress bar and the text keep whatever
             // the previous state set.
             case BOTTOM_STATE_HIND:
                 mBottomView.setVisibility(View.GONE);
             }
         }
     };
     
     /**
      * Holds the footer's children so that state changes reuse them from the tag instead of
      * searching the footer again. The outer class reads its private fields directly.
      */
     public class BottomHolder {
         private TextView stateTv;
         private ProgressBar progressBar;
         
     };
     
     public void setLoadFailListener(LoadFailListener mLoadFailListener) {
         this.mLoadFailListener = mLoadFailListener;
     }
 
     
     /**
      * Callback type taken by setLoadFailListener.
      */
     public static interface LoadFailListener {
         public void onLoadFail();
     }

}
