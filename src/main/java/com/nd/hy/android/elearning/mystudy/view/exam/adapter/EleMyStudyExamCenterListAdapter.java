/*
 * Feeds a RecyclerView with learning units followed by one footer row that shows a load state.
 * Card rows get their view type, holder and binding from LearningCard, while the footer sits at
 * index dataList.size() and uses its own holder, which is why getItemCount adds one. Callers
 * change the footer with setBottomState, which redraws only the last position, and taps on the
 * footer go to mBottomClick. setData swaps in a copy of the list but sends no change notice, so
 * the caller must notify the adapter afterwards.
 */
package com.nd.hy.android.elearning.mystudy.view.exam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.onBottomClickListener;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EleMyStudyExamCenterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LearningUnit>         dataList;

    /**
     * View type of the footer row; card rows use whatever type LearningCard returns for their
     * unit.
     */
    final int  VIEW_TYPE_ITEM      = 1;
    final int  VIEW_TYPE_LOAD_MORE = 2;

    private Context mContext;
    /**
     * 默认为隐藏
     */
    private int mBottomState = 3;
    /**
     * Optional footer listener; while it is null, a tap on the footer does nothing.
     */
    public onBottomClickListener mBottomClick;
    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show up in
     * this adapter.
     */
    public EleMyStudyExamCenterListAdapter(Context context, List<LearningUnit> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null only when dataList is null; a position outside the list is not checked here.
     */
    protected LearningUnit getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still gives a count of 1 and shows only
        // the footer.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // A position equal to the list size is the footer. With 5 units, positions 0 to 4 are
        // cards and position 5 is the footer.
        if (position == dataList.size()) {
            viewType = VIEW_TYPE_LOAD_MORE;
        } else {
            viewType = LearningCard.getViewTypeByUnit(getItem(position));
        }

        return viewType;
    }

    /**
     * 获得刷新状态
     *
     * @return
     */
    public int getLoadState() {
        return mBottomState;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Branches on the holder's own type rather than on the position, so every non-footer
        // holder goes to LearningCard for binding.
        switch (holder.getItemViewType()) {

            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder loadHolder = (BottomLoadMoreHolder) holder;
                loadHolder.bindView(mBottomState);
                break;

            default:
                LearningCard.bindViewHolder(getItem(position),holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            case VIEW_TYPE_LOAD_MORE:
                // Inflated with attachToRoot false because RecyclerView attaches the row itself.
                View loadMore = LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false);
                holder = new BottomLoadMoreHolder(loadMore);
                break;

            default:
                holder = LearningCard.createViewHolder(parent, viewType);
                break;
        }
        return holder;
    }


    /**
     * 设置底部刷新的状态
     *
     * @param value
     */
    public void setBottomState(int value) {
        // Skips the redraw when the state is unchanged. Otherwise it rebinds only the last
        // position, the footer, which calls bindView with the new state.
        if (mBottomState != value) {
            mBottomState = value;
            notifyItemChanged(getItemCount() - 1);
        }
    }


    /**
     * Holder for the footer row; it looks up the progress bar, the state text and the clickable
     * container once, in the constructor.
     */
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        TextView    stateTv;
        LinearLayout mBottomView;
        public BottomLoadMoreHolder(View view) {
            super(view);

            mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);
            mBottomView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    if (mBottomClick != null) {
                        mBottomClick.onBottomMoreClick();
                    }
                }
            });
            progressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            stateTv = (TextView) view.findViewById(R.id.state);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * bindView
         *
         * @param status 根据status来更新UI显示
         */
        public void bindView(int status) {
            System.out.println("bottomState---" + status);
            // 0 shows the progress bar with the loading text, 1 the load-fail text, and 2 the
            // no-more-data text. 3, the default, makes the container INVISIBLE, so it keeps its
            // space. Any other value leaves the views as they were last bound.
            switch (status) {
                case 0:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loading);
                    break;
                case 2:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;
                case 3:
                    mBottomView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.GONE);
                    break;
                case 1:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loadfail);
                    break;
            }

        }
    }


    /**
     * Copies the given list, so later edits by the caller do not reach the adapter. A null list
     * throws here.
     */
    public void setData(List<LearningUnit> list) {
        dataList = new ArrayList<LearningUnit>(list);
    }
}
