/*
 * Shows search results grouped by channel in a RecyclerView. Each row holds the channel name, a
 * nested SimpleListView of that channel's resources, and a "search more" area. The nested list
 * gets a new ChannelSearchResourceAdapter on every bind. Clicks on the more area or on a nested
 * item go to the OnSelectItemListener, tagged with the row's channel position and, for items, the
 * inner index.
 */
package com.nd.hy.ele.android.search.view.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResultItem;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.hy.ele.android.search.view.widget.SimpleListViewAdapterFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ChannelSearchAdapter extends RecyclerView.Adapter<ChannelSearchAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ChannelResourceFindResult> mListDatas;
    private OnSelectItemListener mOnSelectItemListener;

    public ChannelSearchAdapter(Context context, List<ChannelResourceFindResult> listDatas) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mListDatas = listDatas;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing on
        // size().
        return mListDatas == null ? 0 : mListDatas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding assumes the list is non-null and that each result has a non-null item whose
        // items list can feed the inner adapter.
        holder.tvChannelName.setText(mListDatas.get(position).getChannelName());
        ChannelResourceFindResultItem resourceItem = mListDatas.get(position).getItem();
        List<ChannelResourceItem> itemList = resourceItem.getItems();
        // A fresh inner adapter is built on every bind, so a recycled holder never keeps the
        // previous channel's resources.
        ChannelSearchResourceAdapter channelSearchResourceAdapter = new ChannelSearchResourceAdapter(mContext, itemList);
        holder.slvChannelResource.setAdapter(new SimpleListViewAdapterFactory(channelSearchResourceAdapter));
        // The row index is saved on the holder because the click handlers read it later; each
        // rebind overwrites it.
        holder.channelPosition = position;

        // The more area shows only when the total is at least 5: a total of 4 hides it, 5 shows
        // it. Both branches set the visibility because holders are recycled, and one hidden for a
        // small channel would otherwise stay hidden.
        if (resourceItem.getTotal() < 5) {
            holder.layoutSearchMore.setVisibility(View.GONE);
        } else {
            holder.layoutSearchMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout parameters and RecyclerView
        // attaches the view itself.
        View view = mLayoutInflater.inflate(R.layout.ele_channel_search_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only the reference is swapped; the list redraws when the caller invokes one of
     * RecyclerView.Adapter's notify methods.
     */
    public void setmListDatas(List<ChannelResourceFindResult> mListDatas) {
        this.mListDatas = mListDatas;
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.mOnSelectItemListener = onSelectItemListener;
    }

    /**
     * Each holder looks up its views once and serves as the click listener for both the more area
     * and the nested list.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SimpleListView.OnItemClickListener {

        int channelPosition;
        TextView tvChannelName;
        SimpleListView slvChannelResource;
        LinearLayout layoutSearchMore;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void initView(View itemView) {
            tvChannelName = (TextView) itemView.findViewById(R.id.tv_channel_name);
            slvChannelResource = (SimpleListView) itemView.findViewById(R.id.listview_channel_resource);
            layoutSearchMore = (LinearLayout) itemView.findViewById(R.id.layout_channel_search_more);
            // Listeners are registered once per holder rather than on each bind; they read
            // channelPosition at click time, so they stay correct after recycling.
            layoutSearchMore.setOnClickListener(this);
            slvChannelResource.setOnItemClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.i("jdoe", "onItemClick()...channelPosition=" + channelPosition);
            // With no listener set, clicks are ignored.
            if (mOnSelectItemListener != null) {
                mOnSelectItemListener.onSearMoreClick(channelPosition);
            }
        }

        /**
         * Here position is the index within this channel's inner list, not the outer row index.
         */
        @Override
        public void onItemClick(View view, int position) {
            Log.i("jdoe", "onItemClick()...channelPosition=" + channelPosition +"   position="+position);
            if (mOnSelectItemListener != null) {
                mOnSelectItemListener.onSelectItemClick(channelPosition, position);
            }
        }
    }

    public interface OnSelectItemListener {
        void onSearMoreClick(int channelPosition);

        void onSelectItemClick(int channelPosition, int position);
    }
}
