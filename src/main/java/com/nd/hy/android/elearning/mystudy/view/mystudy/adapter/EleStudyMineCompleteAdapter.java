/*
 * Backs the completed list with LearningUnit cards that LearningCard creates and binds, optionally
 * followed by a single load-more footer row. getItemCount adds the footer only after
 * setCanPage(true), and getItemViewType treats the position equal to the list size as the footer,
 * so the two agree on where it sits. The footer's look comes from mBottomState, which
 * setBottomState changes and redraws, and tapping it calls the shared EleStudyMineOnClickListener.
 * setData and setCanPage do not notify, so the host notifies after calling them.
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
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学习已完成列表
 */
public class EleStudyMineCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<LearningUnit> dataList;
    private EleStudyMineOnClickListener click;
    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;
    // 0 加载中, 1 加载失败, 2 没有更多, 3 隐藏
    private int mBottomState = 3;
    /**
     * When true, one extra row after the data is reported and drawn as the footer.
     */
    private boolean isCanPage = false;

    public EleStudyMineCompleteAdapter(Context context, List<LearningUnit> list, EleStudyMineOnClickListener click) {
        mContext = context;
        dataList = list;
        this.click = click;
    }

    /**
     * Returns null only when no list was given; a position outside the list throws from List.get.
     */
    protected LearningUnit getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the type the holder was created with, so the footer cast is reached only
        // for holders built as BottomLoadMoreHolder.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder loadHolder = (BottomLoadMoreHolder) holder;
                loadHolder.bindView(mBottomState);
                break;
            default:
                LearningCard.bindViewHolder(getItem(position), holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 2 is kept for the footer; every other value goes to LearningCard, which also
        // supplied it through getItemViewType.
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE:
                LayoutInflater inflater = LayoutInflater.from(mContext);
                holder = new BottomLoadMoreHolder(inflater.inflate(R.layout.ele_mystudy_lv_bottom_loading_layout,
                        parent, false));
                break;
            default:
                holder = LearningCard.createViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Example: 10 units with paging on gives 11 rows, the eleventh being the footer; with
        // paging off it gives 10.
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
            // Every tap on the footer area forwards to the listener; the holder itself does not
            // check the current state first.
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
            // States 0 to 2 show the footer with the matching text and the progress bar only while
            // loading; state 3 makes the footer INVISIBLE so it keeps its height, and any other
            // value leaves the views as they were.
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

    /**
     * No exam count or a count of zero means completed; otherwise an exam result of 1 means
     * passed, and any other result, including null, means failed. Example: examCount 2 with
     * examResult 0 returns the fail string.
     */
    public String getStudyMineStatus(EleStudyListItem item) {
        String result = "";
        if (item.getExamCount() == null || item.getExamCount() == 0) {
            result = mContext.getString(R.string.ele_mystudy_mine_status_completed);
        } else if (item.getExamResult() != null && item.getExamResult() == 1) {
            result = mContext.getString(R.string.ele_mystudy_mine_status_pass);
        } else {
            result = mContext.getString(R.string.ele_mystudy_mine_status_fail);
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 units, position 10 is the footer and positions 0 to 9 take whatever
        // card type LearningCard assigns to each unit.
        return position == dataList.size() ? VIEW_TYPE_LOAD_MORE : LearningCard.getViewTypeByUnit(getItem(position));
    }

    /**
     * 设置底部状态的方法
     */
    public void setBottomState(int state) {
        // An unchanged state returns early with no rebind; with paging on, the last position is
        // the footer, so only that row is redrawn.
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
        // Copies the given list so later edits to the caller's list do not change the rows behind
        // the adapter; a null list throws from the ArrayList constructor.
        dataList = new ArrayList<>(list);
    }
}
