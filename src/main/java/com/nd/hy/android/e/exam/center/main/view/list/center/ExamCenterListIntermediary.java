/*
 * Supplies rows to a header/footer RecyclerView adapter from a list of learning units. A unit
 * whose id equals the marker "ITEM_IS_EMPTY" is drawn as an empty-state row. Every other unit is
 * handed to LearningCard for its view type, holder creation and binding. getItemViewType,
 * getViewHolder and populateViewHolder must all apply the same marker test: the empty type builds
 * a ViewHolderOfEmptyView, which populateViewHolder then casts to. setDataList swaps in the
 * caller's list reference, so the adapter must be notified afterwards.
 */
package com.nd.hy.android.e.exam.center.main.view.list.center;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.DimensUtils;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：考试中心列表适配器
 */
public class ExamCenterListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary {

    private Context mContext;

    /**
     * Starts empty so getItemCount returns 0 before setDataList is called.
     */
    private List<LearningUnit> mDataList = new ArrayList<>();

    /**
     * View type of the empty-state row; it has to differ from every type LearningCard returns, or
     * getViewHolder would build the wrong holder.
     */
    private static final int EMPTY = 1;

    public ExamCenterListIntermediary(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public LearningUnit getItem(int position) {
        return mDataList.get(position);
    }

    @Override public int getItemViewType(int position) {
        // A unit carrying the marker id becomes the empty row; any other unit takes its type from
        // LearningCard.
        if ("ITEM_IS_EMPTY".equals(mDataList.get(position).getUnitId())) {
            return EMPTY;
        }
        return LearningCard.getViewTypeByUnit(getItem(position));
    }

    @Override public int getItemCount() {
        return mDataList.size();
    }

    @Override public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case EMPTY:
                // Inflated against the parent with attachToRoot false, so the parent's layout
                // params apply while RecyclerView attaches the view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyeec_include_empty_view, parent, false);
                viewHolder = new ViewHolderOfEmptyView(view);
                break;
            default:
                viewHolder = LearningCard.createViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same marker test as getItemViewType, so the holder here is the ViewHolderOfEmptyView
        // built for the empty type.
        if ("ITEM_IS_EMPTY".equals(mDataList.get(position).getUnitId())) {
            ViewHolderOfEmptyView viewHolderOfEmptyView = (ViewHolderOfEmptyView) holder;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolderOfEmptyView.llEmptyViewContainer.getLayoutParams();
            // Pushes the empty container 120dp down, converted to pixels for this screen by
            // DimensUtils.dip2px.
            params.topMargin = DimensUtils.dip2px(mContext, 120);
            viewHolderOfEmptyView.llEmptyViewContainer.setLayoutParams(params);
        } else {
            LearningCard.bindViewHolder(getItem(position), holder);
        }
    }

    public void setDataList(List<LearningUnit> list) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // here once the adapter is notified.
        this.mDataList = list;
    }

    /**
     * 空页面布局
     */
    public static class ViewHolderOfEmptyView extends RecyclerView.ViewHolder {
        public LinearLayout llEmptyViewContainer;

        public ViewHolderOfEmptyView(View itemView) {
            super(itemView);
            llEmptyViewContainer = (LinearLayout) itemView.findViewById(R.id.ll_empty_view_container);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
