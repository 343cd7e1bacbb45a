/*
 * Shows keyword search results grouped by category. Each RecyclerView row holds a heading, a
 * SimpleListView filled by an EleSearchListAdapter for that category's items, and a "more"
 * control. onCreateViewHolder stores the RecyclerView as mParent, which getChannelName and the row
 * click handler use later, so both depend on a row having been created first. Clicks leave by two
 * paths: the row listener reports the row's child index, while item taps and the "more" control
 * post EventBus events carrying the item or the category type.
 */
package com.nd.hy.android.elearning.mystudy.view.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleSearchItem;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResultItem;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListView;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListViewAdapterFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合搜索结果适配器
 */
public class KeywordSearchAllAdapter extends RecyclerView.Adapter<KeywordSearchAllAdapter
        .ViewHolder> {

    /**
     * Null is allowed and counts as zero rows; setData replaces it with a copy.
     */
    private List<EleSearchResult> list;
    private ViewGroup mParent;
    private SimpleListView.OnItemClickListener mOnItemClickListener;

    public KeywordSearchAllAdapter(List<EleSearchResult> list) {
        this.list = list;
    }

    /**
     * Any exception while binding, such as a null count or item list, is caught and printed, and
     * the row keeps whatever it showed before.
     */
    private void bindView(ViewHolder holder, EleSearchResult eleSearchResultItem) {
        try {
            holder.tvCatalog.setText(getChannelName(eleSearchResultItem.getCustomType()));
            EleSearchResultItem eleResultItem = eleSearchResultItem.getEleSearchResultItem();
            List<EleSearchItem> list = eleResultItem.getItems();
            // A new inner adapter is built on every bind and typed by the category string, so its
            // rows use the matching layout.
            EleSearchListAdapter adapter = new EleSearchListAdapter
                    (mParent.getContext(), list, eleSearchResultItem.getCustomType());
            SimpleListViewAdapterFactory factory = new SimpleListViewAdapterFactory(adapter);
            holder.slvResult.setAdapter(factory);
            // Stored on the holder so the click handlers in ViewHolder use this row's current
            // category and items.
            holder.searchType = eleSearchResultItem.getCustomType();
            holder.data = list;
            // The "more" control shows only when the category reports at least five results: a
            // count of 3 hides it and a count of 5 shows it.
            if (eleResultItem.getCount().intValue() < 5) {
                holder.vSearchMore.setVisibility(View.GONE);
            } else {
                holder.vSearchMore.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null customType makes the string switch throw; any type other than the course and train
     * strings, exams included, gets the exam label.
     */
    public String getChannelName(String customType) {
        String channelName;
        switch (customType) {
            case "auxo-open-course":
                channelName = mParent.getContext().getString(R.string.ele_mystudy_public_course);
                break;
            case "auxo-train":
                channelName = mParent.getContext().getString(R.string.ele_mystudy_train_auth);
                break;
            default:
                channelName = mParent.getContext().getString(R.string.ele_mystudy_exam_auth);
                break;
        }
        return channelName;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            EleSearchResult eleSearchResultItem = list.get(position);
            bindView(holder, eleSearchResultItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public KeywordSearchAllAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for getChannelName and the click handlers; every holder comes from this same
        // parent, so the last value serves all of them.
        mParent = parent;
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_mystudy_item_search_keword_catalog, parent, false);
        return new ViewHolder(itemView);
    }

    public void setData(List<EleSearchResult> list) {
        // Copies the list, so later changes to the caller's list do not reach the adapter; nothing
        // here notifies the RecyclerView, so a refresh is up to the caller.
        this.list = new ArrayList<>(list);
    }

    public void setOnItemClickListener(SimpleListView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            SimpleListView.OnItemClickListener {

        View vParent;

        TextView tvCatalog;
        SimpleListView slvResult;
        View vSearchMore;

        List<EleSearchItem> data;

        String searchType;


        public ViewHolder(View parent) {
            super(parent);
            vParent = parent;
            vParent.setOnClickListener(this);
            tvCatalog = (TextView) parent.findViewById(R.id.ele_search_catalog);
            slvResult = (SimpleListView) parent.findViewById(R.id.ele_slv_search_result_catalog);
            slvResult.setOnItemClickListener(this);
            vSearchMore = parent.findViewById(R.id.ele_search_more);
            vSearchMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads searchType at click time, so it reports the category last bound to
                    // this holder.
                    EventBus.postEvent("event_search_more", searchType);
                }
            });
        }

        @Override
        public void onClick(View v) {
            try {
                if (mOnItemClickListener != null) {
                    // The index is the row's position among the RecyclerView's current child
                    // views.
                    mOnItemClickListener.onItemClick(v, mParent.indexOfChild(vParent));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemClick(View v, int position) {
            // The position indexes this row's item list as stored by bindView.
            EleSearchItem eleSearchItem = data.get(position);
            EventBus.postEvent("event_open_search_item", eleSearchItem);
        }
    }
}
