/*
 * Lists past search keywords in a RecyclerView, each row a SwipeLayout that pulls out a delete
 * area beside the keyword. Tapping the keyword goes to the listener set through
 * setOnItemClickListener, and tapping delete posts event_del_item_keyword; both pass the row's
 * index among the parent's children. Every holder registers its SwipeLayout in a shared list. When
 * one row opens the others are closed, so at most one delete area stays open, and an open row's
 * keyword tap is switched off until it closes.
 */
package com.nd.hy.ele.android.search.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.nd.android.commons.bus.EventBus;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.SearchKeywordHistory;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词搜索历史的adapter
 */
public class KeywordSearchHistoryAdapter extends RecyclerView.Adapter<KeywordSearchHistoryAdapter.ViewHolder> {

    /**
     * Kept by reference from the constructor or setData; null counts as empty.
     */
    private List<SearchKeywordHistory> mKeywordHistories;

    private ViewGroup mParent;
    private SimpleListView.OnItemClickListener mOnItemClickListener;
    /**
     * Gets one entry per ViewHolder created and is used to close every other row when one opens.
     */
    private List<SwipeLayout> mSwipeLayouts = new ArrayList<>();

    public KeywordSearchHistoryAdapter(List<SearchKeywordHistory> histories) {
        this.mKeywordHistories = histories;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only the keyword text is set here; the swipe state of a recycled row is left as it was.
        SearchKeywordHistory keywordHistory = mKeywordHistories.get(position);
        holder.tvKeyword.setText(keywordHistory.getKeyword());

    }

    @Override
    public int getItemCount() {
        return mKeywordHistories == null ? 0 : mKeywordHistories.size();
    }

    @Override
    public KeywordSearchHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored so the click handlers can turn a row view into its index with indexOfChild.
        this.mParent = parent;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_keyword, parent, false));
    }

    public void setData(List<SearchKeywordHistory> data) {
        // The caller's list itself is kept, not copied, and nothing here notifies the RecyclerView
        // of the change.
        this.mKeywordHistories = data;
    }

    public void setOnItemClickListener(SimpleListView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SwipeLayout slOption;
        LinearLayout llDelete;
        RelativeLayout rlKeyword;
        TextView tvKeyword;

        View vParent;

        public ViewHolder(View itemView) {
            super(itemView);
            vParent = itemView;
            slOption = (SwipeLayout) itemView.findViewById(R.id.sl_option_layout);
            llDelete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            // In PullOut mode the delete area slides in alongside the surface as it is swiped.
            slOption.setShowMode(SwipeLayout.ShowMode.PullOut);
            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The index is the row view's position among the parent's children;
                        // failures, such as a parent not yet set, are printed and swallowed.
                        EventBus.postEvent("event_del_item_keyword",mParent.indexOfChild(vParent));

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            rlKeyword = (RelativeLayout) itemView.findViewById(R.id.rl_keyword);
            tvKeyword = (TextView) itemView.findViewById(R.id.tv_keyword);
            rlKeyword.setOnClickListener(this);

            slOption.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Closing the other rows first keeps a single delete area open. Removing the
                    // keyword listener stops a tap on the opened row from selecting the keyword.
                    cleanOptionOpenState(layout);
                    rlKeyword.setOnClickListener(null);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // Restores the keyword tap that onOpen removed, pointing it back at this
                    // holder.
                    rlKeyword.setOnClickListener(ViewHolder.this);

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });

            mSwipeLayouts.add(slOption);
        }

        @Override
        public void onClick(View v) {

            try {

                if (mOnItemClickListener != null) {
                    // Reports the row's index among the parent's current children rather than an
                    // adapter position.
                    mOnItemClickListener.onItemClick(v, mParent.indexOfChild(vParent));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes every tracked SwipeLayout except the one passed in. The comparison is by identity, so
     * only that exact layout stays open, and any exception is printed rather than thrown.
     */
    private void cleanOptionOpenState(SwipeLayout openedLayout) {
        try {
            for (SwipeLayout swipeLayout : mSwipeLayouts) {
                if (openedLayout != swipeLayout) {
                    swipeLayout.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
