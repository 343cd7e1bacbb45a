/*
 * Lists past search keywords in a RecyclerView, where each row is a SwipeLayout that pulls out a
 * delete action. Every holder's SwipeLayout is added to mSwipeLayouts when the holder is created,
 * and opening one closes the other tracked layouts. While a row is open its keyword tap listener
 * is removed, and it is restored when the row closes. Taps report the row's child index to the
 * registered listener, and delete posts an EventBus event carrying the same kind of index.
 */
package com.nd.hy.android.elearning.mystudy.view.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.nd.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词历史适配器
 */
public class KeywordSearchHistoryAdapter extends RecyclerView.Adapter<KeywordSearchHistoryAdapter
        .ViewHolder> {

    private List<SearchKeywordHistory> mKeywordHistories;
    private ViewGroup mParent;
    private SimpleListView.OnItemClickListener mOnItemClickListener;
    /**
     * Grows by one for each created holder and is only added to here, so it holds every holder
     * created so far, recycled ones included.
     */
    private List<SwipeLayout> mSwipeLayouts = new ArrayList<>();

    public KeywordSearchHistoryAdapter(List<SearchKeywordHistory> keywordHistories) {
        this.mKeywordHistories = keywordHistories;

    }

    /**
     * Closes every tracked layout except the one passed in; an exception ends the loop and is
     * printed.
     */
    private void cleanOptionOpenState(SwipeLayout swipeLayout) {
        try {
            for (SwipeLayout sl : this.mSwipeLayouts) {
                if (swipeLayout != sl) {
                    sl.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mKeywordHistories == null ? 0 : mKeywordHistories.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the keyword text is bound; the row's swipe state is not reset here.
        SearchKeywordHistory searchKeywordReponse = mKeywordHistories.get(position);
        holder.tvKeyword.setText(searchKeywordReponse.getKeyword());
    }

    @Override
    public KeywordSearchHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        // Kept for the index lookups in the holder's delete and tap handlers.
        mParent = parent;
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_mystudy_item_search_keyword, parent, false);
        return new ViewHolder(itemView);
    }

    public void setData(List<SearchKeywordHistory> list) {
        // Keeps the caller's list by reference, with no copy; nothing here notifies the
        // RecyclerView.
        this.mKeywordHistories = list;
    }

    public void setOnItemClickListener(SimpleListView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View vParent;
        SwipeLayout slOption;
        LinearLayout llDelete;
        RelativeLayout rlKeyword;

        TextView tvKeyword;

        public ViewHolder(View parent) {
            super(parent);
            vParent = parent;
            slOption = (SwipeLayout) parent.findViewById(R.id.sl_option_layout);
            llDelete = (LinearLayout) parent.findViewById(R.id.ll_delete);
            // PullOut moves the delete view in alongside the surface as the row is swiped.
            slOption.setShowMode(SwipeLayout.ShowMode.PullOut);
            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The index is the row's position among the RecyclerView's current child
                        // views, not a value read from the holder.
                        EventBus.postEvent("event_del_item_keyword", mParent.indexOfChild
                                (vParent));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            rlKeyword = (RelativeLayout) parent.findViewById(R.id.rl_keyword);
            tvKeyword = (TextView) parent.findViewById(R.id.tv_keyword);
            rlKeyword.setOnClickListener(this);
            slOption.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onClose(SwipeLayout layout) {
                    // Restores the tap listener that onOpen removed, so a closed row responds to
                    // taps again.
                    rlKeyword.setOnClickListener(ViewHolder.this);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    //you are swiping.
                }

                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Closing the others and then removing the tap listener keeps a tap on an open
                    // row from being taken as a keyword selection.
                    cleanOptionOpenState(layout);
                    rlKeyword.setOnClickListener(null);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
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
                    // Uses the same child-index lookup as delete; with no listener set, taps are
                    // ignored.
                    mOnItemClickListener.onItemClick(v, mParent.indexOfChild(vParent));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
