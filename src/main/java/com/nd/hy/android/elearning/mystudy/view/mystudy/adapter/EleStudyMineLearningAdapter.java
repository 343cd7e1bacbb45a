/*
 * Backs the in-progress list with LearningUnit cards that LearningCard creates and binds, plus an
 * optional load-more footer after the last card. Paging must be switched on with setCanPage for
 * getItemCount to include that footer, while getItemViewType always marks the position equal to
 * the list size as the footer type. setBottomState updates the footer's loading, failed, no-more
 * or hidden look and redraws only that row, and a footer tap is passed to the shared click
 * listener. Neither setData nor setCanPage notifies, so the host must notify afterwards.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学习学习中列表
 */
public class EleStudyMineLearningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<LearningUnit> dataList;
    private EleStudyMineOnClickListener click;
    final int VIEW_TYPE_LOAD_MORE = 2;
    // 0 加载中, 1 加载失败, 2 没有更多, 3 隐藏
    private int mBottomState = 3;
    /**
     * Adds exactly one row beyond the data when true; that row is the footer.
     */
    private boolean isCanPage = false;

    public EleStudyMineLearningAdapter(Context context, List<LearningUnit> list, EleStudyMineOnClickListener click) {
        mContext = context;
        dataList = list;
        this.click = click;
    }

    /**
     * Gives null when no list was supplied; otherwise List.get throws for a position outside the
     * data.
     */
    protected LearningUnit getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type decides the branch, so the cast to BottomLoadMoreHolder only
        // happens for holders created as the footer.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder loadHolder = (BottomLoadMoreHolder) holder;
                loadHolder.bindView(mBottomState);
                break;
            default:
                LearningCard.bindViewHolder(getItem(position), holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 2 builds the footer from the bottom loading layout; all other types are handed back
        // to LearningCard to build the matching card holder.
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE:
                LayoutInflater inflater = LayoutInflater.from(mContext);
                holder = new BottomLoadMoreHolder(inflater.inflate(R.layout.ele_mystudy_lv_bottom_loading_layout,
                        parent, false));
                break;
            default:
                holder = LearningCard.createViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Example: 5 units and paging on give 6 rows, with the footer at position 5.
        return isCanPage ? dataList.size() + 1 : dataList.size();
    }

    /**
     * 底部加载更多holder
     */
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;

        public BottomLoadMoreHolder(View itemView) {
            super(itemView);
            this.mBottomView = (LinearLayout) itemView.findViewById(
                    R.id.ll_bottom_load_more);
            // Forwards every footer tap to the listener whatever state is shown.
            mBottomView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    click.onBottomLoadMoreClick();
                }
            });
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.loading_processbar);
            this.stateTv = (TextView) itemView.findViewById(R.id.state);
        }

        /**
         * 设置底部加载显示状态
         */
        public void bindView(int state) {
            // Only states 0 to 3 are handled: 0 shows the progress bar and loading text, 1 and 2
            // show text alone, 3 hides the footer with INVISIBLE so its space remains; other
            // values change nothing.
            switch (state) {
                case 0: //加载中
                    this.mBottomView.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.stateTv.setVisibility(View.VISIBLE);
                    this.stateTv.setText(R.string.ele_mystudy_listview_loading);
                    break;
                case 1: //加载失败
                    this.mBottomView.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                    this.stateTv.setVisibility(View.VISIBLE);
                    this.stateTv.setText(R.string.ele_mystudy_listview_loadfail);
                    break;
                case 2: //没有更多数据
                    this.mBottomView.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                    this.stateTv.setVisibility(View.VISIBLE);
                    this.stateTv.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;
                case 3: //隐藏底部栏
                    this.mBottomView.setVisibility(View.INVISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                    this.stateTv.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Compares against the data size, not the row count, so the footer is found at the same
        // position whether or not paging adds it.
        return position == dataList.size() ? VIEW_TYPE_LOAD_MORE : LearningCard.getViewTypeByUnit(getItem(position));
    }

    /**
     * 设置底部状态的方法
     */
    public void setBottomState(int state) {
        // Repeating the current state does nothing; a new state rebinds the last row, which is the
        // footer when paging is on.
        if (this.mBottomState != state) {
            this.mBottomState = state;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setCanPage(boolean canPage) {
        isCanPage = canPage;
    }

    public int getLoadState() {
        return this.mBottomState;
    }

    public void setData(List<LearningUnit> list) {
        // Keeps a private copy so the caller's list can change without affecting the adapter; a
        // null argument throws in the ArrayList constructor.
        dataList = new ArrayList<>(list);
    }
}
