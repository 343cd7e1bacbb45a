/*
 * Backs a RecyclerView of learning cards followed by one footer row that shows the paging state.
 * Rows before the last are drawn by LearningCard, which picks the view type, creates the holder
 * and binds the unit; the last row is a BottomLoadMoreHolder bound with the current footer state.
 * Subclasses must set mContext before holders are created and call setData before the list is
 * measured, then move the footer through setBottomState as loading progresses. Tapping the footer
 * forwards to mBottomClick.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载父类界面
 */
public abstract class BasePageLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;
    /**
     * Used only to inflate the footer layout, so it must be non-null before the footer row is
     * created.
     */
    public Context mContext;
    public onBottomClickListener mBottomClick;//底部点击事件
    public List<LearningUnit> dataList;

    /**
     * 下面布局的状态
     */
    private int mBottomState = 3;

    public BasePageLoadAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    protected LearningUnit getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 3 units give 4 rows, with positions 0 to 2 for cards and 3
        // for the footer.
        return dataList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the footer position maps to type 2, so card view types from LearningCard have to
        // differ from 2, or onBindViewHolder would cast a card holder to the footer holder.
        if (position == dataList.size()) {
            return VIEW_TYPE_LOAD_MORE;
        }
        return LearningCard.getViewTypeByUnit(getItem(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type rather than the position, matching the choice made in
        // onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder bottomHolder = (BottomLoadMoreHolder) holder;
                bottomHolder.bindView(mBottomState);
                break;
            default:
                LearningCard.bindViewHolder(
                        getItem(position), holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE:
                holder = new BottomLoadMoreHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false));
                break;
            default:
                holder = LearningCard.createViewHolder(parent, viewType);
                break;
        }
        return holder;
    }


    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;

        public BottomLoadMoreHolder(View itemView) {
            super(itemView);
            mBottomView = (LinearLayout) itemView.findViewById(R.id.ll_bottom_load_more);
            mBottomView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (mBottomClick != null) {
                        mBottomClick.onBottomMoreClick();
                    }
                }
            });
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_processbar);
            stateTv = (TextView) itemView.findViewById(R.id.state);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * status follows mBottomState: 0 loading, 1 failed, 2 no more data, 3 hidden; any other
         * value leaves the views as they were last bound.
         */
        public void bindView(int status) {
            System.out.println("bottomState---" + status);
            switch (status) {
                // 加载失败
                case 1:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setText(R.string.ele_mystudy_listview_loadfail);
                    break;

                // 正在加载
                case 0:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loading);
                    break;

                // 隐藏底部
                case 3:
                    // INVISIBLE hides the footer but keeps its space in the layout.
                    mBottomView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.GONE);
                    break;

                // 没有更多数据
                case 2:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;

                default:
                    break;
            }
        }
    }


    public void setBottomState(int state) {
        // Refreshes only the footer row, at index dataList.size(), and only when the state
        // actually changes, so repeated calls with the same state cause no rebind.
        if (mBottomState != state) {
            mBottomState = state;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getLoadState() {
        return mBottomState;
    }

    public void setData(List<LearningUnit> learningUnitList) {
        // Copies the list, so later changes to the caller's list don't reach the adapter; no
        // notify call is made here.
        dataList = new ArrayList<>(learningUnitList);
    }

}
