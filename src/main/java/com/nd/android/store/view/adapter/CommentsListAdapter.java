/*
 * Shows store comments in a RecyclerView through the base adapter, each row a CommentsListItemView
 * held by a ViewHolder. addDataToFooter appends a page to the end, creating the list on first use,
 * and ignores null input.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.store.view.itemview.CommentsListItemView;

import java.util.ArrayList;
import java.util.List;

public class CommentsListAdapter extends
		StoreBaseAdapter<StoreCommentExt, CommentsListAdapter.ViewHolder> {

	public CommentsListAdapter(Context context) {
		super(context);
	}

	@Override
	public void addDataToFooter(List<StoreCommentExt> list) {
		if (list != null) {
			if (mData == null) {
				mData = new ArrayList<StoreCommentExt>();
			}
			mData.addAll(list);
			// Refreshes the whole list rather than the inserted range, so every visible row binds
			// again after each page.
			notifyDataSetChanged();
		}
	}

	@Override
	public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int pos) {
		// The cast holds because onCreateRealViewHolder only ever creates this ViewHolder type.
		ViewHolder viewHolder = (ViewHolder) holder;
		StoreCommentExt data = getItem(pos);
		viewHolder.item.setData(data);
	}

	@Override
	public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
		CommentsListItemView view = new CommentsListItemView(mContext);
		return new ViewHolder(view);
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		CommentsListItemView item;

		public ViewHolder(View itemView) {
			super(itemView);
			item = (CommentsListItemView) itemView;
		}
	}

}
