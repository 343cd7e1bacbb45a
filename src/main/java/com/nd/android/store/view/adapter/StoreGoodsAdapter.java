/*
 * Feeds a load-more RecyclerView with goods laid out two per row, each row a StoreGoodsItemView
 * holding a left and a right item. The goods list can be replaced, appended to or prepended to,
 * and each change refreshes the whole list.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class StoreGoodsAdapter extends LoadMoreRecycleViewAdapter<StoreGoodsAdapter.MyViewHolder>
{
	private List<GoodsSummaryInfo> mmapCommodity;

	private Context mContext;
	private LayoutInflater mInflater;

	@Override
	public long getItemId(int position) {
		return position;
	}

	class MyViewHolder extends RecyclerView.ViewHolder
	{
		StoreGoodsItemView item;
		public MyViewHolder(View view)
		{
			super(view);
			this.item = (StoreGoodsItemView)view;
		}
	}

	public StoreGoodsAdapter(Context context)
	{
		super(context);
		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
	}


	public void clearRankList()
	{
		if (this.mmapCommodity != null) {
			this.mmapCommodity.clear();
		}
		notifyDataSetChanged();
	}
	
	public int getCommodityCount()
	{
		return this.mmapCommodity != null ? this.mmapCommodity.size() : 0;
	}
	
	public void setData(List<GoodsSummaryInfo> data)
	{
		// Keeps the caller's list itself, null included; clearRankList later empties that same
		// list.
		mmapCommodity = data;
		notifyDataSetChanged();
	}
	
	public void addData(List<GoodsSummaryInfo> data)
	{
		if (data != null) {
			if ( mmapCommodity == null ) {
				mmapCommodity = new ArrayList<GoodsSummaryInfo>();
			}
			mmapCommodity.addAll(data);
			notifyDataSetChanged();
		}
	}

	public void addDataAtTop(List<GoodsSummaryInfo> data)
	{
		if (data != null) {
			if ( mmapCommodity == null ) {
				mmapCommodity = new ArrayList<GoodsSummaryInfo>();
			}
			// Inserts the new goods before the existing ones; since rows pair items by index, the
			// pairing in every row can shift.
			mmapCommodity.addAll(0, data);
			notifyDataSetChanged();
		}
	}
	

	@Override
	public int getRealItemViewType(int position) {
		return 0;
	}

	@Override
	public int getRealItemCount()
	{
		// Rows are half the goods count rounded up: 5 goods give (5+1)/2 = 3 rows, and 4 goods
		// give 2.
		return (this.mmapCommodity == null ? 0 : (this.mmapCommodity.size() + 1) / 2);
	}
	
	@Override
	public void onBindRealViewHolder(MyViewHolder viewHolder, int position)
	{

		// Only the last row of an odd count has a single item. With 5 goods, row 2 shows goods 4
		// alone and the right slot gets null; other rows p show goods 2p and 2p+1.
		if ((position == getRealItemCount() - 1) && (this.mmapCommodity.size() % 2 != 0)) {
			viewHolder.item.setData(this.mmapCommodity.get(position * 2), null);
		} else {
			viewHolder.item.setData(this.mmapCommodity.get(position * 2), this.mmapCommodity.get(position * 2 + 1));
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
		StoreGoodsItemView view = new StoreGoodsItemView(this.mContext);
		MyViewHolder myViewHolder = new MyViewHolder(view);
		

		return myViewHolder;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.mmapCommodity != null) {
				this.mmapCommodity.clear();
			this.mmapCommodity = null;
		}
	}
}
