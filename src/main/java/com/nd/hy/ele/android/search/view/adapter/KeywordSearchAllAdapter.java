/*
 * Shows keyword search results grouped by category in a RecyclerView, one row per EleSearchResult.
 * Each row has a category title, a nested SimpleListView of that category's items and a "more"
 * control. A row's items are drawn by a new EleSearchListAdapter of the category's type, wrapped
 * in a SimpleListViewAdapterFactory. Clicks leave the adapter in three ways: "more" posts
 * event_search_more with the row's search type, an item click posts event_open_search_item with
 * that item, and a tap on the whole row goes to the listener set through setOnItemClickListener.
 * The parent captured in onCreateViewHolder supplies the context for binding and for category
 * names.
 */
package com.nd.hy.ele.android.search.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.EleSearchItem;
import com.nd.hy.ele.android.search.module.EleSearchResult;
import com.nd.hy.ele.android.search.module.EleSearchResultItem;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.hy.ele.android.search.view.widget.SimpleListViewAdapterFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 分栏全部搜索结构的adapter
 */
public class KeywordSearchAllAdapter extends RecyclerView.Adapter<KeywordSearchAllAdapter.ViewHolder> {

    /**
     * Null is allowed and counts as an empty list in getItemCount.
     */
    private List<EleSearchResult> list;

    /**
     * Set in onCreateViewHolder and read by bindView, getChannelName and row clicks, so it is
     * usable only once a holder has been created.
     */
    private ViewGroup mParent;
    private SimpleListView.OnItemClickListener mOnItemClickListener;

    public KeywordSearchAllAdapter(List<EleSearchResult> list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Any failure while binding is printed and swallowed, leaving the row with whatever it
        // showed before.
        try {
            EleSearchResult item = list.get(position);
            bindView(holder, item);
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SimpleListView.OnItemClickListener {
        TextView tvCatalog;
        SimpleListView slvResult;
        View vParent;
        View vSearchMore;

        /**
         * searchType and data are rewritten in bindView on each bind. The click handlers, made
         * once in the constructor, read them at click time, so a recycled holder reports its
         * current row.
         */
        String searchType;
        List<EleSearchItem> data;


        public ViewHolder(View itemView) {
            super(itemView);

            vParent = itemView;
            vParent.setOnClickListener(this);
            tvCatalog = (TextView) itemView.findViewById(R.id.ele_search_catalog);
            slvResult = (SimpleListView) itemView.findViewById(R.id.ele_slv_search_result_catalog);
            slvResult.setOnItemClickListener(this);

            vSearchMore = itemView.findViewById(R.id.ele_search_more);
            vSearchMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.postEvent("event_search_more", searchType);
                }
            });

        }

        @Override
        public void onClick(View v) {

            try {

                if (mOnItemClickListener != null) {
                    // The index passed is the row view's position among the parent's current
                    // children, not an adapter position; indexOfChild gives -1 if the row is no
                    // longer attached.
                    mOnItemClickListener.onItemClick(v, mParent.indexOfChild(vParent));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemClick(View view, final int position) {
            // The position is the item's index in the nested list, looked up in the data stored at
            // bind time.
            EventBus.postEvent("event_open_search_item",data.get(position));
        }
    }

    private void bindView(ViewHolder holder, EleSearchResult item) {
        try {
            holder.tvCatalog.setText(getChannelName(item.getCustomType()));

            EleSearchResultItem resultItem = item.getEleSearchResultItem();
            List<EleSearchItem> eleSearchItems = resultItem.getItems();
            EleSearchListAdapter baseAdapter = new EleSearchListAdapter(mParent.getContext(), eleSearchItems, item.getCustomType());
            SimpleListViewAdapterFactory factory = new SimpleListViewAdapterFactory(baseAdapter);

            holder.slvResult.setAdapter(factory);
            holder.searchType = item.getCustomType();
            holder.data = eleSearchItems;
            // Fewer than five results hides the more control: a count of 4 gives GONE, while a
            // count of 5 or above gives VISIBLE.
            if (resultItem.getCount()<5){
                holder.vSearchMore.setVisibility(View.GONE);
            } else {
                holder.vSearchMore.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getChannelName(String channel) {
        String channelName;

        // Switching on a null channel throws a NullPointerException, which bindView catches. Any
        // value other than the two named types gets the exam name, the same fallback
        // EleSearchListAdapter uses for layouts.
        switch (channel) {
            case "auxo-open-course":
                channelName = mParent.getContext().getString(R.string.ele_mysearch_public_course);
                break;
            case "auxo-train":
                channelName = mParent.getContext().getString(R.string.ele_mysearch_train_auth);
                break;
            default:
                channelName = mParent.getContext().getString(R.string.ele_mysearch_exam_auth);
                break;
        }
        return channelName;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        mParent = parent;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_keword_catalog, parent, false));
    }

    public void setData(List<EleSearchResult> data) {
        // The list is copied, so later changes to the caller's list are not seen, and a null
        // argument throws from the ArrayList constructor. Nothing here notifies the RecyclerView,
        // so a refresh must be requested separately.
        this.list = new ArrayList<EleSearchResult>(data);
    }


    public void setOnItemClickListener(SimpleListView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
