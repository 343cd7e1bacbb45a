/*
 * Shows past search keywords as a section with a title header, one row per HistoryItem, and a
 * footer row that clears history. Header and footer layouts come from the constructor, and both
 * rows are always shown. Row and footer clicks are wired at bind time to HistoryItemClickListener
 * and HistoryClearListener. Each listener is given this adapter, and item clicks also get the
 * row's position, so both can reach the HistoryListener set here.
 */
package com.nd.sdp.android.common.search_widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;

import java.util.List;

/**
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends BaseSectionAdapter {

    List<HistoryItem> items;
    HistoryListener listener;

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    /**
     * items is kept by reference, so its size at each count decides the number of rows.
     */
    public SearchHistoryAdapter(int headerResId, int footerResId, List<HistoryItem> items) {
        this.items = items;
        this.headerResId = headerResId;
        this.footerResId = footerResId;
        showHeader = true;
        showFooter = true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new TitleHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_widget_item_section_history, parent, false);
        return new HistoryItemHolder(view);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        super.bindHeader(holder);
        ((TitleHolder) holder).titleView.setText(R.string.search_widget_search_history);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        final HistoryItemHolder itemHolder = (HistoryItemHolder) holder;
        final String keyword = items.get(position).getKeyword();
        itemHolder.contentView.setText(keyword);
        itemHolder.itemView.setOnClickListener(new HistoryItemClickListener(this, position));
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(View view) {
        return new ClearHolder(view);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {
        super.bindFooter(holder);
        ((ClearHolder) holder).clearButton.setOnClickListener(new HistoryClearListener(this));
    }

    /**
     * Callbacks for picking one history entry and for clearing the whole history.
     */
    public interface HistoryListener {
        /**
         * 历史记录点击
         */
        void onHistoryClick(HistoryItem entity);

        /**
         * 清空历史
         */
        void onClearHistory();
    }

    private class TitleHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

        public TitleHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    private class ClearHolder extends RecyclerView.ViewHolder {
        private View clearButton;

        {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

        public ClearHolder(View view) {
            super(view);
            clearButton = view;
        }
    }

    /**
     * Keeps its own itemView field, set to the same root view, for attaching the row click
     * listener.
     */
    private class HistoryItemHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView contentView;

        {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

        public HistoryItemHolder(View view) {
            super(view);
            this.itemView = view;
            contentView = (TextView) view.findViewById(R.id.tv_content);
        }
    }


}
